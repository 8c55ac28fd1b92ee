// Stand-in for ExoPlayer 2.x's Util: the user-agent helper.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Builds a user-agent from the app name, its version name and the OS release.
 */
public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + android.os.Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.8.4";
    }
}
