/*
 * Hosts the app's three bottom tabs (home, practice, mine) and the campaign overlays that appear
 * above them, and reports screen-time analytics. init() selects the home tab, checks for a new
 * version, signs in silently, loads the cached list into CacheManager.cikList and sets up speech.
 * After sign-in, getAction() stores campaign info in SettingInfo, and MyHandler, the practice tab
 * and actionCloseed() later read it to add overlay fragments. switchFragment() and sendTime()
 * share showFlag and the app start time in DataBurialPointSetting, so timer events name the tab
 * that was showing.
 */
package com.huawei.movieenglishcorner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.agent.HMSAgent;
import com.huawei.movieenglishcorner.agent.push.handler.DeleteTokenHandler;
import com.huawei.movieenglishcorner.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.movieenglishcorner.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.movieenglishcorner.agent.push.handler.GetPushStateHandler;
import com.huawei.movieenglishcorner.agent.push.handler.QueryAgreementHandler;
import com.huawei.movieenglishcorner.constant.BurialConstants;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.fragment.ActivityFragment;
import com.huawei.movieenglishcorner.fragment.DownloadApkFragment;
import com.huawei.movieenglishcorner.fragment.Home1Fragment;
import com.huawei.movieenglishcorner.fragment.InviteFriendsFragment;
import com.huawei.movieenglishcorner.fragment.MineFragment;
import com.huawei.movieenglishcorner.fragment.PracticeFragment;
import com.huawei.movieenglishcorner.fragment.UpdateApkFragment;
import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.ActionManager;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.LargeTurntableManager;
import com.huawei.movieenglishcorner.http.manager.VersionManager;
import com.huawei.movieenglishcorner.http.model.Actioninfo;
import com.huawei.movieenglishcorner.http.model.InviteFriends;
import com.huawei.movieenglishcorner.http.model.NewApkInfo;
import com.huawei.movieenglishcorner.http.model.PTinfo;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.LoginUtil;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for the update dialog, the huabi campaign fragment and the invite fragment, so
 * their callbacks return here.
 */
