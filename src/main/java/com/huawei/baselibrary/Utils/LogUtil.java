package com.huawei.baselibrary.Utils;

import android.util.Log;

/**
 * Written here in place of the maker's base library (not served anywhere): static log helpers,
 * only the two the app calls.
 */
public class LogUtil {
    private static final String TAG = "MovieEnglishCorner";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
