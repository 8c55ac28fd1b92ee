/*
 * Looks up English words and word-related videos and categories. searchWord first checks a local
 * word database and only goes to the network on a miss. When a network result is a successful
 * single-word en2zh-chs translation, it is stored in that database on the io thread, so the next
 * lookup is answered locally and synchronously. The video and category methods each post one
 * request on the io scheduler and report on the main thread. Every outcome ends with onFinish on
 * the given HttpRequestCallback.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.dbmanager.DbLocalWordManager;
import com.huawei.movieenglishcorner.dbmanager.model.WordEntity;
import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.RequestBody;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.http.model.SearchVideo;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SearchManager {

    /**
     * Looks up a word without marking the result for saving to history.
     */
    public static void searchWord(final String word, final HttpRequestCallback<SearchResult> callback) {
        searchWord(false, word, callback);
    }

    /**
     * isSave is copied onto the SearchResult on both the local and the network path, so whoever
     * receives it can decide whether to record the lookup in history.
     */
    @SuppressLint("CheckResult")
    public static void searchWord(final boolean isSave, final String word, final HttpRequestCallback<SearchResult> callback) {
        try {
            callback.onStart();
            // The cache is keyed by the lowercased word. For example, "Apple" and "apple" both hit
            // the same entry, while the network path below sends the word trimmed but not
            // lowercased.
            WordEntity wordEntity = DbLocalWordManager.getInstance().getTranslate(word.toLowerCase());
            if (wordEntity == null) {
                LogUtil.i("单词查询---");
                // This branch runs only on a local miss. The request carries the current user id
                // from SettingInfo.
                HttpManager.mHttpServer.search(word.trim(), SettingInfo.getInstance().getUserId())
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new Consumer<ResponseBody<SearchResult>>() {
                            @Override
                            public void accept(ResponseBody<SearchResult> body) throws Exception {
                                try {
                                    // Only successful responses with error code "0", a type that
                                    // lowercases to "en2zh-chs", and a query with no spaces are
                                    // cached. For example, "give up" splits into 2 parts and is
                                    // not stored.
                                    if (body.isSuccess() && "0".equals(body.getContent().getErrorCode())
                                            && "en2zh-chs".equals(body.getContent().getType().toLowerCase()) && body.getContent().getQuery().split(" ").length == 1) {
                                        SearchResult searchResult = body.getContent();
                                        WordEntity wordEntity = new WordEntity();
                                        wordEntity.setWord(searchResult.getQuery());
                                        wordEntity.setSource(searchResult.getExamples().get(0).getSource());
                                        wordEntity.setTrans(searchResult.getExamples().get(0).getTrans());
                                        wordEntity.setUkphonetic(searchResult.getBasic().getUkphonetic());
                                        wordEntity.setUkspeech(searchResult.getBasic().getUkspeech());
                                        wordEntity.setUsphonetic(searchResult.getBasic().getUsphonetic());
                                        wordEntity.setUsspeech(searchResult.getBasic().getUsspeech());
                                        wordEntity.setLevel(searchResult.getLevel());
                                        // The explanation strings are joined with no separator, so
                                        // ["a", "b"] is stored as "ab". The local path later
                                        // returns that joined text as a single-item list.
                                        StringBuilder exPlain = new StringBuilder();
                                        for (int i = 0; i < searchResult.getBasic().getExplains().size(); i++) {
                                            exPlain.append(searchResult.getBasic().getExplains().get(i));

                                        }
                                        wordEntity.setExPlain(exPlain.toString());
                                        DbLocalWordManager.getInstance().importWord(wordEntity);
                                    }
                                } catch (Exception e) {
                                    // Any exception during caching is printed and swallowed, so
                                    // the response still flows on to the subscriber unchanged.
                                    e.printStackTrace();
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseBody<SearchResult>>() {
                            @Override
                            public void accept(ResponseBody<SearchResult> data) throws Exception {
                                // Success needs both the response flag and error code "0". Any
                                // other combination goes to onFailure with the content attached.
                                data.getContent().setSavehistory(isSave);
                                if (data.isSuccess() && "0".equals(data.getContent().getErrorCode())) {
                                    callback.onSuccess(data.getContent());
                                } else {
                                    SaveLogUtil.httpError( "查询单词:" + data.getResultMessage());
                                    callback.onFailure(data.getResultCode(), data.getResultMessage(),data.getContent());
                                }
                                callback.onFinish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                SaveLogUtil.httpError( "查询单词:" + throwable.getMessage());
                                callback.onError(throwable);
                                callback.onFinish();
                            }
                        });
            } else {
                // On a cache hit, a SearchResult is rebuilt from the stored WordEntity with one
                // example and one explanation entry, and no network request is made.
                LogUtil.i("本地查询---" + wordEntity.toString());
                SearchResult searchResult = new SearchResult();
                searchResult.setQuery(word);
                ArrayList<SearchResult.ExamplesBean> examplesBeans = new ArrayList<>();
                SearchResult.ExamplesBean examplesBean = new SearchResult.ExamplesBean();
                examplesBean.setSource(wordEntity.getSource());
                examplesBean.setTrans(wordEntity.getTrans());
                examplesBeans.add(examplesBean);
                searchResult.setExamples(examplesBeans);
                SearchResult.BasicBean basicBean = new SearchResult.BasicBean();
                basicBean.setUkphonetic(wordEntity.getUkphonetic());
                basicBean.setUkspeech(wordEntity.getUkspeech());
                basicBean.setUsphonetic(wordEntity.getUsphonetic());
                basicBean.setUsspeech(wordEntity.getUsspeech());
                ArrayList<String> exPlain = new ArrayList<>();
                exPlain.add(wordEntity.getExPlain());
                basicBean.setExplains(exPlain);
                searchResult.setBasic(basicBean);
                // The type is set to "EN2zh-CHS", which lowercases to the same value the caching
                // filter accepts, so local and network results look alike to callers.
                searchResult.setType("EN2zh-CHS");
                searchResult.setSavehistory(isSave);
                searchResult.setLevel(wordEntity.getLevel());
                // Here onSuccess and onFinish run synchronously on the caller's thread, not on the
                // main-thread scheduler used by the network path.
                callback.onSuccess(searchResult);
                callback.onFinish();
            }
        } catch (Exception e) {
            // This catches exceptions thrown before or outside the Rx pipeline, such as a failing
            // database lookup or a null word, and reports them through onError and onFinish. If
            // callback is null, the exception from onStart lands here too and is only printed.
            e.printStackTrace();
            if (callback != null) {
                SaveLogUtil.httpError( "查询单词:" + e.getMessage());
                callback.onError(e);
                callback.onFinish();
            }
        }
    }


    /**
     * Searches short videos by word within a category, 5 per page, with pageNo picking the page.
     * No onStart is sent, and a null callback silently drops the result.
     */
    public static void getShortVideoExamples(String word, int pageNo, String cateId, final HttpRequestCallback<Pagination<Video>> callback) {
        SearchVideo body = new SearchVideo(word, pageNo, 5, cateId);
        HttpManager.mHttpServer.searchShortVideoByWord(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Pagination<Video>>>() {
                    @Override
                    public void accept(ResponseBody<Pagination<Video>> body) throws Exception {
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError( "根据单词搜短视频:" + body.getResultMessage().toString());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(),body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the error handlers in the other methods, this one has no try, so
                        // an exception thrown by the callback goes back to RxJava.
                        if (callback != null) {
                            SaveLogUtil.httpError( "根据单词搜短视频:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * This variant also sends shortId and returns a plain list instead of a Pagination, again
     * using pages of 5.
     */
    public static void getShortVideoByCate(String word,int pageNo,String cateId,String shortId, final HttpRequestCallback<ArrayList<Video>> callback) {
        SearchVideo body = new SearchVideo(word,pageNo,5,cateId,shortId);
        HttpManager.mHttpServer.getrecbycateword(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ArrayList<Video>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<Video>> body) throws Exception {
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());

                            } else {
                                SaveLogUtil.httpError( "根据分类和单词搜短视频:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(),body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError( "根据分类和单词搜短视频:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Fetches the scene categories that match a word. The success consumer uses callback without a
     * null check, so callback must not be null.
     */
    public static void getCateByWord(String word,final HttpRequestCallback<ArrayList<SceneClassify>> callback) {
        RequestBody requestBody = new RequestBody(word);
        HttpManager.mHttpServer.getcatebyword(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ArrayList<SceneClassify>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<SceneClassify>> data) throws Exception {
                        if (data.isSuccess()) {
                            LogUtil.i("isSuccess");
                            callback.onSuccess(data.getContent());
                        } else {
                            SaveLogUtil.httpError( "查找单词对应的场景:" + data.getResultMessage());
                            callback.onFailure(data.getResultCode(), data.getResultMessage(),data.getContent());
                        }

                        callback.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            if (callback != null) {//对接口异常捕获
                                SaveLogUtil.httpError( "查找单词对应的场景:" + throwable.getMessage());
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
