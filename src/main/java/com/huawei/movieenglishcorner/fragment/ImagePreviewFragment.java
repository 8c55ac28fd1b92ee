/*
 * Shows one image, whose path arrives through the fragment arguments, in a zoomable view fitted to
 * the screen, and lets callers reset its zoom.
 */
package com.huawei.movieenglishcorner.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * 类描述：图片预览fragment
 */
public class ImagePreviewFragment extends BaseFragment {

    private static final String ARG_FILE_PATH = "filePath";

    private String filePath;
    @BindView(R.id.iv_img)
    ImageViewTouch ivImg;

    /**
     * 获取实例
     */
    public static ImagePreviewFragment newInstance(String filePath) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_PATH, filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments filePath stays null and init loads that null path.
        if (getArguments() != null) {
            filePath = getArguments().getString(ARG_FILE_PATH);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_preview;
    }

    @Override
    protected void init() {
        ivImg.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Glide loads the path asynchronously into the zoomable view, tied to this fragment's
        // lifecycle.
        Glide.with(this).load(filePath).into(ivImg);
    }

    /**
     * 恢复状态
     */
    public void resetView() {
        // getView is null before the view exists or after it is destroyed, so resetView does
        // nothing then.
        if (getView() != null) {
            ivImg.resetMatrix();
        }
    }
}
