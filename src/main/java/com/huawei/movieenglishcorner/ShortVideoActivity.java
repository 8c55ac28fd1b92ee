/*
 * Shows short videos grouped by scene category, one tab and pager page per category, with a
 * leading "全部" tab. init reads cateId and cateName from the extras that startShortVideoActivity
 * puts, styles the tab bar, and loads categories from CacheManager or from HomeDataManager.
 * setSceneClassifyData then builds the pager and selects the tab that matches cateId. Tab
 * selection and openLocalAty send tracking events through DataBurialPointManager. The search icon
 * requires sign-in, and the login result may post a message to MyHandler, which adds an activity
 * fragment into action_content through switchActionFragment.
 */
package com.huawei.movieenglishcorner;

import android.content.Context;
import android.content.Intent;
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
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.HomeDataManager;
import com.huawei.movieenglishcorner.http.manager.LargeTurntableManager;
import com.huawei.movieenglishcorner.http.model.Actioninfo;
import com.huawei.movieenglishcorner.http.model.InviteFriends;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.LoginUtil;
import com.huawei.movieenglishcorner.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShortVideoActivity extends BaseActivity {

    /**
     * Category id from the launching intent; setSceneClassifyData compares it with each cate_id to
     * choose the first selected page, and falls back to page 0 when nothing matches or it is null.
     */
    private String cateId;
    /**
     * Starts as the intent's category name and is overwritten with the selected tab's text, so
     * later tracking events report the current tab.
     */
    private String cateName;

    @BindView(R.id.iv_actionBar_right)
    ImageView ivActionBar_right;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.video_pager)
    ViewPager videoPager;

    /**
     * Holds the activity only through a weak reference; the same instance goes to the login
     * callback and to every page fragment the adapter creates.
     */
    private MyHandler handler = new MyHandler(this);
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ToastUtils.showToast(ShortVideoActivity.this, position + "");
        }
    };

    /**
     * 查询抽奖次数与邀请人数，都满足时显示大转盘活动
     */
    private void getLargeTurntable() {

        // Both counts arrive as strings and are parsed before comparing; the turntable is shown
        // only when both are at least 1, so drawNum "2" with userNum "0" shows nothing.
        LargeTurntableManager.getlargeTurntable(new HttpRequestCallback<InviteFriends>() {
            @Override
            public void onSuccess(InviteFriends inviteFriends) {
                if (Integer.parseInt(inviteFriends.getDrawNum()) >= 1 && Integer.parseInt(inviteFriends.getUserNum()) >= 1) {

                    LogUtil.i("进行数值判断:" + inviteFriends.getDrawNum());
                    switchActionFragment(SettingInfo.getInstance().getTurntable_actioninfo(), "1");

                }

            }
        });

    }

    /**
     * Id of the last action handed to switchActionFragment; it is also the tag under which that
     * fragment is added.
     */
    String actionId;
    private Fragment actionFragment;

    /**
     * Picks the fragment by the action's id: "1" gives an ActivityFragment that also gets isJump,
     * "3" gives an InviteFriendsFragment, and any other id commits nothing. A null actionInfo does
     * nothing, and add is used rather than replace, so a second call places another fragment in
     * action_content.
     */
    private void switchActionFragment(Actioninfo actionInfo, String isJump) {
        if (actionInfo != null) {
            actionId = actionInfo.getActionId();
            actionFragment = null;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LogUtil.i("actionId:" + actionId);
            switch (actionId) {
                case "1":
                    //花币活动
                    LogUtil.i("花币活动" + actionId);
                    actionFragment = ActivityFragment.newInstance(actionInfo, isJump);
                    ft.add(R.id.action_content, actionFragment, actionId);

                    //显示activityFragment
                    actionFragment.setUserVisibleHint(true);
                    // commitAllowingStateLoss lets the transaction run even when it comes from an
                    // async callback after the activity state was saved, at the cost of the change
                    // being lost on restore.
                    ft.commitAllowingStateLoss();
                    break;
                case "3":
                    //老带新活动
                    LogUtil.i("老带新活动" + actionId);

                    actionFragment = InviteFriendsFragment.newInstance(actionInfo);
                    ft.add(R.id.action_content, actionFragment, actionId);
                    //显示activityFragment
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

    /**
     * On first use it stores the current time as the app start time; otherwise it moves the stored
     * time through DateUtils.getStartTime and reports a timer event from that start to now for
     * this page and the current category.
     */
    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting
                    .getInstance().getAppStartTime(), DateUtils.getMessageDate(), "趣味短片页", cateName);
        }

    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        // The extras must be read before getSceneClassifies, because picking the starting tab
        // needs cateId.
        cateId = getIntent().getStringExtra("cateId");
        cateName = getIntent().getStringExtra("cateName");
        tvTitle.setText("趣味短片");
        ivActionBar_right.setImageResource(R.mipmap.serach_white);
        //设置Tab的字体颜色
        tabLayout.setBackgroundColor(0xFFFFFFFF);//设置背景色，这里我设置的是白色
        // The first color is for unselected tabs (gray) and the second is for the selected tab
        // (blue).
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray6), getResources().getColor(R.color
                .blue_5facfc));
        //设置下划线的颜色
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_5facfc));

        // With cached categories the tabs are built right here, before the selection listener
        // below is attached, so the initial category is reported separately on the next lines.
        getSceneClassifies();
        //数据埋点
        LogUtil.i("cateName" + cateName);
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_CATE_CLICK, cateName);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //数据埋点
                cateName = tab.getText().toString();
                // Each selection reports a category click plus a timer event that spans from the
                // stored app start time to now.
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_CATE_CLICK, cateName);
                DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting
                        .getInstance().getAppStartTime(), DateUtils.getMessageDate(),"趣味短片页", cateName);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @OnClick({R.id.iv_actionBar_right, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionBar_right:
                //搜索
                if (!isFastClick()) {
                    // After sign-in, a jump with a pending huabi action clears the first-login
                    // flag and posts HUABILING; otherwise a first login clears the flag and posts
                    // SHOW_TURNTABLE. Only when neither applies does the search screen open, and
                    // nothing happens when isLogin is false.
                    LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                        @Override
                        public void isloginSuccess(boolean isLogin, boolean isJump) {
                            if (isLogin) {

                                if (isJump &&  SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                                    SettingInfo.getInstance().setAppFirstLogin(false);
                                    if (handler != null) {
                                        handler.sendEmptyMessage(HUABILING);
                                    }
                                } else if (SettingInfo.getInstance().isAppFirstLogin()) {
                                    //首次正常登陆
                                    SettingInfo.getInstance().setAppFirstLogin(false);
                                    handler.sendEmptyMessage(SHOW_TURNTABLE);
                                } else {
                                    startActivity(new Intent(getApplicationContext(), SearchActivity.class));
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


    private void getSceneClassifies() {
        // Categories are requested only when the shared cache is empty, and only this path shows a
        // loading dialog between onStart and onFinish.
        if (CacheManager.sceneClassifies.isEmpty()) {
            HomeDataManager.getSceneClassifies(new HttpRequestCallback<Pagination<SceneClassify>>() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(Pagination<SceneClassify> body) {
                    // A null body passes null, which leaves only the "全部" tab.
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

    /**
     * Builds the tab list with a "全部" entry (cate_id "-1") first, followed by the loaded
     * categories. For example, categories A with id "5" and B with id "7", with cateId "7", give
     * [全部, A, B] and select index 2.
     */
    private void setSceneClassifyData(List<SceneClassify> data) {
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
            if (datas.get(i).getCate_id().equals(cateId)) {
                index = i;
                break;
            }
        }
        // When only the "全部" entry exists, the tab bar is hidden and the single page shows on its
        // own.
        if (datas.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), datas);
        videoPager.setAdapter(mAdapter);

        // This runs after setAdapter so that the tabs are created from the adapter's getPageTitle
        // values.
        tabLayout.setupWithViewPager(videoPager);
        // The current item is set after the tabs are linked, so the matching tab is highlighted as
        // well.
        videoPager.setCurrentItem(index);

    }

    /**
     * FragmentStatePagerAdapter removes off-screen fragments and keeps their saved state; getItem
     * builds a new ShortVideoFragment for a position whenever one is needed.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<SceneClassify> data;

        public ViewPagerAdapter(FragmentManager fm, ArrayList<SceneClassify> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int pos) {
            return ShortVideoFragment.newInstance(data.get(pos), handler);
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
     * These are the message codes that the login callback posts to MyHandler.
     */
    private static final int HUABILING = 8;
    private static final int SHOW_TURNTABLE = 9;
    public class MyHandler extends Handler {
        private final WeakReference<ShortVideoActivity> mActivty;

        private MyHandler(ShortVideoActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are ignored once the weak reference has been cleared, and both cases also
            // require a non-empty user id.
            ShortVideoActivity activity = mActivty.get();
            if (activity != null) {
                switch (msg.what) {
                    case HUABILING:
                        LogUtil.i("StartHuabi() {");

                        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {
                            if (SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                                switchActionFragment(SettingInfo.getInstance().getHuabi_actioninfo(), "1");
                            }
                        }
                        break;
                    // The turntable counts are fetched only when a turntable action is configured;
                    // getLargeTurntable then decides whether to show it.
                    case SHOW_TURNTABLE:
                        LogUtil.i("Constants.SHOW_TURNTABLE");
                        if (!TextUtils.isEmpty(SettingInfo.getInstance().getUserId())) {

                            if (SettingInfo.getInstance().getTurntable_actioninfo() != null) {
                                getLargeTurntable();
                            }
                        }

                        break;
                }

            }
        }
    }

    /**
     * Puts the two extras that init reads and starts the screen through the given context.
     */
    public static void startShortVideoActivity(Context context, String cateId, String cateName) {
        Intent intent = new Intent(context
                .getApplicationContext(), ShortVideoActivity.class);
        intent.putExtra("cateId", cateId);
        intent.putExtra("cateName", cateName);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so that share or login flows started from this screen
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
