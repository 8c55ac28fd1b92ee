/*
 * Shows short-video scene categories as tabs and can overlay a promotion fragment. init reads the
 * cateId extra and loads categories, either from CacheManager.sceneClassifies or from the network.
 * setSceneClassifyData prepends 全部 and preselects the tab whose id equals cateId. The search icon
 * first goes through login. On a first login it posts message 8 to show the 花币 promotion. If the
 * app first-login flag is still set it posts 9 instead, and getLargeTurntable then shows the
 * turntable only if the server counts allow it. In every other logged-in case it opens
 * SearchActivity. The same handler is handed to every ShortVideoFragment.
 */
package com.huawei.movieenglishcorner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.fragment.ActivityFragment;
import com.huawei.movieenglishcorner.fragment.InviteFriendsFragment;
import com.huawei.movieenglishcorner.fragment.ShortVideoFragment;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.HomeDataManager;
import com.huawei.movieenglishcorner.http.manager.LargeTurntableManager;
import com.huawei.movieenglishcorner.http.model.Actioninfo;
import com.huawei.movieenglishcorner.http.model.InviteFriends;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.LoginUtil;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//短视频视频分类界面
public class ShortViedoActivity extends BaseActivity {

    @BindView(R.id.iv_actionBar_right)
    ImageView ivActionBar_right;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.video_pager)
    ViewPager videoPager;
    /**
     * Category id from the starting intent. It may be null, in which case no tab matches and the
     * first tab is selected.
     */
    private String cateId;
    /**
     * Created during field initialisation of the activity, so it is bound to the main thread's
     * looper.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * The fragment most recently added to R.id.action_content by switchActionFragment.
     */
    private Fragment actionFragment;
    /**
     * Action id of the promotion last switched to; it is also used as the fragment's tag.
     */
    String actionId;

    //获取大转盘信息，抽奖次数和用户数都满足时显示转盘活动
    private void getLargeTurntable() {
        // Both counts arrive as strings and are parsed. The turntable is shown only when each is
        // at least 1; for example, drawNum "2" with userNum "0" shows nothing.
        LargeTurntableManager.getlargeTurntable(new HttpRequestCallback<InviteFriends>() {

            @Override
            public void onSuccess(InviteFriends inviteFriends) {
                if((Integer.parseInt(inviteFriends.getDrawNum()) >= 1 )&&(Integer.parseInt(inviteFriends.getUserNum()) >= 1)) {
                    LogUtil.i("进行数值判断:"+inviteFriends.getDrawNum());
                    // The fragment is built from the turntable action info cached in SettingInfo,
                    // not from the response, and is passed isLogin "1".
                    switchActionFragment(SettingInfo.getInstance().getTurntable_actioninfo(), "1");
                }
            }
        });
    }
    //活动页面切换
    private void switchActionFragment(Actioninfo actioninfo, String isLogin) {
        // A null actioninfo does nothing. Action id "1" adds an ActivityFragment that also
        // receives isLogin, and "3" adds an InviteFriendsFragment. For any other id the
        // transaction is begun but never committed, so nothing appears.
        if( actioninfo != null) {
                actionId = actioninfo.getActionId();
                actionFragment = null;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LogUtil.i("actionId:"+actionId);
                switch (actionId) {
                    case "1":   //花币活动
                        LogUtil.i("花币活动"+actionId);
                        actionFragment = ActivityFragment.newInstance(actioninfo,isLogin);
                        ft.add(R.id.action_content, actionFragment, actionId);
                        actionFragment.setUserVisibleHint(true);
                        // commitAllowingStateLoss lets the add proceed even after the activity has
                        // saved its state, at the cost that the change may not survive a state
                        // restore.
                        ft.commitAllowingStateLoss();
                        break;
                    case "3": //邀请好友
                        LogUtil.i("老带新活动"+actionId);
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


    @Override
    protected int getContentViewId() {
        return R.layout.activity_shortvideo;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        cateId = getIntent().getStringExtra("cateId");
        tvTitle.setText("趣味短片");
        ivActionBar_right.setImageResource(R.mipmap.serach_white);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray6), getResources().getColor(R.color.blue_5facfc));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_5facfc));
        getSceneClassifies();
    }

    @OnClick({R.id.iv_actionBar_right, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionBar_right:   //搜索
                if(!isFastClick()){
                    //花币活动和抽奖活动弹框登录
                    LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                        @Override
                        public void isloginSuccess(boolean islogin, boolean isFirstLogin) {
                            if (islogin) {
                                // The 花币 branch needs both a first login and cached 花币 action
                                // info. It clears the app first-login flag so that neither
                                // promotion is triggered again on later clicks.
                                if (isFirstLogin && SettingInfo.getInstance().getHuabi_actioninfo() != null) { //花币活动和抽奖活动只有第一次才会弹框
                                    SettingInfo.getInstance().setAppFirstLogin(false);
                                    if (handler != null){
                                        handler.sendEmptyMessage(8);   //显示花币活动
                                    }
                                } else {
                                    // Otherwise the turntable is offered once while the flag is
                                    // still set. Only when neither promotion fires does the click
                                    // open the search screen.
                                    if (SettingInfo.getInstance().isAppFirstLogin()){
                                        SettingInfo.getInstance().setAppFirstLogin(false);
                                        handler.sendEmptyMessage(9);   //显示大转盘
                                    }else {
                                        startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                                    }

                                }
                            }
                        }
                    });
                    }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //获取短视频分类
    private void getSceneClassifies() {
        // A non-empty cached list is used directly with no request; otherwise the list is fetched,
        // with a loading dialog shown between onStart and onFinish.
        if (CacheManager.sceneClassifies.isEmpty()) {
            HomeDataManager.getSceneClassifies(new HttpRequestCallback<Pagination<SceneClassify>>() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(final Pagination<SceneClassify> body) {
                    // A null body passes null, which leaves only the 全部 tab.
                    setSceneClassifyData(body == null ? null : body.getResult());
                }

                @Override
                public void onFailure(String resultCode, String resultMsg, Pagination<SceneClassify> data) {
                    showToastLong(resultMsg);
                }

                @Override
                public void onError(Throwable throwable) {
                    showToastLong("数据加载失败");
                }

                @Override
                public void onFinish() {
                    closeLoadingDialog();
                }
            });
        } else {
            setSceneClassifyData(CacheManager.sceneClassifies);
        }
    }

    // 设置短视频分类数据
    private void setSceneClassifyData(List<SceneClassify> data) {
        // Puts 全部 with id "-1" first, so the page list is never empty and real categories start at
        // index 1.
        ArrayList<SceneClassify> datas = new ArrayList<>();
        SceneClassify v = new SceneClassify();
        v.setCate_name("全部");
        v.setCate_id("-1");
        datas.add(v);
        if (data != null && data.size() > 0) {
            datas.addAll(data);
        }

        int index = 0;
        for (int i = 0; i < datas.size(); i++) {
            // Finds the first tab whose id equals cateId. For example, cateId "7" with ids [-1, 3,
            // 7] gives index 2; with no match, index stays 0.
            if (datas.get(i).getCate_id().equals(cateId)) {
                index = i;
                break;
            }
        }
        // When no real categories exist, only 全部 remains and the tab bar is hidden.
        if (datas.size() == 1){
            tabLayout.setVisibility(View.GONE);
        }
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), datas);
        videoPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(videoPager);
        // Runs after the adapter is set, so the requested page index exists when it is selected.
        videoPager.setCurrentItem(index);
    }

    /**
     * Puts cateId into the intent so that the new screen opens on the matching category tab.
     */
    public static void startShortVideoActivity(Context context, String cateId) {
        Intent intent = new Intent(context.getApplicationContext(), ShortViedoActivity.class);
        intent.putExtra("cateId", cateId);
        context.startActivity(intent);
    }


    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<SceneClassify> data;

        public ViewPagerAdapter(FragmentManager fm, ArrayList<SceneClassify> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's fragment receives the activity's handler along with its category.
            return ShortVideoFragment.newInstance(data.get(position),handler);
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).getCate_name();
        }
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it alive.
     * Once the activity has been collected, incoming messages are ignored.
     */
    public class MyHandler extends Handler {
        private final WeakReference<ShortViedoActivity> mActivty;

        private MyHandler(ShortViedoActivity mActivty) {
            this.mActivty = new WeakReference<ShortViedoActivity>(mActivty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShortViedoActivity mthis = mActivty.get();
            if (mthis != null) {
                switch (msg.what) {
                    case 8:   //显示花币活动
                        LogUtil.i("StartHuabi() {");
                        // When the message is handled, it re-checks that a user id is present and
                        // that 花币 action info is cached before adding the fragment.
                        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId()) && SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                            switchActionFragment(SettingInfo.getInstance().getHuabi_actioninfo(), "1");
                        }
                        break;
                    case 9:   //显示大转盘
                        LogUtil.i("Constants.SHOW_TURNTABLE");
                        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId()) && SettingInfo.getInstance().getTurntable_actioninfo() != null) {
                            // Requires a user id and cached turntable info, then still defers to
                            // the server counts in getLargeTurntable.
                            getLargeTurntable();
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the UMShareAPI share SDK, so that share or login flows
        // returning through onActivityResult can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
