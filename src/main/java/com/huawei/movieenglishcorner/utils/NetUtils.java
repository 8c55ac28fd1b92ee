/*
 * Reports whether the device currently has an active network that is marked available; a missing
 * active network counts as offline.
 */
package com.huawei.movieenglishcorner.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    public static boolean checkNetStatus(Context context){
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cManager.getActiveNetworkInfo();
        return net != null && net.isAvailable();
    }

}
