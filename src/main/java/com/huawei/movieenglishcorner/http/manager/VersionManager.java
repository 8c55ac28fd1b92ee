/*
 * Asks the server whether a newer app build exists, and downloads it. Both entry points call
 * onStart synchronously on the caller's thread, run the work off the main thread and deliver every
 * callback on the main thread. checkAppVersion sends the installed version code from
 * getVersionCode, while downloadApk turns FileDownloadManager progress into percentage and
 * completion callbacks.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.http.FileDownloadCallback;
import com.huawei.movieenglishcorner.http.FileDownloadManager;
import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.FileDownloadInfo;
import com.huawei.movieenglishcorner.http.model.FileDownloadProgress;
import com.huawei.movieenglishcorner.http.model.NewApkInfo;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Written for the missing manager: the version check and the APK download. The server answers
 * "200" when the app is up to date and "1" with the newer NewApkInfo when not; "1" reaches the
 * caller as onFailure("1", message, info), which the callers read as "update available".
 */
public class VersionManager {
    @SuppressLint("CheckResult")
    public static void checkAppVersion(final HttpRequestCallback<NewApkInfo> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The request is sent even when callback is null, and its result is then dropped. The
        // version code goes out as a decimal string, so a failed lookup sends "0".
        HttpManager.mHttpServer.checkVision(String.valueOf(getVersionCode()), "android").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<NewApkInfo>>() {
                    @Override
                    public void accept(ResponseBody<NewApkInfo> responseBody) throws Exception {
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                // onFinish runs after both onSuccess and onFailure, so it is the
                                // single place for a caller to end a loading state.
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            // Transport or parsing errors are logged, then reported as onError
                            // followed by onFinish. With a null callback nothing is logged.
                            SaveLogUtil.httpError("版本检查:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Downloads the APK with FileDownloadManager (callbacks on the main thread): each step is
     * reported as onProgress, the renamed file as onSuccess, any error as onFailure.
     */
    public static void downloadApk(FileDownloadInfo fileDownloadInfo, final FileDownloadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        FileDownloadManager.downloadFile(fileDownloadInfo, new FileDownloadManager.DownloadCallBack() {
            @Override
            public void onSuccess(FileDownloadProgress downloadProgress) {
                if (callback == null) {
                    return;
                }
                // A finished download reports 100 before onSuccess, so a progress bar reaches full
                // even if the last intermediate step was lower, for example 97.
                if (downloadProgress.isDone()) {
                    callback.onProgress(100);
                    callback.onSuccess(downloadProgress.getFile());
                } else {
                    callback.onProgress(downloadProgress.getProgress());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged even when callback is null. The callback gets onFailure
                // without the Throwable, and, unlike checkAppVersion, no onFinish is called here.
                SaveLogUtil.httpError("下载安装包:" + e.getMessage());
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, true);
    }

    /**
     * The installed version code, 0 when it can't be read.
     */
    @SuppressWarnings("deprecation")
    private static int getVersionCode() {
        // Any failure, such as the package info lookup throwing, falls back to 0. versionCode is
        // the int field deprecated on newer API levels, hence the suppression.
        try {
            Context context = MovieEnglishCornerApplication.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
