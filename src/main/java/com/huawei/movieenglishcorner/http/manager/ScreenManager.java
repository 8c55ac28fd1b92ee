/*
 * Requests the splash-screen information for a fixed app id and reports it through an
 * HttpRequestCallback. The network work runs on the io scheduler, and every callback runs on the
 * main thread. onStart is called at once, and onFinish closes every outcome that reaches a
 * callback.
 */
package com.huawei.movieenglishcorner.http.manager;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.ScreenInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 开屏信息接口
 */
public class ScreenManager {

    /**
     * callback is used without a null check in onStart and in the success consumer, so it must not
     * be null.
     */
    public static void getScreen(final HttpRequestCallback<ScreenInfo> callback) {
        callback.onStart();

        HttpManager.mHttpServer.getScreen("YOUR_APP_ID").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ScreenInfo>>() {
                    @Override
                    public void accept(ResponseBody<ScreenInfo> data) throws Exception {
                        // Success needs both a successful flag and non-null content. A successful
                        // response with null content goes to onFailure, so onSuccess never
                        // receives null.
                        if (data.isSuccess() && data.getContent() != null) {
                            LogUtil.i("isSuccess");
                            callback.onSuccess(data.getContent());
                        } else {
                            SaveLogUtil.httpError( "开屏信息:" + data.getResultMessage());
                            callback.onFailure(data.getResultCode(), data.getResultMessage(),data.getContent());
                        }
                        callback.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            if (callback != null) {
                                SaveLogUtil.httpError( "开屏信息:" + throwable.getMessage());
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
