/*
 * Submits an edit of the current user's sex and phone to the HTTP service and reports the string
 * result through an HttpRequestCallback. The request body is built from the SettingInfo
 * singleton's open id and user id plus a fixed app id, and the caller's hasInv flag decides
 * whether an old user id goes with it. The network call runs on the io scheduler, and results are
 * delivered on the main thread.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.model.ModifyInfo;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyInfoManager {

    /**
     * This static holds the request most recently built by any call and is overwritten on every
     * call, so concurrent calls share it.
     */
    private static ModifyInfo modifyInfo;

    @SuppressLint("CheckResult")
    public static void modifyuserinformation(String sex,String phone,String oldUserId,int hasInv,final HttpRequestCallback<String> callback) {
        // onStart is called before any null check, so callback must not be null.
        callback.onStart();
        // When hasInv is 1, the request is built without oldUserId. Any other value, for example
        // 0, adds oldUserId as an extra constructor argument.
        if (hasInv == 1){
            modifyInfo = new ModifyInfo(SettingInfo.getInstance().getHwOpenId(), sex, phone, SettingInfo.getInstance().getUserId(),"YOUR_APP_ID");
        }else {
            modifyInfo = new ModifyInfo(SettingInfo.getInstance().getHwOpenId(), sex, phone, SettingInfo.getInstance().getUserId(),"YOUR_APP_ID",oldUserId);
        }

        HttpManager.mHttpServer.modifyuserinfo(modifyInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<String>>() {
                    @Override
                    public void accept(ResponseBody<String> responseBody) throws Exception {
                        // Success passes the response content to onSuccess; a failure is logged
                        // and passes its code, message and content to onFailure; onFinish always
                        // comes last.
                        if (callback != null) {
                            if (responseBody.isSuccess()) {
                                callback.onSuccess(responseBody.getContent());
                            } else {
                                SaveLogUtil.httpError( "编辑用户信息:" + responseBody.getResultMessage());
                                callback.onFailure(responseBody.getResultCode(), responseBody.getResultMessage(),responseBody.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The try stops exceptions thrown inside the caller's error handling from
                        // reaching the RxJava error handler.
                        try {
                            if (callback != null) {
                                SaveLogUtil.httpError( "编辑用户信息:" + throwable.getMessage());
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
