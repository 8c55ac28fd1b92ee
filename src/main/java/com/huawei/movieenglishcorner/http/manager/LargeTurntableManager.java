/*
 * Requests InviteFriends data for the current user from HttpManager.mHttpServer and hands it to an
 * HttpRequestCallback on the main thread, logging failures through SaveLogUtil.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.InviteFriends;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LargeTurntableManager {
    /**
     * No onStart is called; the callback first hears of the request in onSuccess, onFailure or
     * onError, each followed by onFinish.
     */
    @SuppressLint("CheckResult")
    public static void getlargeTurntable(final HttpRequestCallback<InviteFriends> callback) {
        // Integer.parseInt runs before any request is made, so a null, empty or non-numeric user
        // id throws NumberFormatException on the calling thread and no callback method is called.
        HttpManager.mHttpServer.getlargeTurntable(Integer.parseInt(SettingInfo.getInstance().getUserId()), "YOUR_APP_ID", "D", "3").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<InviteFriends>>() {
                    @Override
                    public void accept(ResponseBody<InviteFriends> result) throws Exception {
                        if (callback != null) {
                            if (result.isSuccess()) {
                                callback.onSuccess(result.getContent());
                            } else {
                                SaveLogUtil.httpError("用户抽奖次数查询:" + result.getResultMessage());
                                callback.onFailure(result.getResultCode(), result.getResultMessage(), result.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception thrown by onError is printed here, which also skips
                        // onFinish.
                        try {
                            if (callback != null) {
                                SaveLogUtil.httpError("用户抽奖次数查询:" + throwable.getMessage());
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
