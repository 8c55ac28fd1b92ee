package com.huawei.movieenglishcorner.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Written for this project (the swipe package was missing): a thin divider of one colour under
 * every row of a vertical list.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_HEIGHT = 2;
    private final Paint paint = new Paint();

    public DefaultItemDecoration(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + DIVIDER_HEIGHT, paint);
        }
    }
}
