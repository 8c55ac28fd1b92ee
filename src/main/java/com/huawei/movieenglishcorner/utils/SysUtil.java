/*
 * Device helpers used across the app. A permission request first checks the permissions already
 * held and calls back with true at once when every one is granted; otherwise it adds a headless
 * PermissionFragment that asks the system, removes itself on the answer and reports whether all
 * were granted. The network checks share getActiveNetwork and treat a missing service or no active
 * network as offline. The rest reads the version name or the SIM serial, giving "" when they
 * cannot be read, and opens the system installer for an APK file.
 */
package com.huawei.movieenglishcorner.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;

import java.io.File;

/**
 * 系统工具
 * New file (stands in for the missing SysUtil): run-time permissions with a callback (a headless
 * fragment asks and reports onSuccess(allGranted)), network state, Wi-Fi, version name, ICCID and
 * the APK install intent.
 */
public class SysUtil {
    private static final String PERMISSION_TAG = "SysUtil.PermissionFragment";
    private static final String[] SD_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE};

    public static void requestSDPermissions(FragmentActivity activity, HttpRequestCallback<Boolean> callback) {
        requestPermissions(activity, activity.getSupportFragmentManager(), SD_PERMISSIONS, callback);
    }

    /**
     * From a fragment the helper goes into its child fragment manager, so it lives and dies with
     * that fragment rather than the activity.
     */
    public static void requestSDPermissions(Fragment fragment, HttpRequestCallback<Boolean> callback) {
        requestPermissions(fragment.getContext(), fragment.getChildFragmentManager(), SD_PERMISSIONS, callback);
    }

    public static void requestCallPermissions(FragmentActivity activity, HttpRequestCallback<Boolean> callback) {
        requestPermissions(activity, activity.getSupportFragmentManager(), CALL_PERMISSIONS, callback);
    }

    /**
     * The callback is held only in the fragment's field, not in its arguments, so a fragment the
     * system restores has none; onCreate checks for that case.
     */
    private static void requestPermissions(Context context, FragmentManager fm, String[] permissions,
            HttpRequestCallback<Boolean> callback) {
        if (hasPermissions(context, permissions)) {
            callback.onSuccess(true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArray("permissions", permissions);
        fragment.setArguments(args);
        fragment.callback = callback;
        // commitAllowingStateLoss lets the request start even after the host saved its state; the
        // commit runs later on the main thread, so the system dialog shows after this method
        // returns.
        fm.beginTransaction().add(fragment, PERMISSION_TAG).commitAllowingStateLoss();
    }

    /**
     * Stops at the first permission not granted; an empty array counts as all granted.
     */
    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions once it is attached, reports the answer and removes itself.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Fragment.requestPermissions routes the answer back to this fragment with this code;
         * answers carrying any other code are ignored below.
         */
        private static final int REQUEST_CODE = 1;
        private HttpRequestCallback<Boolean> callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its caller: nothing to report to.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result counts as denied, and any single entry that is not granted makes the
            // whole answer false, e.g. GRANTED then DENIED gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The callback is cleared before reporting so a repeated result cannot report twice;
            // getFragmentManager is null once the fragment is detached, and removal is skipped
            // then.
            HttpRequestCallback<Boolean> cb = callback;
            callback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (cb != null) {
                cb.onSuccess(granted);
            }
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetAvailable(Context context) {
        // Only a connected active network counts; one still connecting, or none at all, gives
        // false.
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前是否在用 Wi-Fi
     */
    public static boolean isUsingWifiNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Null when there is no connectivity service or no active network; both callers read null as
     * offline.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returned when the package manager cannot find this app's own package.
            return "";
        }
    }

    /**
     * SIM 卡序列号，无卡或无权限时为 ""
     */
    public static String getIccid(Context context) {
        // getSimSerialNumber needs the phone-state permission; without it the SecurityException is
        // caught and "" returned, and a null serial, as with no SIM, also becomes "".
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = manager == null ? null : manager.getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (SecurityException e) {
            LogUtil.e("getIccid " + e.getMessage());
            return "";
        }
    }

    /**
     * 打开安装界面
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        // From Android N a file URI handed to another app is rejected, so a content URI is taken
        // from the FileProvider whose authority is the package name plus ".fileprovider", which
        // the manifest must declare.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows the start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The installer can read the content URI only through this grant, which is limited to this
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent);
    }
}
