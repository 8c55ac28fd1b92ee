package com.huawei.movieenglishcorner.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * New file (stands in for the missing DeviceTokenUtil): the device id the server registers
 * (ANDROID_ID, or a random id kept in the preferences when there is none).
 */
public class DeviceTokenUtil {

    public static String getDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PreferenceUtil.getValue(context, "MovieEnglishCornerConfig", "device_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PreferenceUtil.saveValue(context, "MovieEnglishCornerConfig", "device_id", id);
            }
        }
        return id;
    }
}
