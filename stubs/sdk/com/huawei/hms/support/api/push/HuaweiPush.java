// Stand-in for the HMS push service. getToken makes a token locally (stable per device and app)
// and hands it to the app's PushReceiver subclass as an ACTION_TOKEN broadcast limited to the
// app's package; the receiver must be declared in the manifest with that action.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.huawei.hms.api.HuaweiApiClient;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HuaweiPush {

    private HuaweiPush() {
    }

    /** Requests the token; returns 0 when the request was sent (the token arrives by broadcast). */
    public static int getToken(HuaweiApiClient client) {
        if (client == null || !client.isConnected()) {
            return 907135000;
        }
        Context context = client.getContext();
        String token = makeToken(context);
        Intent intent = new Intent(PushReceiver.ACTION_TOKEN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushReceiver.EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
        return 0;
    }

    /** The token is made, not stored, so deleting it only answers the result code. */
    public static int deleteToken(HuaweiApiClient client, String token) {
        if (client == null || !client.isConnected()) {
            return 907135000;
        }
        return 0;
    }

    private static String makeToken(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        String seed = context.getPackageName() + ":" + (androidId == null ? "device" : androidId);
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
