// Stand-in for the HMS SDK's HuaweiApiClient: a local connection to the device's account and
// push service, which here always connects (no HMS app is needed).
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {

    private final Context context;
    private boolean connected;

    public HuaweiApiClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Connects at once and returns the result code (0 = success). */
    public int connect() {
        connected = true;
        return 0;
    }

    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }
}
