package com.huawei.movieenglishcorner.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.movieenglishcorner.R;

/**
 * Written for this project (the class was missing): a gap below each row of a scene category's
 * clip list (ShortVideoFragment).
 */
public class ShortVideoItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ShortVideoItemDecoration(Resources resources) {
        space = resources.getDimensionPixelSize(R.dimen.dp_5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
