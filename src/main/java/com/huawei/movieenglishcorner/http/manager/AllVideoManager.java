/*
 * Fetches one page of the full video list for the current user and reports it through an
 * HttpRequestCallback. The request runs on the io scheduler and the result arrives on the main
 * thread. Success, failure and error each end with onFinish, and failure and error are also
 * logged.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.RequestBody.GetVideo;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AllVideoManager {
    @SuppressLint("CheckResult")
    public static void getAllVideo(int pagenum,int type, final HttpRequestCallback<Pagination<Video>> callback) {
        // The page size is fixed at 6, type is sent as longOrShort, and the tag is left unset.
        // String.valueOf turns a null user id into the text "null" rather than null.
        GetVideo getVideo = new GetVideo(pagenum, 6,type, String.valueOf(SettingInfo.getInstance().getUserId()));
        HttpManager.mHttpServer.getallvideo(getVideo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Pagination<Video>>>() {
                    @Override
                    public void accept(ResponseBody<Pagination<Video>> responseBody) throws Exception {
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                // The page object goes to the caller unchanged and may be null if
                                // the reply has no content.
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                SaveLogUtil.httpError(" 获取全部视频:" + responseBody.getResultMessage());
                                // The content passed to onFailure may be null.
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The try block keeps exceptions thrown by the callback inside this error
                        // consumer.
                        try {
                            if (callback != null) {
                                callback.onError(throwable);
                                SaveLogUtil.httpError("获取全部视频:" + throwable.getMessage());
                                callback.onFinish();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

    }
}
