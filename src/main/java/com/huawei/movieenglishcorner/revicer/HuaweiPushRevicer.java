/*
 * Fans push events out to in-process listeners. Screens register an IPushCallback, and the
 * receiver turns each token or pass-through message into an Intent. It then calls every registered
 * callback on the thread that delivered the event. The listener list is static and guarded by its
 * own lock, and a listener stays in it until it is unregistered.
 */
package com.huawei.movieenglishcorner.revicer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.huawei.movieenglishcorner.agent.common.HMSAgentLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Push receiver: hands the token and pass-through messages to the registered callbacks as
 * "action.updateToken" (extra "action.updateToken") and "action.updateUI" (extra "log") intents.
 */
public class HuaweiPushRevicer extends PushReceiver {

    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_TOKEN = "action.updateToken";

    private static final List<IPushCallback> CALLBACK = new ArrayList<>();

    public interface IPushCallback {
        void onReceive(Intent intent);
    }

    public static void registerPushCallback(IPushCallback callback) {
        synchronized (CALLBACK) {
            // The contains check makes a second registration of the same listener do nothing, so
            // that listener still gets each event only once.
            if (!CALLBACK.contains(callback)) {
                CALLBACK.add(callback);
            }
        }
    }

    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (CALLBACK) {
            CALLBACK.remove(callback);
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        HMSAgentLog.d("onToken:" + token);
        Intent intent = new Intent();
        intent.setAction(ACTION_TOKEN);
        intent.putExtra(ACTION_TOKEN, token);
        callBack(intent);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // A null payload becomes an empty string, so the log extra then reads just "Receive a push
        // pass-through message: ".
        String content = msg == null ? "" : new String(msg, StandardCharsets.UTF_8);
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("log", "Receive a push pass-through message: " + content);
        callBack(intent);
        return false;
    }

    private static void callBack(Intent intent) {
        List<IPushCallback> callbacks;
        synchronized (CALLBACK) {
            // Dispatch loops over a copy taken under the lock. A callback can therefore register
            // or unregister itself without a ConcurrentModificationException, and the lock is not
            // held while callbacks run.
            callbacks = new ArrayList<>(CALLBACK);
        }
        for (IPushCallback callback : callbacks) {
            if (callback != null) {
                callback.onReceive(intent);
            }
        }
    }
}
