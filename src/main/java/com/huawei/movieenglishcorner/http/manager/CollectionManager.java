/*
 * Reads the user's collected videos page by page and removes collected entries, both through the
 * shared HTTP service. Each call runs on the io scheduler, delivers on the main thread and ends
 * every outcome with onFinish. Non-success replies and thrown errors are logged through
 * SaveLogUtil.httpError. The delete call passes the whole ResponseBody to the callback, while the
 * list call passes only the content.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.Collection;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CollectionManager {
    @SuppressLint("CheckResult")
    public static void getcollectionhis(int page, final HttpRequestCallback<Pagination<Collection>> callback) {
        // Sends the stored user id, the caller's page number and a fixed page size of 10.
        HttpManager.mHttpServer.getcollectionhis(SettingInfo.getInstance().getUserId(), page, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<Pagination<Collection>>>() {
            @Override
            public void accept(ResponseBody<Pagination<Collection>> responseBody) throws Exception {
                if (callback != null) {
                    if (responseBody.isSuccess()) {
                        // The page object goes to the caller unchanged and may be null if the
                        // server sent no content.
                        callback.onSuccess(responseBody.getContent());
                    } else {
                        SaveLogUtil.httpError(" 收藏视频列表:" + responseBody.getResultMessage());
                        callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                    }
                    callback.onFinish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                try {
                    if (callback != null) {
                        callback.onError(throwable);
                        SaveLogUtil.httpError("收藏视频列表:" + throwable.getMessage());
                        callback.onFinish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Takes ids the caller has already joined into one StringBuilder and forwards it unchanged;
     * nothing here splits or checks it, so an empty builder is sent as it is.
     */
    @SuppressLint("CheckResult")
    public static void delCol(StringBuilder watchId, final HttpRequestCallback<ResponseBody<Object>> callback) {
        HttpManager.mHttpServer.deleteCol(watchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<Object>>() {
            @Override
            public void accept(ResponseBody<Object> responseBody) throws Exception {
                if (callback != null) {
                    if (responseBody.isSuccess()) {

                        // The whole reply is passed on, as the callback's type says.
                        callback.onSuccess(responseBody);
                    } else {
                        SaveLogUtil.httpError(" 取消收藏:" + responseBody.getResultMessage());
                        // On failure the callback also gets the whole reply rather than its
                        // content, matching the callback's generic type.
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
                        // The error is logged before onError here, so the log entry is written
                        // even if onError throws.
                        SaveLogUtil.httpError("取消收藏:" + throwable.getMessage());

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
