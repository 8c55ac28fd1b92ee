/*
 * Sends an invite linking an existing user's id to the current user's id and reports the outcome
 * through the callback. The request runs on the IO scheduler and results are delivered on the
 * Android main thread, with onFinish following each success, failure or error.
 */
package com.huawei.movieenglishcorner.http.manager;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.RequestBody.Invite;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class InviteManager {
    public static void getInvite(String oldUserId, final HttpRequestCallback<ResponseBody<Object>> callback) {
        callback.onStart();
        // The current user's id is read from SettingInfo at call time, so it must be stored before
        // this runs.
        Invite invite = new Invite(oldUserId, SettingInfo.getInstance().getUserId(), "YOUR_APP_ID");
        HttpManager.mHttpServer.getInvite(invite).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> responseBody) throws Exception {
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody);
                            } else {
                                // A reply that arrives without success goes here with its code,
                                // message and the whole body.
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or parsing errors arrive here instead of the first consumer,
                        // so only one path runs per request.
                        if (callback != null) {
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });

    }
}
