/*
 * Loads home-screen data from HttpManager.mHttpServer and keeps local copies of it: banners, scene
 * classifies, recommendations and the long film list. Each request runs on the io scheduler. There
 * a doOnNext step writes successful replies to a named cache file through
 * FileUtil.saveHomeDataCache, and observeOn then moves the reply to the main thread. On the main
 * thread, banner and scene classify replies also replace the static lists in CacheManager. Every
 * method then reports to its HttpRequestCallback with onSuccess, onFailure or onError, followed by
 * onFinish. Every method except getBannerData calls onStart first.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.BannerContent;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.Recommend;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.http.model.SearchVideo;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.FileUtil;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The suppression covers every subscribe below; each one discards its Disposable, so no request
 * here can be cancelled by its caller.
 */
@SuppressLint("CheckResult")
public class HomeDataManager {
    private static String TAG = "httpmanager";

    /**
     * callback must not be null: the reply consumer calls it without a check, while the error
     * consumer does check it.
     */
    public static void getBannerData(final String activity, final HttpRequestCallback<Object> callback) {
        HttpManager.mHttpServer.getBanners("YOUR_APP_ID", activity, 1).subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody<BannerContent>>() {
                    @Override
                    public void accept(ResponseBody<BannerContent> bannerInfoResponseBody) throws Exception {
                        // The file is written only for "MainActivity" and whenever content exists,
                        // even if its banner list is empty, while the in-memory list below is
                        // replaced only when it is non-empty.
                        if (bannerInfoResponseBody != null && bannerInfoResponseBody.isSuccess() && bannerInfoResponseBody.getContent() != null) {
                            if ("MainActivity".equals(activity)){
                                FileUtil.saveHomeDataCache("home_banner.txt", bannerInfoResponseBody.getContent().getBannerList());
                            }
                            }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<BannerContent>>() {
                    @Override
                    public void accept(ResponseBody<BannerContent> response) throws Exception {
                        // A successful reply with an empty or missing banner list takes the else
                        // branch, so the callback gets onFailure with the server's success code
                        // and CacheManager.banners keeps its previous entries.
                        if (response != null && response.isSuccess() && response.getContent() != null
                                && response.getContent().getBannerList() != null && response.getContent().getBannerList().size() > 0) {
                            // clear followed by addAll replaces the contents of the shared list in
                            // place on the main thread, so any holder of a reference to
                            // CacheManager.banners sees the new entries.
                            CacheManager.banners.clear();
                            CacheManager.banners.addAll(response.getContent().getBannerList());
                            callback.onSuccess(response.getContent());
                        } else {
                            SaveLogUtil.httpError("首页Banner数据:" + response.getResultMessage());
                            callback.onFailure(response.getResultCode(), response.getResultMessage(), response.getContent());
                        }
                        callback.onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("首页Banner数据:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    public static void getSceneClassifies(final HttpRequestCallback<Pagination<SceneClassify>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Every call sends the same fixed SearchVideo; nothing from the caller or SettingInfo goes
        // into this request.
        SearchVideo searchVideo = new SearchVideo("", 1, 10000, "");
        HttpManager.mHttpServer.getShortFilmIdCate(searchVideo).subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody<Pagination<SceneClassify>>>() {
                    @Override
                    public void accept(ResponseBody<Pagination<SceneClassify>> response) throws Exception {
                        // Only a null content is filtered here, so an empty result list is still
                        // written to the cache file.
                        if (response != null && response.isSuccess() && response.getContent() != null) {
                            FileUtil.saveHomeDataCache("home_scene_classify.txt", response.getContent().getResult());
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Pagination<SceneClassify>>>() {
                    @Override
                    public void accept(ResponseBody<Pagination<SceneClassify>> response) throws Exception {
                        // CacheManager.sceneClassifies is replaced only for a non-empty list, but
                        // onSuccess follows any successful reply, so an empty list reaches the
                        // caller as a success while the old cached list stays.
                        if (response.isSuccess() && response.getContent() != null
                                && response.getContent().getResult() != null && response.getContent().getResult().size() > 0) {
                            CacheManager.sceneClassifies.clear();
                            CacheManager.sceneClassifies.addAll(response.getContent().getResult());
                        }
                        if (callback != null) {
                            if (response.isSuccess()) {
                                callback.onSuccess(response.getContent());
                            } else {
                                SaveLogUtil.httpError("首页短视频分类:" + response.getResultMessage());
                                callback.onFailure(response.getResultCode(), response.getResultMessage(), response.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("首页短视频分类:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * This overload logs nothing through SaveLogUtil, neither for a failed reply nor for an error.
     */
    public static void getRecommends(final String type, final HttpRequestCallback<ArrayList<Recommend>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        HttpManager.mHttpServer.getRecommends(SettingInfo.getInstance().getUserId(),type)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody<ArrayList<Recommend>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<Recommend>> arrayListResponseBody) throws Exception {
                        // Only isSuccess is checked, so a successful reply's content is passed to
                        // saveHomeDataCache even when it is null or empty.
                        if (arrayListResponseBody!=null&&arrayListResponseBody.isSuccess()){
                            // type picks the cache file: "V" writes home_short_film1.txt, "N"
                            // writes home_recommend1.txt, and any other value is requested but not
                            // cached.
                            if ("V".equals(type)){
                                FileUtil.saveHomeDataCache("home_short_film1.txt", arrayListResponseBody.getContent());
                            }else if ("N".equals(type)){
                                // The "N" case shares home_recommend1.txt with the one-argument
                                // getRecommends, so whichever of the two replies is processed last
                                // leaves its list in the file.
                                FileUtil.saveHomeDataCache("home_recommend1.txt", arrayListResponseBody.getContent());
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ArrayList<Recommend>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<Recommend>> response) throws Exception {
                        if (callback != null) {
                            if (response.isSuccess()) {
                                callback.onSuccess(response.getContent());
                            } else {
                                callback.onFailure(response.getResultCode(), response.getResultMessage(), response.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // onFinish sits in finally, so it runs even if onError throws; the
                        // exception is printed and not rethrown.
                        try {
                            if (callback != null) {
                                callback.onError(throwable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (callback != null)
                                callback.onFinish();
                        }
                    }
                });
    }
    /**
     * Calls the service with only the user id and no type, and always caches a successful reply to
     * home_recommend1.txt; unlike the overload above, it logs failures and errors.
     */
    public static void getRecommends(final HttpRequestCallback<ArrayList<Recommend>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        HttpManager.mHttpServer.getRecommends(SettingInfo.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody<ArrayList<Recommend>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<Recommend>> arrayListResponseBody) throws Exception {
                        if (arrayListResponseBody!=null&&arrayListResponseBody.isSuccess()){
                            FileUtil.saveHomeDataCache("home_recommend1.txt", arrayListResponseBody.getContent());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ArrayList<Recommend>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<Recommend>> response) throws Exception {
                        if (callback != null) {
                            if (response.isSuccess()) {
                                callback.onSuccess(response.getContent());
                            } else {
                                SaveLogUtil.httpError("首页-每日推荐:" + response.getResultMessage());
                                callback.onFailure(response.getResultCode(), response.getResultMessage(), response.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            if (callback != null) {
                                SaveLogUtil.httpError("首页-每日推荐:" + throwable.getMessage());
                                callback.onError(throwable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (callback != null)
                                callback.onFinish();
                        }
                    }
                });
    }
    /**
     * 获取首页长视频列表
     * @param page
     * @param callback
     */
    public static void getLongFilmList(final int page, final HttpRequestCallback<ArrayList<Video>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // page is passed through with a fixed 10 as the second argument. Only the first page is
        // written to home_film.txt, the cache that the next start shows.
        HttpManager.mHttpServer.getlongvideos(page, 10, SettingInfo.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody<ArrayList<Video>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<Video>> arrayListResponseBody) throws Exception {
                        if (page == 1 && arrayListResponseBody!=null&&arrayListResponseBody.isSuccess()){
                            FileUtil.saveHomeDataCache("home_film.txt", arrayListResponseBody.getContent());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ArrayList<Video>>>() {
                    @Override
                    public void accept(ResponseBody<ArrayList<Video>> response) throws Exception {
                        // Pages are not merged here; each call delivers only the list for its own
                        // page number.
                        if (callback != null) {
                            if (response.isSuccess()) {
                                callback.onSuccess(response.getContent());
                            } else {
                                SaveLogUtil.httpError("首页-长视频:" + response.getResultMessage());
                                callback.onFailure(response.getResultCode(), response.getResultMessage(), response.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As in getRecommends, the finally block makes sure a non-null callback
                        // gets onFinish even if onError throws.
                        try {
                            if (callback != null) {
                                SaveLogUtil.httpError("首页-长视频:" + throwable.getMessage());
                                callback.onError(throwable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (callback != null)
                                callback.onFinish();
                        }
                    }
                });
    }
}
