/*
 * Reads and writes single typed values in a private SharedPreferences file chosen per call by
 * node, so each node is its own file and the same key may exist in several. Getters return
 * defaultValue when the key is absent. Setters write through apply(), which updates the in-memory
 * copy at once and stores to disk in the background, so a later get in the same process already
 * sees the new value.
 */
package com.huawei.movieenglishcorner.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 * New file (stands in for the missing PreferenceUtil): get/save of boolean, String, int and float
 * under a key in the preference file named by node (the app uses "MovieEnglishCornerConfig").
 */
public class PreferenceUtil {

    /**
     * MODE_PRIVATE keeps the file to this app; the framework caches the instance per name, so
     * fetching it on every call is cheap.
     */
    private static SharedPreferences getSp(Context context, String node) {
        return context.getSharedPreferences(node, Context.MODE_PRIVATE);
    }

    /**
     * The getter's type must match the type the key was saved with; SharedPreferences throws
     * ClassCastException otherwise, e.g. the int getter on a key saved by the String saver.
     */
    public static boolean getValue(Context context, String node, String key, boolean defaultValue) {
        return getSp(context, node).getBoolean(key, defaultValue);
    }

    public static String getValue(Context context, String node, String key, String defaultValue) {
        return getSp(context, node).getString(key, defaultValue);
    }

    public static int getValue(Context context, String node, String key, int defaultValue) {
        return getSp(context, node).getInt(key, defaultValue);
    }

    public static float getValue(Context context, String node, String key, float defaultValue) {
        return getSp(context, node).getFloat(key, defaultValue);
    }

    public static void saveValue(Context context, String node, String key, boolean value) {
        getSp(context, node).edit().putBoolean(key, value).apply();
    }

    public static void saveValue(Context context, String node, String key, String value) {
        getSp(context, node).edit().putString(key, value).apply();
    }

    public static void saveValue(Context context, String node, String key, int value) {
        getSp(context, node).edit().putInt(key, value).apply();
    }

    public static void saveValue(Context context, String node, String key, float value) {
        getSp(context, node).edit().putFloat(key, value).apply();
    }
}
