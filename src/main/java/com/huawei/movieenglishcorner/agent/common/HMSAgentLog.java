package com.huawei.movieenglishcorner.agent.common;

import android.util.Log;

/**
 * Log helper of the HMS agent.
 */
public final class HMSAgentLog {

    private static final String TAG = "HMSAgent";

    private HMSAgentLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
