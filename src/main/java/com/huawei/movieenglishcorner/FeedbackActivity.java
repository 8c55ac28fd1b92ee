/*
 * Collects user feedback: an opinion text, an optional contact that must be an email or a phone
 * number, and up to MAX_IMAGE_SIZE images picked with Matisse. The chosen images are kept as file
 * paths in imgsPath and shown in a three-column grid by FeedbackImageAdapter. Tapping the slot
 * after the last image opens the picker, and tapping an image opens ImagePreviewActivity, whose
 * returned list replaces imgsPath. On submit, the form is sent directly when there are no images.
 * Otherwise the images are uploaded first through feedBackManager, and its success callback
 * submits the form with the strings the upload returned. Back and the back key ask for
 * confirmation when anything has been entered.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.FeedbackImageAdapter;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.FeedBackManager;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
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

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.iv_backBtn)
    ImageView ivBackBtn;
    @BindView(R.id.et_opinion)
    EditText etOpinion;
    @BindView(R.id.et_contact_way)
    EditText etContactWay;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private FeedbackImageAdapter adapter;
    /**
     * Cap on attached images; the adapter receives it, and the picker's limit is this cap minus
     * the images already chosen.
     */
    private static final int MAX_IMAGE_SIZE = 3;

    private static final int REQUEST_CODE_CHOOSE_IMAGE = 1001;
    private static final int REQUEST_CODE_IMAGE_PREVIEW = 1002;

    private String[] Permissionses = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Receives the strings returned by uploadImg and only then submits the form with them. The
     * opinion and contact are read again at that moment without re-validation, so edits made
     * during the upload are what gets sent. An upload error shows its own toast.
     */
    FeedBackManager feedBackManager = new FeedBackManager(new HttpRequestCallback<ArrayList<String>>() {
        @Override
        public void onSuccess(ArrayList<String> data) {
            String opinion = etOpinion.getText().toString();
            String contactWay = etContactWay.getText().toString();
            FeedBackManager.submit(opinion, contactWay, data, new HttpRequestCallback<ResponseBody<Object>>() {

                @Override
                public void onSuccess(ResponseBody<Object> data) {
                    FeedbackActivity.this.showToastLong("意见反馈成功");
                    FeedbackActivity.this.finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    FeedbackActivity.this.showToastLong("意见反馈提交失败");
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            FeedbackActivity.this.showToastLong("图片上传失败");
        }
    });
    /**
     * Shared by reference with the adapter, so mutating it and then calling notifyDataSetChanged
     * refreshes the grid.
     */
    private ArrayList<String> imgsPath = new ArrayList<>();

    @Override
    protected void openLocalAty() {
        // Same start-time bookkeeping as the feedback details page, reported under this page's
        // label.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "意见反馈页");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        // Puts the cursor in the opinion field so the user can type at once.
        etOpinion.setFocusable(true);
        etOpinion.setFocusableInTouchMode(true);
        etOpinion.requestFocus();

        rvImages.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        adapter = new FeedbackImageAdapter(imgsPath, MAX_IMAGE_SIZE);
        rvImages.addItemDecoration(new FeedbackImageItemDecoration(getResources()));
        rvImages.setAdapter(adapter);
        adapter.setOnItemClickListener(new FeedbackImageAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position past the last image index is the add slot. With two images, position
                // 2 is greater than 1 and opens the picker, while position 0 or 1 opens the
                // preview.
                if (imgsPath.isEmpty() || position > imgsPath.size() - 1) {
                    chooseImages();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
                    // The preview gets the whole list plus the tapped index, and returns its
                    // edited list under the same "data" key.
                    intent.putStringArrayListExtra("data", imgsPath);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_CODE_IMAGE_PREVIEW);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked Uri is turned into a file path by FileUtil and appended, so new picks add to
        // the earlier ones.
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null) {
                File file = new File(getExternalCacheDir(), "image");
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (int i = 0; i < mSelected.size(); i++) {
                    String path = FileUtil.getRealPathFromURI(this, mSelected.get(i));
                    imgsPath.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE_IMAGE_PREVIEW && resultCode == RESULT_OK) {
            // The preview result replaces the list wholesale, which applies any removals made
            // there.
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
        // Storage permission is requested first; when granted, the picker allows only JPEG and PNG
        // images and only the remaining slots. With one image already chosen, two more can be
        // selected.
        SysUtil.requestSDPermissions(this, new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    Matisse.from(FeedbackActivity.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(MAX_IMAGE_SIZE - imgsPath.size())
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_104))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE_IMAGE);
                } else {
                    FeedbackActivity.this.showToastLong("没有存储权限无法选择图片");
                }
            }
        });

    }

    @OnClick({R.id.iv_backBtn, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_backBtn:
                closeActivity();
                break;
            case R.id.btn_submit:
                // Submits only when isFastClick returns false, so a rapid second tap does not send
                // the form again.
                if (!isFastClick()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        String opinion = etOpinion.getText().toString();
        // An empty opinion blocks submission; the text is not trimmed, so spaces alone pass.
        if (TextUtils.isEmpty(opinion)) {
            this.showToastLong("请输入反馈意见");
            return;
        }
        String contactWay = etContactWay.getText().toString();
        // The contact field is optional, but if filled it must pass either the email check or the
        // phone check.
        if (!TextUtils.isEmpty(contactWay)) {
            if (!StringUtil.isEmail(contactWay) && !StringUtil.isPhone(contactWay)) {
                this.showToastLong("请输入正确的联系方式");
                return;
            }
        }

        // Without images the form is submitted here with the empty list. With images, submission
        // continues in feedBackManager's callback once the upload succeeds.
        if (imgsPath.isEmpty()) {
            FeedBackManager.submit(opinion, contactWay, imgsPath, new HttpRequestCallback<ResponseBody<Object>>() {
                @Override
                public void onSuccess(ResponseBody<Object> data) {
                    FeedbackActivity.this.showToastLong("意见反馈成功");
                    FeedbackActivity.this.finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    FeedbackActivity.this.showToastLong("意见反馈提交失败");
                }
            });
        } else {
            feedBackManager.uploadImg(imgsPath);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            // Consuming the back key routes it through closeActivity, so the default finish cannot
            // skip the confirmation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        // The activity closes at once only when the opinion, the contact and the image list are
        // all empty; otherwise a dialog asks before leaving, and its cancel button keeps the form.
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
                    .setNegativeButton("取消", null)
                    .create();
            dialog.show();
        }
    }
}
