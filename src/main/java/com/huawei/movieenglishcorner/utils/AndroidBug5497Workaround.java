package com.huawei.movieenglishcorner.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.huawei.movieenglishcorner.event.RootViewSizeChangeListener;

/**
 * New file (stands in for the missing AndroidBug5497Workaround): for a screen whose window does not
 * resize with the soft keyboard, fits the content view into the visible part of the window when
 * the keyboard opens or closes, and tells the listener each time.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final RootViewSizeChangeListener listener;
    private final ViewGroup.LayoutParams layoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity, RootViewSizeChangeListener listener) {
        new AndroidBug5497Workaround(activity, listener);
    }

    private AndroidBug5497Workaround(Activity activity, RootViewSizeChangeListener listener) {
        this.listener = listener;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        layoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow <= 0 || usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            // The keyboard takes the difference.
            layoutParams.height = usableHeightNow;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
        if (listener != null) {
            listener.onSizeChanged();
        }
    }
}
