/*
 * Sends analytics events to the server and never reports back to the caller. getuseractionNew
 * takes an action code and up to four values and pads any missing values with empty strings. It
 * checks that a user id and an action exist and that sending is on, then logs the event and posts
 * it on the io scheduler. getuseractionall posts a user action code together with the fixed
 * application id, and three shortcut methods call it with fixed codes. Replies and errors are
 * received but not acted on.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.UserActionAll;
import com.huawei.movieenglishcorner.http.model.UserActionNew;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 数据埋点
 */

public class DataBurialPointManager {

    /**
     * Switch read by getuseractionNew: while it is false, those events are dropped before logging
     * or sending. getuseractionall does not check it.
     */
    static boolean isSenddata = true;
    public static String ACTION_SEARCH = "QV_SEARCH";//搜索
    public static String ACTION_BANNER = "QV_BANNER";//BANNER
    public static String ACTION_MSG_READ = "QV_MSG_READ";//消息阅读
    public static String ACTION_MSG_SHARE = "QV_MSG_SHARE";//消息转发
    public static String ACTION_TIMER_APP = "QV_OPEN_PAGE";//启动APP 或 APP打开至前台
    public static String ACTION_JUHE = "QV_JUHE";//剧合
    public static String ACTION_LIANXI = "QV_LIANXI";//练习
    public static String ACTION_LIANXI_ANSWER = "QV_LXJG";//练习答案
    public static String ACTION_TIAOGUO = "QV_TIAOGUO";//跳过
    public static String ACTION_ADD_WORD = "QV_ADD_WORD";//添加生词
    public static String ACTION_JIEXI = "QV_JIEXI";//解析
    public static String ACTION_CATE_CLICK = "QV_CATE_CLICK";//标签点击
    public static String ACTION_VIDEO_SET = "QV_VIDEO_SET";//视频设置
    public static String ACTION_VIDEO_SOURCE = "QV_VIDEO_SOURCE";//视频进入来源(进入视频页面用户使用时长)
    public static String ACTION_VIDEO_PLAY = "QV_VIDEO_PLAY";//视频播放
    public static String ACTION_VIDEO_OTHER = "QV_VIDEO_OTHER";//其他操作
    public static String ACTION_TAICI = "QV_TAICI";//台词
    public static String ACTION_MRYJ_CLICK = "QV_MRYJ_CLICK";//每日一句点击
    public static String ACTION_TIMER_PAGE = "QV_TIMER_PAGE";
    public static String ACTION_CLICK = "QV_CLICK";// 点击
    public static String ACTION_SCENE = "QV_SCENE";// 场景
    public static String ACTION_CHILD_SCENE = "QV_CHILD_SCENE";//子场景
    public static String ACTION_ZDDC_SEE = "QV_ZDDC_SEE";//重点单词查看次数
    public static String ACTION_NEXT_PLAY = "QV_NEXT_PLAY";//观看任务播放
    public static String ACTION_VIDEO_REPLAY = "QV_VIDEO_REPLAY";//镜头回放
    public static String ACTION_QRQM_CLICK = "QV_QRQM_CLICK";
    public static String ACTION_GD = "QV_GD";//跟读

    /**
     * Plain string codes for callers to pass as event values; no method in this class reads them.
     */
    public static String SKIP_TYPE_0 = "0";
    public static String SKIP_TYPE_1 = "1";
    public static String USER_ACTION_0 = "0";
    public static String USER_ACTION_1 = "1";
    public static String USER_ACTION_2 = "2";
    public static String USER_ACTION_3 = "3";
    public static String USER_ACTION_4 = "4";
    public static String USER_ACTION_5 = "5";
    public static String USER_ACTION_6 = "6";
    public static String USER_ACTION_8 = "8";
    public static String USER_ACTION_9 = "9";
    public static String USER_ACTION_10 = "10";

    public static String SERVICE_USER_ACTION_0 = "0";//访问
    public static String SERVICE_USER_ACTION_1 = "1";//点赞
    public static String SERVICE_USER_ACTION_3 = "3";//分享

    /**
     * 其他上报（APP打开、分享、每日一句、场景、子场景、下一个任务等等）
     */
    public static void getuseractionNew(String action, String value1) {
        // Unused value slots become "" rather than null, so every event built here carries four
        // values.
        getuseractionNew(action, value1, "", "", "");
    }

    /**
     * 其他上报（APP打开、分享、每日一句、场景、子场景、下一个任务等等）
     */
    public static void getuseractionNew(String action, String value1, String value2) {
        getuseractionNew(action, value1, value2, "", "");
    }


    /**
     * 其他上报（APP打开、分享、每日一句、场景、子场景、下一个任务等等）
     */
    public static void getuseractionNew(String action, String value1, String value2, String value3) {
        getuseractionNew(action, value1, value2, value3, "");
    }

    /**
     * 其他上报（APP打开、分享、每日一句、场景、子场景、下一个任务等等）
     */
    public static void getuseractionNew(String action, String value1, String value2, String value3, String value4) {
        // A missing user id, a missing action or the switch being off makes the method return
        // silently, with nothing logged or sent. TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(SettingInfo.getInstance().getUserId()))
            return;
        if (TextUtils.isEmpty(action))
            return;
        if (!isSenddata)
            return;

        UserActionNew userAction = new UserActionNew(SettingInfo.getInstance().getUserId(), action, value1, value2, value3, value4);
        //日志
        SaveLogUtil.maidianLog(userAction.toString());

        // The event is handed to SaveLogUtil.maidianLog before the request, so it is logged even
        // if sending fails. There is no observeOn, so the reply handlers are not moved to the main
        // thread.
        HttpManager.mHttpServer.getuseractionNew(userAction).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> responseBody) throws Exception {
                        if (!responseBody.isSuccess()) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * 老带新
     */
    public static void OldNewFriends() {
        getuseractionall(SERVICE_USER_ACTION_0);
    }

    /***
     * 老带新分享
     */
    public static void OldNewFriendsShare() {
        getuseractionall(SERVICE_USER_ACTION_1);
    }

    public static void LargeTurntable() {
        getuseractionall(SERVICE_USER_ACTION_3);
    }

    /**
     * Unlike getuseractionNew, this method skips the user id and switch checks and does no
     * logging, so it posts even when the user id is empty; the reply is ignored.
     */
    @SuppressLint("CheckResult")
    public static void getuseractionall(String userAction) {
        // The body combines the stored user id, the fixed application id literal and the caller's
        // code; for example, LargeTurntable sends code "3".
        UserActionAll useractionall = new UserActionAll(SettingInfo.getInstance().getUserId(), "1000000403952331", userAction);
        HttpManager.mHttpServer.getuseractionall(useractionall).
                subscribeOn(Schedulers.io()).
                subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> responseBody) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
