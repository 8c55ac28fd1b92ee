/*
 * Runs the launch screen, which can show a timed advert and then opens MainActivity once three
 * readiness flags in prepareOk are all true. Index 0 is set by the storage-permission callback,
 * index 1 by CacheThread after loading the home lists from local files, and index 2 by the
 * push-token and sign-in chain. toMainActivity checks the flags and posts TO_MAINATY to mHandler.
 * While showAction is true that message is re-posted every 200 ms instead of navigating. onResume
 * requests the advert and onPause drops every pending message; a tap on the image opens a web page
 * and a tap on the countdown skips ahead.
 */
package com.huawei.movieenglishcorner;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.movieenglishcorner.agent.HMSAgent;
import com.huawei.movieenglishcorner.agent.common.handler.ConnectHandler;
import com.huawei.movieenglishcorner.agent.hwid.handler.SignInHandler;
import com.huawei.movieenglishcorner.agent.push.handler.GetTokenHandler;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.GetuserinfoManager;
import com.huawei.movieenglishcorner.http.manager.ScreenManager;
import com.huawei.movieenglishcorner.http.model.Banner;
import com.huawei.movieenglishcorner.http.model.Recommend;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.http.model.ScreenInfo;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.revicer.HuaweiPushRevicer;
import com.huawei.movieenglishcorner.services.LocalWordLibsService;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.DeviceTokenUtil;
import com.huawei.movieenglishcorner.utils.FileUtil;
import com.huawei.movieenglishcorner.utils.GlideUtils;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.huawei.movieenglishcorner.view.circleprogress.CircleProgress;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements HuaweiPushRevicer.IPushCallback {


    @BindView(R.id.action_image)
    ImageView actionImage;
    @BindView(R.id.circle_progress_bar)
    CircleProgress circleProgressBar;

    /**
     * Slot 0 is set by the permission callback, slot 1 by CacheThread and slot 2 by the token
     * path. The slots are written from different threads and callbacks and are never reset, so
     * once all three are true every later toMainActivity call posts navigation.
     */
    private boolean[] prepareOk = new boolean[3];
    //倒计时执行的时间
    int time = 3;
    //活动广告的链接
    String imageUrl = "";
    //活动广告链接跳转的地址
    String atyUrl = "";
    //标记是否要显示动态广告，如果没有 请求网络或显示完成都要进入首页
    private boolean showAction = false;
    //是否要执行倒计时界面消失
    private boolean isfinish = false;
    //是否在后台运行
    private boolean isPause = false;


    /**
     * 跳转主页面
     */
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the activity, so the countdown, navigation and advert
        // jump all happen on the UI thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.TIME_REFRESH: //刷新倒计时
                    LogUtil.i("  Constants.TIME_REFRESH:");
                    // The hint shows the value before it is decremented. With time 3 the ticks
                    // show 3, 2, 1 and 0 one second apart, and the 0 tick leads to navigation.
                    circleProgressBar.setHint(String.valueOf(time));
                    if (time > 0) {
                        sendEmptyMessageDelayed(Constants.TIME_REFRESH, 1000L);
                        time--;
                    } else {
                        // The countdown end clears showAction and posts TO_MAINATY directly
                        // without consulting prepareOk, so navigation is not held back by the
                        // readiness flags here.
                        showAction = false;
                        removeMessages(Constants.TO_MAINATY);
                        LogUtil.i("Constants.TO_MAINATY---");
                        sendEmptyMessage(Constants.TO_MAINATY);
                    }
                    break;
                case Constants.TO_MAINATY: //进入主界面
                    LogUtil.i("  case Constants.TO_MAINATY:");
                    // showAction is set to true before leaving, so any queued TO_MAINATY arriving
                    // afterwards takes the other branch instead of starting MainActivity a second
                    // time.
                    if (!showAction) {
                        showAction = true;
                        Intent mIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                        //android 9.0及以上要加--Intent.FLAG_ACTIVITY_NEW_TASK
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(mIntent);
                        finish();
                    } else {
                        // While an advert is pending or showing and the screen is visible, the
                        // message polls itself every 200 ms until the countdown end, a skip tap or
                        // a failed advert request clears showAction. Once onStop clears isfinish
                        // the poll stops, and onResume restarts it through toMainActivity.
                        if (isfinish) {
                            sendEmptyMessageDelayed(Constants.TO_MAINATY, 200L);

                        }
                    }

                    break;
                case Constants.TO_ACTION: //跳转活动页
                    // Leaves the launch screen for the advert's page without ever opening
                    // MainActivity.
                    WebViewActivity.startWebViewActivityFromAty(WelcomeActivity.this, atyUrl);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    String sbId;

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the 200 ms TO_MAINATY polling while the screen is not visible.
        isfinish = false;
    }

    @Override
    protected int getContentViewId() {
        //设置欢迎页全屏
        setTheme(R.style.AppTheme_FullScreen);
        return R.layout.activity_welcome;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        // When this activity is not the root of its task, it closes at once, and none of the
        // readiness work below is started.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        checkPermission();
        HuaweiPushRevicer.registerPushCallback(this);
        getSb();
        // getToken runs after the connect callback whatever result code it reports.
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                LogUtil.i("HMS connect end:" + rst);
                getToken();
            }
        });
        //初始化缓存库：同步首页各模块的缓存信息
        new CacheThread().start();
        //初始化本地单词库
        Intent intent = new Intent(MovieEnglishCornerApplication.getInstance(),
                LocalWordLibsService.class);
        MovieEnglishCornerApplication.getInstance().startService(intent);
    }

    /**
     * Stores the device string both in sbId and in SettingInfo; getTokenRequest later needs sbId
     * to be non-empty.
     */
    private void getSb() {
        //获取设备信息
        sbId = DeviceTokenUtil.getDeviceInfo(this);
        SettingInfo.getInstance().setsbId(sbId);
        //sb数据上报
        GetuserinfoManager.getsb(SettingInfo.getInstance().getsbId());
    }

    /**
     * 先检查是否有本地权限
     */
    private void checkPermission() {
        // Slot 0 becomes true whether or not the permission was granted; the outcome is only
        // recorded in SettingInfo.
        SysUtil.requestSDPermissions(this, new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                prepareOk[0] = true;
                if (aBoolean) {
                    SettingInfo.getInstance().setPermissionsRequested(true);
                } else {
                    SettingInfo.getInstance().setPermissionsRequested(false);
                }
                toMainActivity();
            }
        });
    }

    /**
     * 获取欢迎页广告信息
     */
    private void setData() {
        // Setting showAction before the request makes any TO_MAINATY that arrives meanwhile wait.
        // The failure, error and empty-content branches clear it again so the next poll navigates.
        showAction = true;
        //设置标记位,等待完成后进入主页面
        ScreenManager.getScreen(new HttpRequestCallback<ScreenInfo>() {
            @Override
            public void onFinish() {
                LogUtil.i("onFinish()");
            }

            @Override
            public void onSuccess(ScreenInfo screenInfo) {
                LogUtil.i("onSuccess:" + screenInfo);
                // A response that arrives while paused is ignored and leaves showAction true; the
                // next onResume makes a fresh request.
                if (!isPause) {
                    if (screenInfo != null && !TextUtils.isEmpty(screenInfo.getContentFile())) {
                        imageUrl = Api.HTTP_ADDRESS + screenInfo.getContentFile();
                        if (screenInfo.getActivityUrl() != null) {
                            atyUrl = screenInfo.getActivityUrl();
                        }
                        GlideUtils.glideUrlToImage(WelcomeActivity.this, actionImage, imageUrl);
                        actionImage.setVisibility(View.VISIBLE);
                        if (screenInfo.getDuration() != null) {
                            // The duration is clamped to 0..5 seconds: for example "8" becomes 5,
                            // "-2" becomes 0 and "4" stays 4. Without a duration, the current
                            // value of time is kept.
                            time = Integer.valueOf(screenInfo.getDuration());
                            time = time <= 5 ? time : 5;
                            time = time <= 0 ? 0 : time;
                        }
                        // Sets the progress animation to the countdown length in milliseconds, so
                        // 5 seconds gives 5000. With time 0 the bar stays hidden, and the first
                        // tick navigates at once.
                        circleProgressBar.setAnimTime(Long.valueOf(time * 1000));
                        circleProgressBar.setMaxValue(100f);
                        circleProgressBar.setValue(100f);
                        if (time > 0) {
                            circleProgressBar.setVisibility(View.VISIBLE);
                        }
                        mHandler.sendEmptyMessage(Constants.TIME_REFRESH);
                    } else {
                        showAction = false;
                    }
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ScreenInfo data) {
                LogUtil.i("resultMsg：" + resultMsg);
                showAction = false;
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.i("onError：");
                showAction = false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume() ");
        isPause = false;
        isfinish = true;
        // The bar is hidden and returned to minimal values, so an earlier advert's progress does
        // not show before the new request answers.
        resetProgress();
        setData();
        // onStop may have dropped a pending TO_MAINATY, so navigation is re-posted here if all
        // readiness flags are already set.
        toMainActivity();
    }

    private void resetProgress() {
        circleProgressBar.setVisibility(View.GONE);
        circleProgressBar.setAnimTime(1L);
        circleProgressBar.setMaxValue(1f);
        circleProgressBar.setValue(1f);
        circleProgressBar.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("onPause()");
        isPause = true;
        // Freezes the countdown, navigation and advert jump while in the background; onResume
        // starts again from a new advert request.
        mHandler.removeMessages(Constants.TO_MAINATY);
        mHandler.removeMessages(Constants.TIME_REFRESH);
        mHandler.removeMessages(Constants.TO_ACTION);
    }

    /**
     * 点击倒计时按钮或者广告都需要跳转到主页面,或者跳转活动页
     *
     * @param view 倒计时和图片view
     */
    @OnClick({R.id.action_image, R.id.circle_progress_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_image:
                // The image counts as a link only when atyUrl has more than two characters;
                // otherwise a tap is ignored and the countdown continues.
                if (!TextUtils.isEmpty(atyUrl) && atyUrl.length() > 2) {
                    //跳转活动界面
                    mHandler.removeMessages(Constants.TO_MAINATY);
                    mHandler.removeMessages(Constants.TIME_REFRESH);
                    mHandler.sendEmptyMessage(Constants.TO_ACTION);
                }
                break;
            case R.id.circle_progress_bar:
                // Skipping clears showAction, so the TO_MAINATY sent next opens MainActivity at
                // once, even before every prepareOk slot is true.
                showAction = false;
                mHandler.removeMessages(Constants.TO_MAINATY);
                mHandler.removeMessages(Constants.TIME_REFRESH);
                mHandler.sendEmptyMessage(Constants.TO_MAINATY);
                break;
        }
    }

    /**
     * 从本地缓存初始化首页数据
     */
    private class CacheThread extends Thread {
        /**
         * The finally block sets slot 1 even when a loader throws, so a bad cache file cannot hold
         * up the launch.
         */
        @Override
        public void run() {
            try {
                getBannerCache();
                getSceneClassify();
                getRecommend();
                getFilms();
                getFilmFragments();
            } finally {
                prepareOk[1] = true;
                LogUtil.i("Constants.TO_MAINATY---");
                toMainActivity();
            }
        }
    }


    /**
     * 从本地缓存获取banner 数据
     */
    private void getBannerCache() {
        // The TypeToken carries the generic list type that the cache reader needs to rebuild
        // ArrayList<Banner>.
        TypeToken<ArrayList<Banner>> typeToken = new TypeToken<ArrayList<Banner>>() {
        };
        Type type = typeToken.getType();
        ArrayList<Banner> stores =
                (ArrayList<Banner>) FileUtil.getHomeDataCache("home_banner.txt", type);
        // The shared list is replaced only when the file yields items, so a missing or empty cache
        // keeps whatever CacheManager already holds.
        if (stores != null && !stores.isEmpty()) {
            CacheManager.banners.clear();
            CacheManager.banners.addAll(stores);
        }
    }

    /**
     * 从本地缓存获取系列分类
     */
    private void getSceneClassify() {
        TypeToken<ArrayList<SceneClassify>> typeToken = new TypeToken<ArrayList<SceneClassify>>() {
        };
        Type type = typeToken.getType();
        ArrayList<SceneClassify> stores =
                (ArrayList<SceneClassify>) FileUtil.getHomeDataCache("home_scene_classify.txt", type);
        if (stores != null && !stores.isEmpty()) {
            CacheManager.sceneClassifies.clear();
            CacheManager.sceneClassifies.addAll(stores);
        }
    }

    /**
     * 从本地缓存获取精选推荐
     */
    private void getRecommend() {
        TypeToken<ArrayList<Recommend>> typeToken = new TypeToken<ArrayList<Recommend>>() {
        };
        Type type = typeToken.getType();
        ArrayList<Recommend> stores =
                (ArrayList<Recommend>) FileUtil.getHomeDataCache("home_recommend1.txt", type);
        if (stores != null && !stores.isEmpty()) {
            CacheManager.recommends.clear();
            CacheManager.recommends.addAll(stores);
        }
    }

    /**
     * 从本地缓存获取影视
     */
    private void getFilms() {
        TypeToken<ArrayList<Video>> typeToken = new TypeToken<ArrayList<Video>>() {
        };
        Type type = typeToken.getType();
        ArrayList<Video> stores =
                (ArrayList<Video>) FileUtil.getHomeDataCache("home_film.txt", type);
        if (stores != null && !stores.isEmpty()) {
            CacheManager.films.clear();
            CacheManager.films.addAll(stores);
        }
    }

    /**
     * 从本地缓存获取影视片段
     */
    private void getFilmFragments() {
        // The short-film cache is read as Recommend items, not Video, and is stored in
        // CacheManager.shortFilms.
        TypeToken<ArrayList<Recommend>> typeToken = new TypeToken<ArrayList<Recommend>>() {
        };
        Type type = typeToken.getType();
        ArrayList<Recommend> stores = (ArrayList<Recommend>) FileUtil.getHomeDataCache("home_short_film1.txt", type);
        if (stores != null && !stores.isEmpty()) {
            CacheManager.shortFilms.clear();
            CacheManager.shortFilms.addAll(stores);
        }
    }

    /**
     * 如果三个块都完成了 发送消息跳入主界面
     */
    private synchronized void toMainActivity() {

        // Returns at the first slot that is still false, so only the call that finds all three
        // slots true posts navigation.
        for(int i=0;i<prepareOk.length;i++) {
            if( !prepareOk[i]){
                return;
            }
        }
        // Removing a pending TO_MAINATY first keeps at most one copy queued when several readiness
        // callbacks finish close together.
        mHandler.removeMessages(Constants.TO_MAINATY);
        LogUtil.i("Constants.TO_MAINATY---");
        mHandler.sendEmptyMessage(Constants.TO_MAINATY);
    }

    private void getToken() {
        LogUtil.i("get token: begin");
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                LogUtil.i("get token: end" + " code=" + rtnCode);
                // A non-zero code marks slot 2 done at once; code 0 leaves it to the token
                // broadcast handled in onReceive.
                if (rtnCode != 0) {
                    prepareOk[2] = true;
                    toMainActivity();
                }
            }
        });
    }

    @Override
    public void onReceive(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            Bundle b = intent.getExtras();
            // Step 2 is reached through this broadcast after a successful token request, so the
            // readiness path waits until a token update arrives here.
            if (b != null && "action.updateToken".equals(action)) {
                String token = b.getString("action.updateToken");
                LogUtil.i("token:" + token);
                login(token);
            } else if (b != null && "action.updateUI".equals(action)) {
                b.getString("log");
            }
        }
    }

    private void login(final String token) {
        // Whatever the sign-in result, getTokenRequest runs and so slot 2 is eventually set; only
        // a successful result with data copies the account fields into SettingInfo.
        HMSAgent.Hwid.signIn(false, new SignInHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onResult(int rtnCode, SignInHuaweiId signInResult) {
                if (rtnCode == 0 && signInResult != null) {
                    LogUtil.i("登录成功：" + signInResult.toString());
                    SettingInfo.getInstance().setHwOpenId(signInResult.getOpenId());
                    SettingInfo.getInstance().setmPhotoAddress(signInResult.getPhotoUrl());
                    SettingInfo.getInstance().setmAccount(signInResult.getDisplayName());
                    SettingInfo.getInstance().setHwUid(signInResult.getUid());
                }
                getTokenRequest(token);
            }
        });
    }

    private void getTokenRequest(String token) {

        LogUtil.i(token + " -- " + sbId + " -- " + SettingInfo.getInstance().getUserId());
        // The token is uploaded only when sbId, the token and the user id are all non-empty;
        // otherwise slot 2 is set straight away.
        if (!TextUtils.isEmpty(sbId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
            GetuserinfoManager.getPushToken(sbId, token, SettingInfo.getInstance().getUserId(),
                    new HttpRequestCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            LogUtil.i("Constants.TO_MAINATY---");
                            // Slot 2 is set in onFinish rather than onSuccess, so a failed upload
                            // still lets the launch continue when onFinish runs.
                            prepareOk[2] = true;
                            toMainActivity();
                        }
                    });
        } else {
            prepareOk[2] = true;
            LogUtil.i("Constants.TO_MAINATY---");
            toMainActivity();
        }


    }

    /**
     * 屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back and Home key-up events are consumed, so they cannot leave the launch screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void openLocalAty() {
        // On the first call this records the current time as the app start. On later calls it
        // replaces the stored time with DateUtils.getStartTime of it and reports an
        // ACTION_TIMER_APP event from that start to now, tagged with this page's name.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.
                    getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                            DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "欢迎页");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the push callback that init registered, so broadcasts no longer reach a
        // destroyed activity.
        HuaweiPushRevicer.unRegisterPushCallback(this);
    }
}
