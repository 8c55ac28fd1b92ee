package com.huawei.movieenglishcorner;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Written for this project (the top-level class was missing; WordFragment and
 * SmallScreenExoplayerVideoActivity hold inner copies of the 5-argument form): a dialog showing the
 * given view in the given style, centred, or placed by the given gravity. Width and height are
 * taken as the inner copies take them (unused: the view's own size rules).
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        this(context, width, height, layout, style, Gravity.CENTER);
    }

    public MyDialog(Context context, int width, int height, View layout, int style, int gravity) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
