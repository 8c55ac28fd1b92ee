package com.huawei.movieenglishcorner.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Written for this project (the class was missing): even spacing around the cells of a grid
 * (the feedback images, the word-book choices).
 */
public class FeedbackImageItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public FeedbackImageItemDecoration(Resources resources) {
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
