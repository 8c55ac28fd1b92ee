/*
 * Tells whether an activity's window has the fullscreen flag set, by masking the window attribute
 * flags, so other flags set alongside it never change the result.
 */
package com.huawei.movieenglishcorner.agent.common;

import android.app.Activity;
import android.view.WindowManager;

/**
 * UI utility class.
 *
 */
public final class UIUtils {
    public static boolean isActivityFullscreen(Activity activity) {
        final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        return ((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
