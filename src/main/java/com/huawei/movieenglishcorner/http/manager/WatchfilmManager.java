/*
 * Sends a watch report for the current user and hands the server's reply text to a callback. The
 * request is built on the calling thread, runs on an RxJava io thread, and its reply comes back on
 * the Android main thread. There the callback gets onStart first, then onSuccess, onFailure or
 * onError, and onFinish last. A null callback is allowed: the request still goes out, but its
 * result is dropped and nothing is logged.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.WatchFilm;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Written for the missing manager: reports a watched clip and gets back the user's turntable draws
 * (an integer as text).
 */
public class WatchfilmManager {
    /**
     * The Disposable from subscribe is not kept, so the request can't be cancelled once started;
     * the annotation silences the lint warning about the ignored result.
     */
    @SuppressLint("CheckResult")
    public static void getwatchFilms(final HttpRequestCallback<String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The user id is read when the method runs, so the report belongs to whoever is signed in
        // at that moment.
        WatchFilm watchFilm = new WatchFilm(SettingInfo.getInstance().getUserId(), "YOUR_APP_ID", "D", "3");
        HttpManager.mHttpServer.getwatchFilms(watchFilm).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<String>>() {
                    @Override
                    public void accept(ResponseBody<String> responseBody) throws Exception {
                        if (callback != null) {
                            // A reply that arrives but reports failure goes to onFailure with the
                            // server's code, message and content; only errors thrown by the
                            // observable reach the second consumer.
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                SaveLogUtil.httpError("看视频抽奖次数:" + responseBody.getResultMessage());
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("看视频抽奖次数:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }
}
