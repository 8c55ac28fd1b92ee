/*
 * Wraps three catalogue requests: the sub-categories of a category, the scenes of a scene category
 * and the dialogue lines of a scene. Each calls onStart on the caller's thread, runs the request
 * on the io scheduler and reports on the main thread. A reply goes to onSuccess or onFailure, and
 * a thrown error goes to onError; onFinish follows in every case. The category call gets a raw
 * JsonObject and reads the envelope and list itself through parseClassifications, while the other
 * two rely on ResponseBody's isSuccess. Every failure path writes a tagged line through
 * SaveLogUtil.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.ChildCateinfo;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.SubScene;
import com.huawei.movieenglishcorner.http.model.VideoClassification;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Written for the missing manager: long-video categories (a raw JsonObject, parsed here), the
 * scenes of a scene category, and the dialogues of a scene.
 */
public class VideoClassificationManager {
    /**
     * The sub-categories of cateId. The reply is the usual envelope, read by hand: its "content"
     * is a list of {"cateId":…,"cateName":…}.
     */
    @SuppressLint("CheckResult")
    public static void videoclassification(String cateId, final HttpRequestCallback<ArrayList<VideoClassification>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Nothing is reported when callback is null, but the request is still made.
        HttpManager.mHttpServer.getvideoclassification(cateId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        if (callback != null) {
                            // Missing or JSON-null fields become null instead of throwing.
                            // getAsString also turns a numeric 200 into "200", so the check works
                            // whether the server sends a string or a number.
                            String code = jsonObject.has("resultCode") && !jsonObject.get("resultCode").isJsonNull() ? jsonObject.get("resultCode").getAsString() : null;
                            String message = jsonObject.has("resultMessage") && !jsonObject.get("resultMessage").isJsonNull() ? jsonObject.get("resultMessage").getAsString() : null;
                            // Only an exact "200" counts as success. A null code, which means the
                            // field was absent, goes to onFailure.
                            if ("200".equals(code)) {
                                callback.onSuccess(parseClassifications(jsonObject.get("content")));
                            } else {
                                SaveLogUtil.httpError("长视频分类:" + message);
                                // Unlike the typed calls, failure here never passes content, since
                                // the body is not parsed on this branch.
                                callback.onFailure(code, message, null);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("长视频分类:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Builds one VideoClassification per JSON object in content. A missing or non-array content
     * yields an empty list rather than null, so onSuccess always gets a list. Entries that are not
     * objects are skipped, and an absent or null cateId or cateName leaves that field at its
     * default. getAsInt on a non-numeric cateId throws; thrown inside the consumer, RxJava routes
     * it to the Throwable consumer, which calls onError. Example:
     * [{"cateId":3,"cateName":"Travel"}, 5, {"cateName":"Food"}] gives two items, the second with
     * no cateId set.
     */
    private static ArrayList<VideoClassification> parseClassifications(JsonElement content) {
        ArrayList<VideoClassification> list = new ArrayList<>();
        if (content == null || !content.isJsonArray()) {
            return list;
        }
        JsonArray array = content.getAsJsonArray();
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            VideoClassification classification = new VideoClassification();
            if (item.has("cateId") && !item.get("cateId").isJsonNull()) {
                classification.setCateId(item.get("cateId").getAsInt());
            }
            if (item.has("cateName") && !item.get("cateName").isJsonNull()) {
                classification.setCateName(item.get("cateName").getAsString());
            }
            list.add(classification);
        }
        return list;
    }

    /**
     * All scenes (one page of up to 100) of the scene category cateId.
     */
    @SuppressLint("CheckResult")
    public static void scenes(String cateId, final HttpRequestCallback<Pagination<ChildCateinfo>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Page 1 with size 100 is fixed, so a category with more scenes than that returns only the
        // first 100, and this method offers no way to ask for more.
        HttpManager.mHttpServer.scenes(cateId, 1, 100).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Pagination<ChildCateinfo>>>() {
                    @Override
                    public void accept(ResponseBody<Pagination<ChildCateinfo>> responseBody) throws Exception {
                        if (callback != null) {
                            // On success the Pagination itself, not the envelope, is handed on. On
                            // failure the content is passed along with code and message.
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                SaveLogUtil.httpError("场景列表:" + responseBody.getResultMessage());
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("场景列表:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * The dialogue lines of every sub-scene of the scene sceneId.
     */
    @SuppressLint("CheckResult")
    public static void conversations(String sceneId, final HttpRequestCallback<List<SubScene>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Follows the same flow as scenes: success passes the unwrapped list, and failure logs the
        // server message and passes code, message and content.
        HttpManager.mHttpServer.conversations(sceneId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<List<SubScene>>>() {
                    @Override
                    public void accept(ResponseBody<List<SubScene>> responseBody) throws Exception {
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                SaveLogUtil.httpError("场景对话:" + responseBody.getResultMessage());
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("场景对话:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }
}
