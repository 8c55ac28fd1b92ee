/*
 * Fetches one page of messages, filtered by a status string, from the HTTP service and reports the
 * outcome through an HttpRequestCallback. The request runs on the RxJava io scheduler and every
 * callback runs on the Android main thread. A response counts as success only when its
 * ResponseBody says so, and onFinish follows both success and failure.
 */
package com.huawei.movieenglishcorner.http.manager;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.MessageInfo;
import com.huawei.movieenglishcorner.http.model.NewPagination;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息列表管理类
 */
public class MessageManager {

    /**
     * Pages are fixed at 40 items, and currPage selects which page. Unlike most sibling managers,
     * this method never calls onStart, so a caller that needs a loading state must set it before
     * calling.
     */
    public static void getMessage(int currPage,String status,final HttpRequestCallback<NewPagination<MessageInfo>> callback) {
        HttpManager.mHttpServer.getMessage(status, "YOUR_APP_ID", currPage, 40, "app")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<NewPagination<MessageInfo>>>() {
                    @Override
                    public void accept(ResponseBody<NewPagination<MessageInfo>> responseBody) throws Exception {
                        // A null callback is allowed here, and the response is then dropped
                        // without logging.
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                SaveLogUtil.httpError( "消息列表：" + responseBody.getResultMessage());
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(),responseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions thrown by the caller's onError or onFinish are caught and
                        // printed, so they never reach the RxJava error handler.
                        try {
                            if (callback != null) {//对接口异常捕获
                                SaveLogUtil.httpError( "消息列表：" + throwable.getMessage());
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
