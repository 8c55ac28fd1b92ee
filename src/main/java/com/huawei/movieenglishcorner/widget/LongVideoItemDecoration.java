package com.huawei.movieenglishcorner.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.movieenglishcorner.R;

/**
 * Written for this project (the class was missing): even spacing around the cells of the
 * two-column long-video grid (LongVideoFragment).
 */
public class LongVideoItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LongVideoItemDecoration(Resources resources) {
        space = resources.getDimensionPixelSize(R.dimen.dp_5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
