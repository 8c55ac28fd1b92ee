package com.huawei.baselibrary.Utils.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Written here in place of the maker's base library (not served anywhere): status bar modes, only
 * the three the app calls. Dark mode = dark icons on a light bar; light mode = light icons.
 */
public class StatusBarHelper {

    public static void statusBarDarkMode(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void statusBarLightMode(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void hideStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
