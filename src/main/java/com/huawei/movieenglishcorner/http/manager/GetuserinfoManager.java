/*
 * Sends account-related requests to HttpManager.mHttpServer and hands each reply to an
 * HttpRequestCallback: word level, adding and deleting interests, the interest list, user info,
 * getsb and the push token. Each method builds its request from its arguments or from the
 * SettingInfo singleton. The network call runs on the RxJava io scheduler, and every method except
 * getsb delivers results on the Android main thread. The usual callback order is onSuccess,
 * onFailure or onError, then onFinish; only setWordLevel calls onStart first. Failures are also
 * logged through SaveLogUtil.httpError, with a fixed prefix followed by the server or exception
 * message.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.GetUserInfo;
import com.huawei.movieenglishcorner.http.model.PTData;
import com.huawei.movieenglishcorner.http.model.PTinfo;
import com.huawei.movieenglishcorner.http.model.PushToken;
import com.huawei.movieenglishcorner.http.model.RequestBody;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.Sb;
import com.huawei.movieenglishcorner.http.model.SendUserInfo;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GetuserinfoManager {
    /**
     * Calls onStart synchronously on the calling thread, so the caller sees it before any network
     * work begins.
     */
    public static void setWordLevel(final int postison, String word, final HttpRequestCallback<Object> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The user id is read from SettingInfo at call time; unlike the three interest methods
        // below, this one sends the request even when that id is empty.
        RequestBody body = new RequestBody(SettingInfo.getInstance().getUserId(), word);
        // subscribeOn puts the request on an io thread and observeOn moves both consumers onto the
        // main thread, so callback methods may touch views.
        HttpManager.mHttpServer.setWordLevel(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> result) throws Exception {
                        // With a null callback the reply is dropped without any logging, even a
                        // failed one.
                        if (callback != null) {
                            if (result.isSuccess()) {
                                // If onSuccess throws, onFinish here is skipped and RxJava passes
                                // the exception to the error consumer below, which then calls
                                // onError and onFinish.
                                callback.onSuccess(result.getContent());
                            } else {
                                SaveLogUtil.httpError("设置词库范围:" + result.getResultMessage());
                                // A reply that arrives but reports failure goes to onFailure with
                                // the server's code, message and content; onFinish then runs after
                                // either branch.
                                callback.onFailure(result.getResultCode(), result.getResultMessage(), result.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport and parsing errors land here instead of the consumer above,
                        // and onFinish is still called whenever a callback was given.
                        if (callback != null) {
                            SaveLogUtil.httpError("设置词库范围:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }
    public static void addinterest(String interestId, final HttpRequestCallback<Object> callback) {
        // With no user id stored, nothing is sent and the callback gets no call at all, not even
        // onFinish.
        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
            // The interest id goes in the second slot with an empty third field, which is the
            // three-argument RequestBody constructor rather than the two-argument one used in
            // setWordLevel.
            RequestBody body = new RequestBody(SettingInfo.getInstance().getUserId(), interestId, "");
            HttpManager.mHttpServer.addinterest(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<Object>>() {
                        @Override
                        public void accept(ResponseBody<Object> result) throws Exception {
                            if (callback != null) {
                                if (result.isSuccess()) {
                                    callback.onSuccess(result.getContent());
                                } else {
                                    SaveLogUtil.httpError("添加感兴趣的视频:" + result.getResultMessage());
                                    callback.onFailure(result.getResultCode(), result.getResultMessage(), result.getContent());
                                }
                                callback.onFinish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An exception thrown by onError is caught and printed here, so it
                            // does not leave this consumer, and onFinish is skipped in that case.
                            try {
                                if (callback != null) {
                                    SaveLogUtil.httpError("添加感兴趣的视频:" + throwable.getMessage());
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
    public static void deleteinterest(String id, final HttpRequestCallback<Object> callback) {
        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
            // Unlike addinterest, the user id and interest id go to the service as two separate
            // arguments rather than inside a body.
            HttpManager.mHttpServer.deleteinterest(SettingInfo.getInstance().getUserId(), id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<Object>>() {
                        @Override
                        public void accept(ResponseBody<Object> result) throws Exception {
                            if (callback != null) {
                                if (result.isSuccess()) {
                                    callback.onSuccess(result.getContent());
                                } else {
                                    SaveLogUtil.httpError("取消感兴趣的视频:" + result.getResultMessage());
                                    callback.onFailure(result.getResultCode(), result.getResultMessage(), result.getContent());
                                }
                                callback.onFinish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            try {
                                if (callback != null) {
                                    SaveLogUtil.httpError("取消感兴趣的视频:" + throwable.getMessage());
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
    public static void getPGinfo(final HttpRequestCallback<PTData<PTinfo>> callback) {
        // As in the two methods above, an empty user id skips both the request and every callback.
        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
            HttpManager.mHttpServer.getinterest(SettingInfo.getInstance().getUserId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody<PTData<PTinfo>>>() {
                        @Override
                        public void accept(ResponseBody<PTData<PTinfo>> result) throws Exception {
                            if (callback != null) {
                                if (result.isSuccess()) {
                                    callback.onSuccess(result.getContent());
                                } else {
                                    SaveLogUtil.httpError("私人定制:" + result.getResultMessage());
                                    callback.onFailure(result.getResultCode(), result.getResultMessage(), result.getContent());
                                }
                                callback.onFinish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            try {
                                if (callback != null) {
                                    SaveLogUtil.httpError("私人定制:" + throwable.getMessage());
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
    /**
     * Each subscribe in this class discards the Disposable it returns, which the lint suppression
     * silences, so callers have no handle to cancel a request and callbacks still fire after they
     * are gone.
     */
    @SuppressLint("CheckResult")
    public static void getuserinformation(final HttpRequestCallback<ResponseBody<GetUserInfo>> callback) {
        // All six fields are read when the call is made: open id, uid, account, a fixed app id
        // string, the value of getsbId() and the photo address.
        SendUserInfo sendUserInfo = new SendUserInfo(SettingInfo.getInstance().getHwOpenId(),SettingInfo.getInstance().getHwUid(),
                SettingInfo.getInstance().getmAccount(), "YOUR_APP_ID", SettingInfo.getInstance().getsbId(),SettingInfo.getInstance().getmPhotoAddress());
        HttpManager.mHttpServer.getuserinfo(sendUserInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ResponseBody<GetUserInfo>>() {
                    @Override
                    public void accept(ResponseBody<GetUserInfo> getUserInfoResponseBody) throws Exception {
                        if (callback != null) {
                            if (getUserInfoResponseBody.isSuccess()) {
                                // Unlike the other methods here, onSuccess and onFailure receive
                                // the whole ResponseBody rather than just its content, so the
                                // caller can also read the result code and message.
                                callback.onSuccess(getUserInfoResponseBody);
                            } else {
                                SaveLogUtil.httpError("获取用户信息:" + getUserInfoResponseBody.getResultMessage());
                                callback.onFailure(getUserInfoResponseBody.getResultCode(), getUserInfoResponseBody.getResultMessage(), getUserInfoResponseBody);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            if (callback != null) {
                                SaveLogUtil.httpError("获取用户信息:" + throwable.getMessage());
                                callback.onError(throwable);
                                callback.onFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @SuppressLint("CheckResult")
    public static void getsb(String sbid) {
        // Built from the given id and the same fixed app id string that getuserinformation sends.
        Sb socialBinding = new Sb(sbid, "YOUR_APP_ID");
        HttpManager.mHttpServer.getsb(socialBinding).subscribeOn(Schedulers.io()).subscribe(new Consumer<ResponseBody<Object>>() {
            @Override
            public void accept(ResponseBody<Object> result) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                SaveLogUtil.httpError("获取设备信息:" + throwable.getMessage());
            }
        });
    }
    @SuppressLint("CheckResult")
    public static void getPushToken(String deviceno,String pushtoken,String accountid, final HttpRequestCallback<String> callback) {
        PushToken pushToken = new PushToken(deviceno,pushtoken,accountid);
        HttpManager.mHttpServer.getPushToken(pushToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<String>>() {
                    @Override
                    public void accept(ResponseBody<String> result) throws Exception {
                        if (callback != null) {
                            // A reply never reaches onSuccess or onFailure; a failed result is
                            // only logged, and the callback hears of it only through onFinish.
                            if (!result.isSuccess()) {
                                SaveLogUtil.httpError("上传pushtoken:" + result.getResultMessage());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As elsewhere, if onError throws, the exception is printed and onFinish
                        // is skipped.
                        try {
                            if (callback != null) {
                                SaveLogUtil.httpError("上传pushtoken:" + throwable.getMessage());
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
