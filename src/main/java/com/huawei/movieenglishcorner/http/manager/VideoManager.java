/*
 * Loads video lists for browsing: one page of a category's videos, and one page of the clips cut
 * from a long film. Both call onStart on the caller's thread, run the request on the io scheduler
 * and deliver on the main thread. For a reply they pass the unwrapped content to onSuccess, or
 * code, message and content to onFailure, each followed by onFinish. A thrown error goes to
 * onError, then onFinish.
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

import java.util.ArrayList;

/**
 * Written for the missing manager: videos of one category, and the clips of one long film.
 */
public class VideoManager {
    /**
     * One page (10) of the videos of a category; longOrShort 0 short clips, 1 long films.
     */
    @SuppressLint("CheckResult")
    public static void modifyuserinformation(String cateId, int longOrShort, int page, final HttpRequestCallback<Pagination<Video>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // GetVideo bundles cateId, page, a fixed page size of 10, longOrShort and the current user
        // id from SettingInfo into one request body. longOrShort is not checked, so values other
        // than 0 and 1 reach the server as they are.
        GetVideo getVideo = new GetVideo(cateId, page, 10, longOrShort, SettingInfo.getInstance().getUserId());
        // The request is sent even with a null callback; only the reporting and logging are
        // skipped.
        HttpManager.mHttpServer.getvideo(getVideo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Pagination<Video>>>() {
                    @Override
                    public void accept(ResponseBody<Pagination<Video>> responseBody) throws Exception {
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                SaveLogUtil.httpError("分类视频:" + responseBody.getResultMessage());
                                // A non-success reply is logged with the server's message before
                                // the callback runs, so the log keeps the message even if the
                                // callback throws.
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("分类视频:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * One page (10) of the clips cut from the long film videoId.
     */
    @SuppressLint("CheckResult")
    public static void getFilmListFromVideoId(String videoId, int page, final HttpRequestCallback<ArrayList<Video>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The page size is again fixed at 10, and the content is a plain ArrayList with no paging
        // metadata, so no total or page count comes back from this call.
        HttpManager.mHttpServer.getshortvideos(videoId, page, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ArrayList<Video>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<Video>> responseBody) throws Exception {
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                SaveLogUtil.httpError("长视频片段:" + responseBody.getResultMessage());
                                // Failure forwards the content as well as the code and message,
                                // after logging the message.
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("长视频片段:" + throwable.getMessage());
                            // onFinish follows onError, so a caller that ends a loading state in
                            // onFinish covers both replies and thrown errors.
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }
}
