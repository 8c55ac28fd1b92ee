/*
 * Runs a feedback form: opinion text, an optional contact, up to three images chosen with Matisse,
 * and a toggle for attaching system logs that is saved through FeedbackSetting. Submitting first
 * calls FeedBackManager.submitZip with the images and the log flag, which reports a file path into
 * filepath. Its onFinish then clears local temp files when a path came back and sends the text,
 * contact and path (empty on failure) through submitNew. The imgsPath list is shared with the
 * adapter and with the preview screen, so every change to it is followed by notifyDataSetChanged.
 * Leaving the screen with anything entered asks for confirmation first.
 */
package com.huawei.movieenglishcorner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.FeedbackImageAdapter;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.FeedBackManager;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.FeedbackSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.FileUtil;
import com.huawei.movieenglishcorner.utils.StringUtil;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.huawei.movieenglishcorner.widget.FeedbackImageItemDecoration;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivityNew extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell a picker result from a preview result.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 1001;

    private static final int REQUEST_CODE_IMAGE_PREVIEW = 1002;

    /**
     * Used as the grid column count, as the adapter's cap and as the base for the picker's
     * remaining slots; with 2 images already chosen the picker allows 1 more.
     */
    private static final int MAX_IMAGE_SIZE = 3;

    @BindView(R.id.et_opinion)
    EditText etOpinion;
    @BindView(R.id.et_contact_way)
    EditText etContactWay;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.check_view)
    ImageView checkBox;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_backBtn)
    ImageView ivBackBtn;
    @BindView(R.id.tv_input_num)
    TextView tv_input_num;
    /**
     * Filled by the submitZip callbacks; an empty string means no packaged file is sent.
     */
    private String filepath = "";

    private String contactWay = "";
    private String content = "";
    /**
     * shownum is the count last shown on the label and inputnum is the current trimmed length, so
     * the label is rewritten only when the count changes.
     */
    private int shownum = 0;
    private int inputnum = 0;

    private FeedbackImageAdapter adapter;
    private ArrayList<String> imgsPath = new ArrayList<>();
    /**
     * Mirrors the checkbox state and the value saved in FeedbackSetting.
     */
    boolean sendLog = false;

    private String tempFilePath ="";
    private String zipFilePath="";
    private File tempFile;
    private File zipFile;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback_new;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        initEdit();
        // Restores the log-attachment choice from the last visit before the checkbox is drawn.
        sendLog = FeedbackSetting.getInstance().isChecked();
        checkBox.setSelected(sendLog);
        rvImages.setLayoutManager(new GridLayoutManager(getApplicationContext(), MAX_IMAGE_SIZE));
        adapter = new FeedbackImageAdapter(imgsPath, MAX_IMAGE_SIZE);
        rvImages.addItemDecoration(new FeedbackImageItemDecoration(getResources()));
        rvImages.setAdapter(adapter);
        adapter.setOnItemClickListener(new FeedbackImageAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position at or beyond the list size is the add tile; with 2 images, position 2
                // opens the picker and positions 0 or 1 open the preview.
                if (imgsPath.isEmpty() || position > imgsPath.size() - 1) {
                    chooseImages();
                } else {
                    // The preview gets the whole list plus the tapped index, and its edited list
                    // comes back under "data" with REQUEST_CODE_IMAGE_PREVIEW.
                    Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
                    intent.putStringArrayListExtra("data", imgsPath);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_CODE_IMAGE_PREVIEW);
                }
            }
        });
    }

    private void initEdit() {
        etOpinion.setFocusable(true);
        etOpinion.setFocusableInTouchMode(true);
        etOpinion.requestFocus();
        tv_input_num.setText("0/200");
        etOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces are not counted; "  hi "
                // gives 2.
                inputnum = etOpinion.getText().toString().trim().length();
                if (shownum != inputnum) {
                    shownum = inputnum;
                    LogUtil.i("----" + shownum);
                    // The feedback_text_num format string receives the current count.
                    tv_input_num.setText(String.format(getString(R.string.feedback_text_num), shownum));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == RESULT_OK) {
            List<Uri> mSelected  = Matisse.obtainResult(data);
            if (mSelected != null) {
                // Makes sure an "image" folder exists in the external cache before the picked
                // paths are stored.
                File file = new File(getExternalCacheDir(), "image");
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (int i = 0;i < mSelected.size();i++) {
                    // Each picked content Uri is turned into a file path by FileUtil and appended
                    // after any images already chosen.
                    String path = FileUtil.getRealPathFromURI(this, mSelected.get(i));
                    imgsPath.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE_IMAGE_PREVIEW && resultCode == RESULT_OK) {
            // The preview result replaces the whole list, so images removed in the preview
            // disappear here too; an empty result leaves no images.
            ArrayList<String> temp = data.getStringArrayListExtra("data");
            imgsPath.clear();
            if (!temp.isEmpty()) {
                imgsPath.addAll(temp);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("CheckResult")
    private void chooseImages() {
        // The picker opens only after the storage permission callback reports true; otherwise a
        // long toast is shown and nothing is picked.
        SysUtil.requestSDPermissions(this, new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    Matisse.from(FeedbackActivityNew.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(MAX_IMAGE_SIZE - imgsPath.size())
                            .gridExpectedSize(getResources()
                                    .getDimensionPixelSize(R.dimen.dp_104))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE_IMAGE);
                } else {
                    showToastLong("没有存储权限无法选择图片");
                }
            }

        });
    }

    @OnClick({R.id.btn_submit, R.id.iv_backBtn, R.id.tv_history_btn, R.id.check_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // isFastClick stops repeated taps from starting overlapping submissions.
                if (!isFastClick()) {
                    submitClick();
                }
                break;
            case R.id.check_view:
                // Each toggle is saved at once, so the choice persists even if nothing is
                // submitted.
                sendLog = !sendLog;
                checkBox.setSelected(sendLog);
                LogUtil.i("isChecked" + sendLog);
                FeedbackSetting.getInstance().setChecked(sendLog);
                break;
            case R.id.iv_backBtn:
                closeActivity();
                break;
            case R.id.tv_history_btn:
                startActivity(new Intent(this, FeedbackListActivity.class));
                break;
        }
    }

    @Override
    protected void openLocalAty() {
        // With no stored start time, the current date is saved. Otherwise the start time is
        // updated through DateUtils.getStartTime and a timer action is reported from that start to
        // now, tagged with this page's name.
        if(TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())){
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        }else{
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                    DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(),
                    "意见反馈页");
        }
    }

    public void submitClick() {
        content = etOpinion.getText().toString();
        // Only an empty opinion is rejected here; text made only of spaces passes because it is
        // not trimmed.
        if (TextUtils.isEmpty(content)) {
            showToastLong("请输入反馈意见");
        } else {
            contactWay = etContactWay.getText().toString();
            // The contact is optional, but when it is filled in it must pass either the email or
            // the phone check.
            if (!TextUtils.isEmpty(contactWay)
                    && !StringUtil.isEmail(contactWay)
                    && !StringUtil.isPhone(contactWay)) {
                showToastLong("请输入正确的联系方式");
            } else {
                // The button stays disabled through both requests and is enabled again only in
                // submit's onFinish.
                btnSubmit.setClickable(false);
                // 压缩文件后提交
                FeedBackManager.submitZip(sendLog,imgsPath, new HttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        filepath=s;
                    }

                    @Override
                    public void onFailure(String resultCode, String resultMsg, String data) {
                        filepath = "";
                    }

                    @Override
                    public void onError(Throwable e) {
                        filepath = "";
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after success, failure or error, so the feedback is always
                        // sent; after a failed package the path is empty and temp files are left
                        // in place.
                        if(!TextUtils.isEmpty(filepath)){
                            deleteTemp();
                        }
                        submit(content, contactWay,filepath );
                    }
                });

            }
        }
    }

    private void  deleteTemp(){
        // The log flag decides which folder is cleared: the local log folder through delFiles, or
        // the temp folder through delAllFile.
        if (sendLog) {  // 添加系统日志时删除日志目录下的文件
            tempFile = FileUtil.createLocalLogDir();
            tempFilePath=tempFile.getAbsolutePath();
            LogUtil.i(tempFilePath);
            FileUtil.delFiles(tempFilePath);
        } else {
            tempFile = FileUtil.createTempDir();
            tempFilePath=tempFile.getAbsolutePath();
            LogUtil.i(tempFilePath);
            FileUtil.delAllFile(tempFilePath);
        }

        // The archive is expected next to the cleared folder, at the folder path plus ".zip", and
        // is removed if present.
        zipFilePath=tempFilePath + ".zip";
        zipFile=new File(zipFilePath);
        if(zipFile.exists()){// 删除zip文件
            zipFile.delete();
        }

    }

    private void submit(String content, String contactInfo, String filepath) {
        // Success shows a toast and clears the form, and onFinish enables the button again
        // whatever the outcome.
        FeedBackManager.submitNew(content, contactInfo, filepath, new HttpRequestCallback<ResponseBody<Object>>() {
            @Override
            public void onSuccess(ResponseBody<Object> response) {
                showToastLong("意见反馈成功");
                reset();
            }

            @Override
            public void onFinish() {
                btnSubmit.setClickable(true);
            }
        });
    }

    /**
     * Clears the texts and the image list but keeps the log-attachment choice and its saved value.
     */
    private void reset() {
        etOpinion.setText("");
        etContactWay.setText("");
        etOpinion.clearFocus();
        etContactWay.clearFocus();
        imgsPath.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through closeActivity so unsent input triggers the same confirmation
        // as the back button, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        // The screen closes straight away only when both fields and the image list are empty.
        // Otherwise a dialog offers exit, which finishes, or cancel, whose null listener just
        // dismisses it.
        if (TextUtils.isEmpty(etOpinion.getText().toString())
                && TextUtils.isEmpty(etContactWay.getText().toString())
                && imgsPath.isEmpty()) {
            finish();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("意见反馈没有提交，是否退出？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null).create();
            dialog.show();
        }
    }
}
