/*
 * Shows PTinfo items as selectable text labels that flow left to right and wrap, with an 8dp gap
 * between labels and between rows. setLables builds one TextView per item, selected while its
 * isChoose is "1", and each tap goes to the listener given to init with the label's position, item
 * and view. The listener is read at tap time, so init may come before or after setLables. Once the
 * caller has saved a choice, refreshData flips that item's isChoose and its label together,
 * keeping the list and the labels in step.
 */
package com.huawei.movieenglishcorner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.PTinfo;

import java.util.List;

/**
 * Written for this project (the class was missing): labels (one per PTinfo, its name, selected
 * while isChoose is "1") laid out left to right and wrapped onto new lines. A tap reports the
 * label's position, item and view; refreshData flips that item's choice once it is saved.
 */
public class LineBreakLayout extends ViewGroup {

    private List<PTinfo> list;
    private ChildViewClicklistener clicklistener;
    /**
     * 8dp in pixels: the gap between labels on a row, the gap between rows, and the unit of a
     * label's padding.
     */
    private final int space;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /**
     * Stores the list and the tap listener; setLables replaces the list again.
     */
    public void init(List<PTinfo> list, ChildViewClicklistener clicklistener) {
        this.list = list;
        this.clicklistener = clicklistener;
    }

    /**
     * Shows the first max items of list as labels; append false first drops the labels shown.
     */
    public void setLables(List<PTinfo> list, boolean append, int max) {
        this.list = list;
        if (!append) {
            removeAllViews();
        }
        // Starting at getChildCount() makes append add only the items past the labels already
        // shown, e.g. with 3 shown, a list of 10 and max 5 it adds items 3 and 4; with append
        // false the views were just cleared, so it starts at 0.
        for (int i = getChildCount(); i < list.size() && i < max; i++) {
            // Copied per label so each tap reports its own index and item.
            final int position = i;
            final PTinfo info = list.get(i);
            final TextView label = new TextView(getContext());
            label.setText(info.getName());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(space * 2, space, space * 2, space);
            label.setBackgroundResource(R.drawable.selector_pt_label);
            // Only the exact string "1" selects; null or any other value leaves the label
            // unselected.
            label.setSelected("1".equals(info.getIsChoose()));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener != null) {
                        clicklistener.click(position, info, label);
                    }
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The choice of the item at position was saved: flip it and its label. */
    public void refreshData(TextView v, int position) {
        // position indexes the list last passed to init or setLables, and v is meant to be that
        // item's label; the flip is made on the PTinfo itself, so later taps on that label see the
        // new value.
        PTinfo info = list.get(position);
        info.setIsChoose("1".equals(info.getIsChoose()) ? "0" : "1");
        v.setSelected("1".equals(info.getIsChoose()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an UNSPECIFIED width every label fits on a single row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x already includes the gap after each earlier label; e.g. with an 8px gap, maxWidth
            // 200 and labels of 90 and 100, x is 98 after the first and 98 + 100 = 198 still fits
            // on the row.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + space;
                x = 0;
                lineHeight = 0;
            }
            x += w + space;
            // Subtracting space drops the trailing gap, so a row's width is its labels and the
            // gaps between them only.
            width = Math.max(width, x - space);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last row, which no wrap step counted, plus the vertical padding; each wrap
        // already added its row gap.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure, so the rows break where they were measured when the layout
            // gets its measured width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface ChildViewClicklistener {
        void click(int postison, PTinfo info, TextView v);
    }
}
