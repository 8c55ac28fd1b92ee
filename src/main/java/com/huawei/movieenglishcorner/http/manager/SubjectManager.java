/*
 * Fetches one page of quiz subjects, filtered by word, word type and a numeric type, for the
 * current user and delivers it through an HttpRequestCallback. The request runs on the io
 * scheduler and its results are handled on the main thread. Only a page that actually holds items
 * is treated as success.
 */
package com.huawei.movieenglishcorner.http.manager;

import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.SubjectResult;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SubjectManager {

    /**
     * callback must not be null, because onStart is called on it directly.
     */
    public static void getSubjectList(String allWord,String wordType,int type,int currPage,final HttpRequestCallback<SubjectResult> callback) {
        callback.onStart();
        // The page size comes from Constants.SUBJECT_PAGESIZE, and type is sent as a string. The
        // user id is parsed with Integer.valueOf before the request exists, so a non-numeric id
        // throws NumberFormatException to the caller right after onStart.
        HttpManager.mHttpServer.getSubjectList(allWord,currPage,Constants.SUBJECT_PAGESIZE,String.valueOf(type),Integer.valueOf(SettingInfo.getInstance().getUserId()),wordType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<SubjectResult>>() {
                    @Override
                    public void accept(ResponseBody<SubjectResult> data) throws Exception {
                        // A successful response with null content, a null list or an empty list is
                        // reported through onFailure. For example, a page past the last one that
                        // returns 0 items becomes a failure, not an empty success.
                        if (data.isSuccess() && data.getContent() != null && data.getContent().getList() != null && data.getContent().getList().size() > 0) {
                            callback.onSuccess(data.getContent());
                        } else {
                            SaveLogUtil.httpError( "获取题目列表:" + data.getResultMessage());
                            callback.onFailure(data.getResultCode(), data.getResultMessage(),data.getContent());
                        }
                        callback.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            if (callback != null) {
                                SaveLogUtil.httpError( "获取题目列表:" + throwable.getMessage());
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
