/*
 * Gives the video player its server calls: clip detail, the next clip, adding and removing a star,
 * and recording a view. Each public method only builds the Observable and a log tag and hands both
 * to request, which holds the shared flow. That flow calls onStart on the caller's thread and runs
 * the call on the io scheduler. Then, on the main thread, it calls onSuccess or onFailure followed
 * by onFinish, or onError followed by onFinish.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.ShortFilm;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Written for the missing manager: the player's calls (clip detail, next clip, star and watch
 * records). Like DailyManager, callbacks get the whole ResponseBody on success and on failure.
 */
public class VideoDetailManager {
    /**
     * Detail of a short clip (longOrShort "0") for the current user; wordName picks the example.
     */
    public static void getShortFilmDetail(String videoId, String wordName, final HttpRequestCallback<ResponseBody<ShortFilm>> callback) {
        // The user id is read from SettingInfo when the call is made, not when the reply arrives.
        request(HttpManager.mHttpServer.getShortFilmDetail(videoId, "0", wordName, SettingInfo.getInstance().getUserId()), "视频详情:", callback);
    }

    public static void getNextvideo(String videoId, final HttpRequestCallback<ResponseBody<ShortFilm.ShortVideoInfo2>> callback) {
        request(HttpManager.mHttpServer.getNextvideo(videoId), "下一个视频:", callback);
    }

    /**
     * Stars a clip for the current user; the reply content is the new star id.
     */
    public static void addstarrecord(History history, final HttpRequestCallback<ResponseBody<String>> callback) {
        // This overwrites the user id on the caller's own History object before it is sent, so the
        // caller sees the change afterwards.
        history.setUser_id(SettingInfo.getInstance().getUserId());
        request(HttpManager.mHttpServer.addstarrecord(history), "添加收藏:", callback);
    }

    public static void deletestar(String starId, final HttpRequestCallback<ResponseBody<String>> callback) {
        request(HttpManager.mHttpServer.deletestar(starId), "取消收藏:", callback);
    }

    /**
     * Records that the current user watched a clip.
     */
    public static void addwatchrecord(History history, final HttpRequestCallback<ResponseBody<String>> callback) {
        history.setUser_id(SettingInfo.getInstance().getUserId());
        request(HttpManager.mHttpServer.addwatchrecord(history), "添加观看记录:", callback);
    }

    @SuppressLint("CheckResult")
    private static <T> void request(Observable<ResponseBody<T>> observable, final String tag, final HttpRequestCallback<ResponseBody<T>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<T>>() {
                    @Override
                    public void accept(ResponseBody<T> body) throws Exception {
                        // With a null callback the request still runs, and nothing is logged for
                        // either a success or a server-side failure.
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body);
                            } else {
                                SaveLogUtil.httpError(tag + body.getResultMessage());
                                // The full body goes to onFailure as its third argument, so a
                                // caller can read fields beyond code and message.
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError(tag + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }
}
