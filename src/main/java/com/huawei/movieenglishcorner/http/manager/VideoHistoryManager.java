/*
 * Fetches the current user's watch history a page at a time and deletes chosen records. Both
 * methods call onStart on the caller's thread, send the request on the io scheduler and report on
 * the main thread. A reply gets onSuccess or onFailure then onFinish, and a thrown error gets
 * onError then onFinish. The list call unwraps the Pagination from the reply, while the delete
 * call passes the whole ResponseBody.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Written for the missing manager: the user's watch history, paged, and deleting records.
 */
public class VideoHistoryManager {
    /**
     * One page (10) of the current user's watch records.
     */
    @SuppressLint("CheckResult")
    public static void getvideohis(int page, final HttpRequestCallback<Pagination<History>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The user id comes from SettingInfo on each call, the page size is fixed at 10, and page
        // is sent as given.
        HttpManager.mHttpServer.getvideohis(SettingInfo.getInstance().getUserId(), page, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<Pagination<History>>>() {
            @Override
            public void accept(ResponseBody<Pagination<History>> responseBody) throws Exception {
                // Nothing is logged or reported when callback is null, though the request is still
                // sent.
                if (callback != null) {
                    if (responseBody.isSuccess()) {
                        callback.onSuccess(responseBody.getContent());
                    } else {
                        SaveLogUtil.httpError("观看记录列表:" + responseBody.getResultMessage());
                        // Failure still passes the content, so the callback gets code, message and
                        // whatever Pagination the server returned.
                        callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                    }
                    callback.onFinish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    SaveLogUtil.httpError("观看记录列表:" + throwable.getMessage());
                    callback.onError(throwable);
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Deletes the watch records whose ids the caller joined as "_12_7"; callbacks get the whole
     * reply.
     */
    @SuppressLint("CheckResult")
    public static void delHis(StringBuilder watchIds, final HttpRequestCallback<ResponseBody<Object>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The StringBuilder is handed to the service as is, so its contents must already be in the
        // joined form the caller built.
        HttpManager.mHttpServer.deleteHis(watchIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> responseBody) throws Exception {
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody);
                            } else {
                                SaveLogUtil.httpError("删除观看记录:" + responseBody.getResultMessage());
                                // Unlike getvideohis, both branches pass the whole ResponseBody,
                                // matching the callback's ResponseBody<Object> type.
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            // Errors are logged only when a callback exists. onFinish follows
                            // onError, so loading state can be cleared in one place.
                            SaveLogUtil.httpError("删除观看记录:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }
}
