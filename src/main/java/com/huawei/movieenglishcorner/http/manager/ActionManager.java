/*
 * Calls four activity and reward endpoints on the shared HTTP service. Each method builds its
 * request, runs it on the RxJava io scheduler and switches to the main thread. It then reports
 * through the caller's HttpRequestCallback: onSuccess or onFailure depending on the reply's
 * success flag, or onError when an error is thrown. onFinish follows in each case. Non-success
 * replies and thrown errors are also written through SaveLogUtil.httpError. With a null callback
 * the request is still sent, but its result is dropped.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.RequestBody.RequestBodys;
import com.huawei.movieenglishcorner.http.model.Actioninfo;
import com.huawei.movieenglishcorner.http.model.Invitation;
import com.huawei.movieenglishcorner.http.model.InvitationMessage;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ActionManager {
    public static void getActionList(final HttpRequestCallback<ArrayList<Actioninfo>> callback) {
        // The request carries only the fixed application id literal that every call here uses; no
        // user id is sent.
        HttpManager.mHttpServer.getActivitylist("1000000403952331").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<ArrayList<Actioninfo>>>() {
            @Override
            public void accept(ResponseBody<ArrayList<Actioninfo>> responseBody) throws Exception {
                if (callback != null) {
                    if (responseBody.isSuccess()) {
                        // A successful reply with null content becomes an empty list, so callers
                        // never see null on the success path.
                        if (responseBody.getContent() != null) {
                            LogUtil.i("isSuccess()");
                            callback.onSuccess(responseBody.getContent());
                        } else {
                            LogUtil.i("isSuccess()--null");
                            callback.onSuccess(new ArrayList<Actioninfo>());
                        }
                    } else {
                        SaveLogUtil.httpError(" 获取活动列表:" + responseBody.getResultMessage());

                        // The failure path passes on the reply's code, message and content; the
                        // content may be null.
                        callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                    }
                    // onFinish runs after either branch, so it is the last callback call on the
                    // reply path.
                    callback.onFinish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The try block keeps an exception thrown inside the callback from escaping this
                // error consumer.
                try {
                    if (callback != null) {
                        callback.onError(throwable);
                        SaveLogUtil.httpError(" 获取活动列表:" + throwable.getMessage());

                        callback.onFinish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static void getNewUserpoints(String actionId, final HttpRequestCallback<String> callback) {
        // The body gets the stored user id, the fixed application id and the caller's actionId;
        // userAction stays unset.
        RequestBodys body = new RequestBodys();
        body.getnewuserpoints(SettingInfo.getInstance().getUserId(), "1000000403952331", actionId);
        HttpManager.mHttpServer.getnewuserpoints(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<String>>() {
            @Override
            public void accept(ResponseBody<String> responseBody) throws Exception {
                if (callback != null) {
                    if (responseBody.isSuccess()) {
                        // The content is passed on as it is, with no empty-value substitution as
                        // in the activity list.
                        callback.onSuccess(responseBody.getContent());
                    } else {
                        SaveLogUtil.httpError(" 新用户注册送花币:" + responseBody.getResultMessage());

                        callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                    }
                    callback.onFinish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                try {
                    if (callback != null) {
                        callback.onError(throwable);
                        SaveLogUtil.httpError(" 新用户注册送花币:" + throwable.getMessage());

                        callback.onFinish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户分享活动
     */
    public static void getShareResult(final HttpRequestCallback<String> callback) {
        RequestBodys body = new RequestBodys();
        // addBehavior fills userAction with its fixed code in place of an actionId.
        body.addBehavior(SettingInfo.getInstance().getUserId(), "1000000403952331");
        HttpManager.mHttpServer.addBehavior(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<String>>() {
            @Override
            public void accept(ResponseBody<String> responseBody) throws Exception {
                if (callback != null) {
                    if (responseBody.isSuccess()) {
                        callback.onSuccess(responseBody.getContent());
                    } else {
                        SaveLogUtil.httpError(" 用户分享活动得花币:" + responseBody.getResultMessage());

                        callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(), responseBody.getContent());
                    }
                    callback.onFinish();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                try {
                    if (callback != null) {
                        callback.onError(throwable);
                        SaveLogUtil.httpError(" 用户分享活动得花币:" + throwable.getMessage());

                        callback.onFinish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * The Disposable returned by subscribe is dropped, so callers have no way to cancel this
     * request.
     */
    @SuppressLint("CheckResult")
    public static void getMyInvitationManager(final HttpRequestCallback<Invitation<InvitationMessage>> callback) {
        // Integer.parseInt runs on the caller's thread before anything is sent. A user id that is
        // null, empty or not a decimal int throws NumberFormatException straight out of this
        // method, and no callback method runs.
        HttpManager.mHttpServer.getMyInvitation(Integer.parseInt(SettingInfo.getInstance().getUserId()), "1000000403952331").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody<Invitation<InvitationMessage>>>() {
            @Override
            public void accept(ResponseBody<Invitation<InvitationMessage>> body) throws Exception {
                if (callback != null) {
                    if (body.isSuccess()) {
                        callback.onSuccess(body.getContent());
                    } else {
                        SaveLogUtil.httpError(" 老拉新结果:" + body.getResultMessage());

                        callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                    }
                    callback.onFinish();
                }
            }
        }, new Consumer<Throwable>() {
            // This consumer has no try block, so an exception thrown inside onError or onFinish is
            // not caught here.
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onError(throwable);
                    SaveLogUtil.httpError("老拉新结果:" + throwable.getMessage());

                    callback.onFinish();
                }
            }
        });
    }
}
