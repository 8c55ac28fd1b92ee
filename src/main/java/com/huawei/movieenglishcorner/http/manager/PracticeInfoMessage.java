/*
 * Loads the data for the practice screen's home page for the user id held by SettingInfo and hands
 * it to an HttpRequestCallback. The call is made on the io scheduler and observed on the main
 * thread. Callbacks run in the order onStart, then onSuccess, onFailure or onError, then onFinish,
 * and each step is skipped when the callback is null.
 */
package com.huawei.movieenglishcorner.http.manager;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.PracticeInfo;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 练习界面的首页
 */
public class PracticeInfoMessage {
    /**
     * The request takes no parameters from the caller, because the user id is read from the
     * SettingInfo singleton at the moment of the call.
     */
    public static void PracticeInfo(final HttpRequestCallback<PracticeInfo> callback) {
        if (callback != null)
            callback.onStart();
        HttpManager.mHttpServer.getPracticeInfo(SettingInfo.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<PracticeInfo>>() {
                    @Override
                    public void accept(ResponseBody<PracticeInfo> body) throws Exception {
                        // A failed ResponseBody is written to the HTTP error log before onFailure
                        // receives its code, message and whatever content came back.
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError( "练习界面接口:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(),body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown by the callback during error reporting is caught
                        // and printed here.
                        try {
                            if (callback != null) {
                               SaveLogUtil.httpError( "练习界面接口:" + throwable.getMessage());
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
