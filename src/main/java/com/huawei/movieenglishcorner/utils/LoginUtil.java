/*
 * Signs the user in through HMSAgent.Hwid and reports the outcome through LoginCallBack. A
 * successful sign-in first copies the account's open id, photo URL, display name and uid into the
 * SettingInfo singleton. loginAcount then chooses one of two paths. If there is no stored user id,
 * or the app-first-login flag is set, UserLogin asks the server for user info. Otherwise success
 * is reported at once and a word sync may start. Failures clear the stored account and report
 * (false, false).
 */
package com.huawei.movieenglishcorner.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.PerfectPersonInformationActivity;
import com.huawei.movieenglishcorner.agent.HMSAgent;
import com.huawei.movieenglishcorner.agent.hwid.handler.SignInHandler;
import com.huawei.movieenglishcorner.dbmanager.DbWordManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.GetuserinfoManager;
import com.huawei.movieenglishcorner.http.model.GetUserInfo;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.services.SynService;

public class LoginUtil {
    /**
     * Receives the login result; the second flag is true only when the server marks this as the
     * user's first login.
     */
    public interface LoginCallBack{
        void isloginSuccess(boolean bool,boolean isFirstLogin);
    }
    /**
     * Shortcut that passes 0 as the authorization code.
     */
    public static void signIn(final boolean forceLogin,LoginCallBack loginCallBack ){
        LogUtil.i("signIn forceLogin="+forceLogin);
        signIn(forceLogin,0,loginCallBack);
    }
    public static void signIn(final boolean forceLogin,int eAuthorizationCode,LoginCallBack loginCallBack){
        signInAccount(forceLogin,eAuthorizationCode,loginCallBack);
    }
    /**
     * The code is only carried along to loginAcount and UserLogin; the forceLogin flag goes
     * straight to the sign-in agent.
     */
    public static void signInAccount(final boolean forceLogin,final int eAuthorizationCode,final LoginCallBack callBack){
        HMSAgent.Hwid.signIn(forceLogin, new SignInHandler() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResult(int rtnCode, SignInHuaweiId signInHuaweiId) {
                // A result counts as success only when rtnCode is 0 and an account object came
                // back; any other pair takes the failure branch.
                if (rtnCode == 0&&signInHuaweiId!=null) {
                    LogUtil.i("登录成功："+signInHuaweiId.toString());
                    // These values must be stored before loginAcount runs, because later server
                    // calls and screens read the account from SettingInfo.
                    SettingInfo.getInstance().setHwOpenId(signInHuaweiId.getOpenId());
                    SettingInfo.getInstance().setmPhotoAddress(signInHuaweiId.getPhotoUrl());
                    SettingInfo.getInstance().setmAccount(signInHuaweiId.getDisplayName());
                    SettingInfo.getInstance().setHwUid(signInHuaweiId.getUid());
                    loginAcount(forceLogin,eAuthorizationCode,callBack);

                } else {
                    LogUtil.i("登录---error: " + rtnCode);
                    SettingInfo.getInstance().resetAcount();
                    if (callBack!=null){
                        // The failure callback is posted to the application's main looper, so the
                        // caller always sees it on the main thread, whatever thread delivered the
                        // sign-in result.
                        new Handler(MovieEnglishCornerApplication.getInstance().getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.isloginSuccess(false,false);
                            }
                        });
                    }
                }
            }
        });
    }
    private static void loginAcount(final boolean forceLogin,int eAuthorizationCode,final LoginCallBack callBack) {
        // A server round trip is needed when no user id has been stored yet, or when the
        // app-first-login flag is set. Otherwise the cached id is trusted and the server is
        // skipped.
        if (TextUtils.isEmpty(SettingInfo.getInstance().getUserId()) || SettingInfo.getInstance().isAppFirstLogin()) {
            UserLogin(forceLogin, eAuthorizationCode, callBack);
        } else {
            if (callBack != null) {
                new Handler(MovieEnglishCornerApplication.getInstance().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.isloginSuccess(true,false);
                    }
                });
            }
            // Sync is started only on this cached path; a fresh server login does not trigger it
            // here.
            startSyn();


        }
    }
    /**
     * Fetches the user's info from the server and turns the response into a callback result. The
     * first-login and not-first branches call the callback directly, not through a Handler post.
     */
    private static void UserLogin(boolean forceLogin, final int eAuthorizationCode, final LoginCallBack callBack) {

        LogUtil.i("UserLogin---");
        GetuserinfoManager.getuserinformation(new HttpRequestCallback<ResponseBody<GetUserInfo>>() {
            @Override
            public void onSuccess(ResponseBody<GetUserInfo> data) {
                // Both a null body and a body whose isSuccess() is false are treated as failure.
                if (data!=null&&data.isSuccess()){
                    SettingInfo.getInstance().setUserId(data.getContent().getUserId());
                    LogUtil.i("isSuccess()");
                    // For a first login the profile-completion screen is opened, the first-login
                    // flag is stored as true, and the callback gets (true, true). The return skips
                    // the rest of the method.
                    if (data.getContent().isFirst()) {
                        Context ctx=MovieEnglishCornerApplication.getInstance();
                        Intent intent =  new Intent(ctx, PerfectPersonInformationActivity.class);
                        // Starting an activity from the application context needs NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                        SettingInfo.getInstance().setIsFirstLogin(true);
                        LogUtil.i(SettingInfo.getInstance().getIsFirstLogin()+"");
                        if (callBack != null) {
                            callBack.isloginSuccess(true, true);
                        }
                        return;
                    } else {
                        SettingInfo.getInstance().setIsFirstLogin(false);
                        if (callBack != null) {
                            callBack.isloginSuccess(true, false);
                        }

                    }

                }else {
                    // A failure status from the server clears the account and reports (false,
                    // false).
                    if (callBack != null) {
                        SettingInfo.getInstance().resetAcount();
                        callBack.isloginSuccess(false,false);
                    }
                }
            }
            @Override
            public void onFailure(String resultCode, String resultMsg, ResponseBody<GetUserInfo> data) {
                // The result is reported before any toast or navigation happens.
                if (callBack != null) {
                    SettingInfo.getInstance().resetAcount();
                    callBack.isloginSuccess(false,false);
                }
                // When the message exactly matches this server text, a toast is shown and the
                // account center activity of another package is opened. Any other message only
                // shows a generic service-error toast.
                if (resultMsg.equals("operation fail! 一个设备只能登录5个不同的华为号")){
                    ToastUtils.showToast(MovieEnglishCornerApplication.getInstance(),"一个设备只能登录5个不同的华为号!");
                    Context ctx=MovieEnglishCornerApplication.getInstance();
                    ComponentName cn = new ComponentName("com.huawei.hwid", "com.huawei.hwid20.AccountCenter.CenterActivity");
                    Intent intent = new Intent().setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                    return;
                }else {
                    ToastUtils.showToast(MovieEnglishCornerApplication.getInstance(), "服务异常，稍后再试");
                }
            }

            @Override
            public void onError(Throwable error) {
                // Network or parsing errors clear the account and report failure, then log the
                // message and show a network-error toast.
                if (callBack != null) {
                    SettingInfo.getInstance().resetAcount();
                    callBack.isloginSuccess(false,false);
                }
                LogUtil.i(error.getMessage());
                ToastUtils.showToast(MovieEnglishCornerApplication.getInstance(), "网络异常，稍后再试");
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Starts SynService unless DbWordManager reports that syncing is already done, so repeated
     * logins do not start it again.
     */
    private static void startSyn() {
        LogUtil.i("startSyn()");
        if (!DbWordManager.getInstance().isSyn()) {
            Intent intent = new Intent(MovieEnglishCornerApplication.getInstance(), SynService.class);
            MovieEnglishCornerApplication.getInstance().startService(intent);
        }
    }

}
