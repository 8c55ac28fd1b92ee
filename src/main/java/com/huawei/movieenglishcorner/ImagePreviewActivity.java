/*
 * Full-screen pager that previews the image paths passed in the "data" extra, starting at the
 * "position" extra, and lets the user delete the image on screen. mPreviousPos holds the current
 * page index. The page listener resets the fragment of the page being left and then records the
 * new index. The delete dialog removes that index and returns the shortened list with RESULT_OK. A
 * missing or empty list finishes the activity at once.
 */
package com.huawei.movieenglishcorner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.ImageFragmentAdapter;
import com.huawei.movieenglishcorner.fragment.ImagePreviewFragment;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.vp_images)
    PreviewViewPager vpImages;
    @BindView(R.id.iv_backBtn)
    ImageView ivBackBtn;
    @BindView(R.id.iv_deleteBtn)
    ImageView ivDeleteBtn;
    /**
     * Index of the page on screen; the delete dialog uses it as the item to remove.
     */
    private int mPreviousPos = 0;
    private ArrayList<String> datas;
    private ImageFragmentAdapter adapter;

    @Override
    protected int getContentViewId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image_preview;
    }

    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "反馈选图页");
        }
    }

    @Override
    protected void init() {
        datas = getIntent().getStringArrayListExtra("data");
        mPreviousPos = getIntent().getIntExtra("position", 0);
        if (datas != null && !datas.isEmpty()) {
            adapter = new ImageFragmentAdapter(getSupportFragmentManager(), datas);
            vpImages.setAdapter(adapter);
            // A start position past the end is ignored, and the pager stays on its first page.
            if (mPreviousPos < datas.size()) {
                vpImages.setCurrentItem(mPreviousPos);
            }
            vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Gets the fragment for the page being left through the adapter and resets its
                    // view. For example, moving from page 2 to page 3 resets page 2 before
                    // mPreviousPos becomes 3.
                    if (mPreviousPos != -1 && mPreviousPos != position) {
                        ImagePreviewFragment lastFragment = (ImagePreviewFragment) adapter.instantiateItem(vpImages, mPreviousPos);
                        // 重置上一页的视图
                        lastFragment.resetView();
                    }
                    mPreviousPos = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Without images there is nothing to page through, so the activity closes and a toast
            // reports the bad argument.
            finish();
            showToastLong("参数异常");
        }
    }

    @OnClick({R.id.iv_backBtn, R.id.iv_deleteBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_backBtn:
                finish();
                break;
            case R.id.iv_deleteBtn:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要删除这张图片吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除当前的图片
                        if (mPreviousPos < datas.size() && mPreviousPos > -1) {
                            datas.remove(mPreviousPos);
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("data", datas);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }
}
