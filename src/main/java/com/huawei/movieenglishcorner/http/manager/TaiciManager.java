/*
 * Loads the subtitles of one video for the current user and reports them through an
 * HttpRequestCallback. The network call runs on the io scheduler and the callbacks on the main
 * thread. Unlike the sibling managers, this one passes the whole ResponseBody to onSuccess and
 * onFailure instead of just its content. Callback steps are skipped when the callback is null.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.Subtitle;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TaiciManager {
    //获取字幕
    @SuppressLint("CheckResult")
    public static void getSubtitle(String videoId, final HttpRequestCallback<ResponseBody<Subtitle>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The user id is read once, when the call is made, so a later change in SettingInfo does
        // not affect a request already in flight.
        String userId = SettingInfo.getInstance().getUserId();
        HttpManager.mHttpServer.getSubtitle(videoId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Subtitle>>() {
                    @Override
                    public void accept(ResponseBody<Subtitle> responseBody) throws Exception {
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                // The full response is handed over, so the caller can read the
                                // result code and message along with the Subtitle content.
                                callback.onSuccess(responseBody);
                            } else {
                                SaveLogUtil.httpError( "获取字幕:" + responseBody.getResultMessage());
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(),responseBody);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions thrown by the callback while an error is being reported are
                        // caught and printed.
                        try {
                            if (callback != null) {//对接口异常捕获
                                SaveLogUtil.httpError( "获取字幕:" + throwable.getMessage());
                                callback.onError(throwable);
                                callback.onFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