public class MainActivity extends BaseActivity implements UpdateApkFragment.OnUpdateApkListener, ActivityFragment.OnHuabiActionListener
        , InviteFriendsFragment.onInviteListener {

    /**
     * Each tag names one tab fragment in the support FragmentManager, so switchFragment() can find
     * an existing instance instead of creating a second one.
     */
    private static final String FRAGMENT_TAG_PRACTICE = "fragmentTagPractice";
    private static final String FRAGMENT_TAG_HOME = "fragmentTagHome";

    private static final String FRAGMENT_TAG_MINE = "fragmentTagMine";

    @BindView(R.id.tv_menuHome)
    TextView tvMenuHome;
    @BindView(R.id.tv_menuMine)
    TextView tvMenuMine;
    @BindView(R.id.tv_menuPractice)
    TextView tvMenuPractice;

    /**
     * The tab fragment now visible, or null before the first switch; onViewClicked() and
     * onKeyDown() rely on it, and switchFragment() hides it when another tab is chosen.
     */
    private Fragment showingFragment;
    /**
     * Stays true unless the version check reports resultCode "1"; it is read only when
     * MineFragment is first created, so a Mine tab built before that response still gets true.
     */
    private boolean isNewest = true;

    /**
     * Index of the last tab passed to switchFragment(): 0 home, 1 practice, 2 mine; sendTime()
     * uses it to pick the label for the timer event.
     */
    int showFlag = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * When no app start time is stored yet it records the current time; otherwise sendTime()
     * reports the time spent so far and resets the start.
     */
    @Override
    protected void openLocalAty() {
        if(TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        }else {
            sendTime();
        }
    }

    /**
     * Selecting home first ensures showingFragment is set before any campaign overlay is added on
     * top of the content.
     */
    @Override
    protected void init() {
        LogUtil.i("init() :");
        onViewClicked(tvMenuHome);
        checkAppVersion();

        // The false flag is passed for this sign-in, unlike the practice tab, which passes true.
        // The campaign list is fetched whether or not sign-in succeeds.
        LoginUtil.signIn(false, new LoginUtil.LoginCallBack() {
            @Override
            public void isloginSuccess(boolean loginSuccess, boolean isFirstLogin) {
                LogUtil.i("isloginSuccess--" + loginSuccess);

                if (loginSuccess) {
                    SettingInfo.getInstance().setAppFirstLogin(false);
                }

                getAction();
            }
        });

        getAllCiku();
        getSpeechKey();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void getSpeechKey() {
        SpeechUtility.createUtility(MainActivity.this, "appid=YOUR_APP_ID");
    }

    /**
     * Runs the request on the io scheduler and the callback on the main thread, so the shared list
     * in CacheManager is only changed on the UI thread.
     */
    private void getAllCiku() {
        LogUtil.i("获取词库");
        HttpManager.mHttpServer
                .getdictionrytypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<List<PTinfo>>>() {
                    @Override
                    public void accept(ResponseBody<List<PTinfo>> listResponseBody) throws Exception {
                        // A response that is not successful keeps whatever the list already held,
                        // and nothing is logged.
                        if (listResponseBody.isSuccess()) {
                            if (listResponseBody.getContent() != null) {
                                // Replaces the shared list's content. A null content leaves
                                // the list unchanged.
                                CacheManager.cikList.clear();
                                CacheManager.cikList.addAll(listResponseBody.getContent());
                            }
                            for (PTinfo text : CacheManager.cikList){
                                LogUtil.i(text.getTypeName());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing error is only logged; the cached list stays as it
                        // was.
                        LogUtil.i("获取词库失败:" + throwable);
                    }
                });
    }

    //检查版本
    private void checkAppVersion() {
        // The update case arrives through onFailure rather than onSuccess; onSuccess does nothing,
        // so the app is treated as current.
        VersionManager.checkAppVersion(
                new HttpRequestCallback<NewApkInfo>() {
                    @Override
                    public void onSuccess(NewApkInfo data) {

                    }

                    @Override
                    public void onFailure(String resultCode, String resultMsg, NewApkInfo data) {
                        // Only resultCode "1" opens UpdateApkFragment; any other failure code
                        // leaves isNewest true and shows nothing.
                        if ("1".equals(resultCode)) {
                            UpdateApkFragment.newInstance(data).show(getSupportFragmentManager(), "updateApk");
                            isNewest = false;
                        }
                    }
                });
    }

    /**
     * Clears all three menu items before marking the chosen one, so exactly one tab shows as
     * selected.
     */
    private void modifyMenuBtnStatus(View view) {
        tvMenuHome.setSelected(false);
        tvMenuMine.setSelected(false);
        tvMenuPractice.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Shows the tab fragment for fragmentTag, creating it on first use, hiding the previous one,
     * and logging a click and timer event for the chosen tab in one transaction.
     */
    private void switchFragment(String fragmentTag) {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The analytics events are sent on every switch, before the transaction, and the timer
        // event measures from the stored app start time to now.
        switch (fragmentTag) {
            case FRAGMENT_TAG_HOME:
                showFlag = 0;
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_CLICK, BurialConstants.CLICK_MAIN);
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(),
                        DateUtils.getMessageDate(),"首页");
                break;
            case FRAGMENT_TAG_PRACTICE:
                showFlag = 1;
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_CLICK, BurialConstants.CLICK_LX);
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(),
                        DateUtils.getMessageDate(),"练习");
                break;
            case FRAGMENT_TAG_MINE:
                showFlag = 2;
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_CLICK, BurialConstants.CLICK_MY);
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(),
                        DateUtils.getMessageDate(),"我的");
                break;
        }

        // A new tab fragment gets the shared handler so it can post SHOW_HUABI or SHOW_TURNTABLE
        // back to this activity.
        if (fragment == null) {
            switch (fragmentTag) {
                case FRAGMENT_TAG_PRACTICE:
                    fragment = new PracticeFragment();
                    ((PracticeFragment) fragment).setHandle(handler);
                    break;
                case FRAGMENT_TAG_HOME:

                    fragment = Home1Fragment.newInstance();
                    ((Home1Fragment) fragment).setHandle(handler);
                    break;
                case FRAGMENT_TAG_MINE:
                    fragment = MineFragment.newInstance(isNewest);
                    ((MineFragment) fragment).setHandle(handler);
                    break;
            }
            ft.add(R.id.fl_content, fragment, fragmentTag);
        } else if (fragment != showingFragment) {
            ft.show(fragment);
        }

        // The user-visible hint is set on the new fragment and cleared on the one being hidden, so
        // only the current tab sees itself as visible.
        fragment.setUserVisibleHint(true);
        if (showingFragment != null && showingFragment != fragment) {
            ft.hide(showingFragment);
            showingFragment.setUserVisibleHint(false);
        }else if(showingFragment == null){
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            LogUtil.i("fragmentList.size()"+fragmentList.size());
            if(fragmentList.size()>1){
                for (Fragment f:fragmentList) {
                    if(f != fragment){
                        ft.hide(f);
                        f.setUserVisibleHint(false);
                    }
                }
            }

        }

        // Recorded before commit so the next switch knows what to hide even though the transaction
        // runs later.
        showingFragment = fragment;
        ft.commit();
    }

    /**
     * Receives campaign requests posted by the tab fragments and by onViewClicked(), checking the
     * weak reference first so nothing runs once the activity has been collected.
     */
    public class MyHandler extends Handler {
        private final WeakReference<MainActivity> mActivty;

        private MyHandler(MainActivity activity) {
            mActivty = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = mActivty.get();
            if (activity != null) {
                switch (msg.what) {
                    // show the huabi activity
                    case Constants.SHOW_HUABI: {
                        LogUtil.i("StartHuabi() {");
                        if(!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())&&(SettingInfo.getInstance().getHuabi_actioninfo() != null)) {
                            switchActionFragment(SettingInfo.getInstance().getHuabi_actioninfo(),"1");
                        }
                        break;
                    }
                    // show the turntable activity
                    case Constants.SHOW_TURNTABLE:{
                        LogUtil.i("Constants.SHOW_TURNTABLE");
                        if(!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())&&(SettingInfo.getInstance().getTurntable_actioninfo() != null)) {
                            showAction(SettingInfo.getInstance().getTurntable_actioninfo(),"1");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Created when the activity is constructed, before init() runs, so tab fragments made in
     * switchFragment() always receive a non-null handler.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Each branch does nothing when the matching fragment type is already showing, so tapping the
     * current tab sends no analytics.
     */
    @OnClick({R.id.tv_menuHome, R.id.tv_menuMine, R.id.tv_menuPractice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_menuHome:
                if (!(showingFragment instanceof Home1Fragment)) {
                    modifyMenuBtnStatus(tvMenuHome);
                    switchFragment(FRAGMENT_TAG_HOME);
                }
                break;
            case R.id.tv_menuMine:
                if (!(showingFragment instanceof MineFragment)) {
                    modifyMenuBtnStatus(tvMenuMine);
                    switchFragment(FRAGMENT_TAG_MINE);
                }
                break;
            case R.id.tv_menuPractice:
                if (!(showingFragment instanceof PracticeFragment)) {
                    // Practice needs a signed-in user; passing true to signIn, unlike the call in
                    // init(), is used for this tab, and a failed sign-in leaves the current tab
                    // unchanged.
                    LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                        @Override
                        public void isloginSuccess(boolean loginSuccess, boolean isFirstLogin) {
                            LogUtil.i("isloginSuccess--" + loginSuccess);

                            if (loginSuccess) {
                                // A first login with huabi info shows the huabi overlay instead of
                                // switching; otherwise the app-first-login flag routes to the
                                // turntable once. Both branches clear that flag, so the next tap
                                // on practice reaches the switch branch.
                                if (isFirstLogin && SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                                    SettingInfo.getInstance().setAppFirstLogin(false);
                                    handler.sendEmptyMessage(Constants.SHOW_HUABI);
                                } else if (SettingInfo.getInstance().isAppFirstLogin()) {
                                    SettingInfo.getInstance().setAppFirstLogin(false);
                                    handler.sendEmptyMessage(Constants.SHOW_TURNTABLE);
                                } else {
                                    modifyMenuBtnStatus(tvMenuPractice);
                                    switchFragment(FRAGMENT_TAG_PRACTICE);
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible BaseFragment gets the key first; if it returns true the activity does
        // nothing else.
        if (showingFragment != null && showingFragment instanceof BaseFragment && ((BaseFragment) showingFragment).onKeyDown(keyCode, event)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When isFastClick(2000) returns true the session time is reported and the activity
            // finishes; otherwise a toast asks for another press. Back is consumed in both cases.
            if (isFastClick(2000)) {
                sendTime();
                finish();
            } else {
                showToastShort("再按一次退出应用");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the stored start time with DateUtils.getStartTime() of the old value, then sends
     * one timer event from that start to now, labelled by showFlag; a showFlag outside 0 to 2
     * sends nothing.
     */
    private void sendTime(){
        String time = DataBurialPointSetting.getInstance().getAppStartTime();
        DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
        if(showFlag == 0) {
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(),  "首页");
        }else if(showFlag == 1){
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(),  "练习");
        }else if(showFlag == 2){
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(),  "我的");
        }

    }

//<editor-fold desc="PUSH">
    private String token;

    /**
     * Asks HMSAgent to delete the token held in the field and only logs the result code it
     * returns.
     */
    private void deleteToken () {
        LogUtil.i("deleteToken:begin");
        HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
            @Override
            public void onResult(int rst) {
                LogUtil.i("deleteToken:end code=" + rst);
            }
        });
    }

    /**
     * Each push helper below starts one HMSAgent.Push call and logs the integer result code; none
     * of them changes any field of the activity.
     */
    private void getPushStatus () {
        LogUtil.i("getPushState:begin");
        HMSAgent.Push.getPushState(new GetPushStateHandler() {
            @Override
            public void onResult(int rst) {
                LogUtil.i("getPushState:end code=" + rst);
            }
        });
    }

    /**
     * The enable flag is passed straight to HMSAgent to switch receipt of normal push messages on
     * or off.
     */
    private void setReceiveNormalMsg (boolean enable) {
        LogUtil.i("enableReceiveNormalMsg:begin");
        HMSAgent.Push.enableReceiveNormalMsg(enable,new EnableReceiveNormalMsgHandler() {
            @Override
            public void onResult(int rst) {
                LogUtil.i("enableReceiveNormalMsg:end code=" + rst);
            }
        });
    }

    /**
     * Same as setReceiveNormalMsg() but for notification messages.
     */
    private void setReceiveNotifyMsg (boolean enable) {
        LogUtil.i("enableReceiveNotifyMsg:begin");
        HMSAgent.Push.enableReceiveNotifyMsg(enable,new EnableReceiveNotifyMsgHandler() {
            @Override
            public void onResult(int rst) {
                LogUtil.i("enableReceiveNotifyMsg:end code=" + rst);
            }
        });
    }

    private void showAgreement () {
        LogUtil.i("queryAgreement:begin");
        HMSAgent.Push.queryAgreement(new QueryAgreementHandler() {
            @Override
            public void onResult(int rst) {
                LogUtil.i("queryAgreement:end code=" + rst);
            }
        });
    }
//</editor-fold>

    @Override
    public void onUpdateApk(NewApkInfo newApkInfo) {
        // Called by UpdateApkFragment when the user accepts; the download dialog gets the same
        // NewApkInfo that the version check returned.
        DownloadApkFragment.newInstance(newApkInfo).show(getSupportFragmentManager(), "dowanloadApk");
    }

    @Override
    public void onQiangzhi(int isQiangzhi) {
        LogUtil.i("Required:" + isQiangzhi);
        // A value of 1 closes the activity, so the app cannot be used without updating; any other
        // value leaves it open.
        if (isQiangzhi == 1) {
            finish();
        }
    }

    //activity
    String actionId;
    /**
     * The campaign overlay most recently added; showAction() and switchActionFragment() reset it
     * to null before choosing a new one.
     */
    private Fragment actionFragment;

    /**
     * Stores campaign info from the server in SettingInfo, then picks one overlay. Action id "1"
     * becomes the huabi info and id "3" the turntable info, which also turns setOpenAction on. If
     * the list holds the same id twice, the later entry wins.
     */
    private void getAction() {
        LogUtil.i("获取活动列表");
        ActionManager.getActionList(new HttpRequestCallback<ArrayList<Actioninfo>>() {
            @Override
            public void onSuccess(ArrayList<Actioninfo> data) {
                LogUtil.i("onSuccess");
                // An empty list changes nothing, and onFailure does nothing, so earlier stored
                // campaign info stays in place.
                if (!data.isEmpty()) {
                    for (Actioninfo act : data) {
                        LogUtil.i(act.getActionId()+act.getName());
                        if("1".equals(act.getActionId())){
                            SettingInfo.getInstance().setHuabi_actioninfo(act);
                            LogUtil.i(""+(SettingInfo.getInstance().getHuabi_actioninfo() != null));
                        }

                        if("3".equals(act.getActionId())){
                            SettingInfo.getInstance().setTurntable_actioninfo(act);
                            SettingInfo.getInstance().setOpenAction(true);
                            LogUtil.i(""+(SettingInfo.getInstance().getTurntable_actioninfo() != null));
                        }
                    }
                    // Without a user id the huabi overlay opens with isLogin "0"; with one the
                    // turntable path runs instead. For example, a logged-in user whose list holds
                    // only id "1" gets no overlay here.
                    if(TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
                        if(SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                            switchActionFragment(SettingInfo.getInstance().getHuabi_actioninfo(),"0");
                        }
                    }else {
                        if(SettingInfo.getInstance().getTurntable_actioninfo() != null) {
                            showAction(SettingInfo.getInstance().getTurntable_actioninfo(),"1");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ArrayList<Actioninfo> data) {

            }
        });
    }

    /**
     * Asks the server for turntable counts and opens the turntable overlay only when both counts
     * are at least one.
     */
    private void getLargeTurntable(){
        LargeTurntableManager.getlargeTurntable(new HttpRequestCallback<InviteFriends>() {
            @Override
            public void onSuccess(InviteFriends data) {
                // Both values are parsed from strings; for example drawNum "2" with userNum "0"
                // fails the test and no overlay appears.
                if(Integer.parseInt(data.getDrawNum())>=1&&Integer.parseInt(data.getUserNum())>=1){
                    LogUtil.i("进行数值判断:"+data.getDrawNum());
                    switchActionFragment(SettingInfo.getInstance().getTurntable_actioninfo(),"1");
                }
            }
        });
    }

    /**
     * Routes a campaign by id: "1" opens immediately, "3" waits for the count check in
     * getLargeTurntable(), and any other id or null info is ignored.
     */
    private void showAction(Actioninfo actioninfo,String isLogin){
        if(actioninfo != null){
            actionId = actioninfo.getActionId();
            actionFragment = null;
            switch (actionId){
                case "1":
                    switchActionFragment(actioninfo,isLogin);
                    break;
                case "3":
                    getLargeTurntable();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds the overlay fragment for the campaign into R.id.action_content, tagged with its action
     * id; each call adds a new fragment and does not look for one already under that tag.
     */
    private void switchActionFragment(Actioninfo actioninfo,String isLogin) {

        if(actioninfo != null){
            actionId = actioninfo.getActionId();
            actionFragment = null;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LogUtil.i("actionId:" + actionId);
            switch (actionId){
                case "1":
                    LogUtil.i("花币活动" + actionId);
                    actionFragment = ActivityFragment.newInstance(actioninfo,isLogin);
                    ft.add(R.id.action_content, actionFragment, actionId);
                    actionFragment.setUserVisibleHint(true);
                    // commitAllowingStateLoss lets the transaction proceed even after the activity
                    // has saved its state, which can happen because this runs from network and
                    // handler callbacks.
                    ft.commitAllowingStateLoss();
                    break;
                case "3":
                    LogUtil.i("老带新活动" + actionId);
                    actionFragment = InviteFriendsFragment.newInstance(actioninfo);
                    ft.add(R.id.action_content, actionFragment, actionId);
                    actionFragment.setUserVisibleHint(true);
                    ft.commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When the huabi overlay (id "1") closes for a logged-in user, the turntable path starts, so
     * the two campaigns show one after the other.
     */
    @Override
    public void actionCloseed(String actionId) {
        LogUtil.i("活动关闭actinoId"+actionId);
        if("1".equals(actionId)&&!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())&&(SettingInfo.getInstance().getTurntable_actioninfo() != null)) {
            showAction(SettingInfo.getInstance().getTurntable_actioninfo(),"1");
        }
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data )
    {

        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI as well, so share and login flows started through it
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
