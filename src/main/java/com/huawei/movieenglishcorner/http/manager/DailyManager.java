/*
 * Requests a page of daily sentences and reports it through an HttpRequestCallback. onStart fires
 * synchronously before the request. The call then runs on the io scheduler, and its success,
 * failure or error result arrives on the main thread, each followed by onFinish. Both success and
 * failure hand over the whole ResponseBody rather than its content.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.DailyContent;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DailyManager {
    /**
     * 每日一句
     */
    @SuppressLint("CheckResult")
    public static void getDailys(String status, String pageNo, String pageSize, final HttpRequestCallback<ResponseBody<DailyContent>> callback) {
        // This is the only method here that calls onStart, and it does so on the caller's thread
        // before subscribing.
        if (callback != null) {
            callback.onStart();
        }
        SettingInfo.getInstance().getUserId();
        // status, pageNo and pageSize are passed through as strings, with no parsing or range
        // checks.
        HttpManager.mHttpServer.getDailys(status, pageNo, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<DailyContent>>() {
            @Override
            public void accept(ResponseBody<DailyContent> responseBody) throws Exception {
                if (callback != null) {
                    if (responseBody.isSuccess()) {
                        callback.onSuccess(responseBody);
                    } else {
                        SaveLogUtil.httpError("每日一句:" + responseBody.getResultMessage());
                        callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody);
                    }
                    callback.onFinish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                try {
                    if (callback != null) {
                        // The error is logged before onError; the try block keeps callback
                        // exceptions inside this consumer.
                        SaveLogUtil.httpError("每日一句:" + throwable.getMessage());
                        callback.onError(throwable);
                        callback.onFinish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

}
