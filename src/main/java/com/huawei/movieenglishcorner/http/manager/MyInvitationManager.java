/*
 * Fetches the current user's invitation list and hands the unwrapped content to the callback on
 * the Android main thread. Unlike the invite request, no onStart is sent first; for a reply the
 * chain calls onSuccess or onFailure, for a thrown error onError, and then onFinish.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.Invitation;
import com.huawei.movieenglishcorner.http.model.InvitationMessage;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyInvitationManager {
    /**
     * The suppression covers ignoring the Disposable that subscribe returns, so this request
     * cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public static void getMyInvitationManager(final HttpRequestCallback<Invitation<InvitationMessage>> callback) {
        // The stored user id is parsed to an int before anything is sent; a null or non-numeric id
        // makes parseInt throw here on the calling thread, and no callback runs.
        HttpManager.mHttpServer.getMyInvitation(Integer.parseInt(SettingInfo.getInstance().getUserId()), "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Invitation<InvitationMessage>>>() {
                    @Override
                    public void accept(ResponseBody<Invitation<InvitationMessage>> body) throws Exception {
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                // Failure passes the content along with the code and message,
                                // matching the success path in handing over content rather than
                                // the whole body.
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }
}
