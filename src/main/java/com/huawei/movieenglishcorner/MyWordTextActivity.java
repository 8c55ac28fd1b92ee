/*
 * Runs the word-book screen, where three tabs page through three WordFragment instances, one per
 * entry in titles. Each fragment gets its tab index as its word type and shares this activity's
 * handler. showingFragment follows the selected page and is the target of the edit button. The
 * edit button, and TO_REFRESH messages sent by the fragments, switch that fragment between edit
 * status 0 and 1 and keep the button label in step. Leaving a tab resets edit mode on the fragment
 * being left.
 */
package com.huawei.movieenglishcorner;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.fragment.WordFragment;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyWordTextActivity extends BaseActivity {

    ViewPager viewPager;
    /**
     * Index i in this array is both the tab position and the word type given to the i-th fragment,
     * so titles[0] "全部" labels the fragment created with word type 0.
     */
    String[] titles = {"全部", "已掌握", "未掌握"};
    ArrayList<WordFragment> fragments;
    private TabLayout mTabLayout;
    private ViewPagerAdapter mAdapter;
    /**
     * The fragment that the edit button and TO_REFRESH messages act on; it starts as page 0 and is
     * replaced in onPageSelected.
     */
    private WordFragment showingFragment;


    /**
     * Handed to every fragment in init, so fragments can post messages back to this activity.
     */
    private MyHandler mHandler = new MyHandler(this);

    @BindView(R.id.wordtext_editor)
    TextView mBtnEditor;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_mywordtext;
    }

    @Override
    protected void openLocalAty() {
        // With no recorded start time, only the current time is stored. Otherwise the stored time
        // is passed through DateUtils.getStartTime and saved back, and a timer action from that
        // time to now is reported under this page's name.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String startTime = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(startTime));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,
                    DataBurialPointSetting.getInstance().getAppStartTime(),
                    DateUtils.getMessageDate(), "我的单词本页");
        }
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(MyWordTextActivity.this);
        mTabLayout = findViewById(R.id.worldtext_tabLayout);

        viewPager = findViewById(R.id.mywordtext_pager);
        viewPager.setOffscreenPageLimit(4);

        fragments = new ArrayList<>();

        // Fragments are created in title order, so fragments.get(i) always holds word type i and
        // all of them share mHandler.
        for (int i = 0; i < titles.length; i++) {
            WordFragment worldfragment = WordFragment.newInstance();
            worldfragment.setWordType(i);
            worldfragment.sethandle(mHandler);
            fragments.add(worldfragment);
        }

        // The pager opens on page 0, and onPageSelected is not called for that initial page.
        // Setting the target here gives the edit button a fragment before any swipe.
        showingFragment = fragments.get(0);
        // 设置TabLayout标签的显示方式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setBackgroundColor(Color.WHITE);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.gray6), getResources().getColor(R.color.blue_5facfc));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_5facfc));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[2]));

        // 创建ViewPager适配器
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // 给ViewPager设置适配器
        viewPager.setAdapter(mAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // SettingInfo keeps a refresh flag per word status (2 - page index, as WordFragment
                // keys it), and this page reloads only when its flag is set.
                showingFragment = fragments.get(i);
                if (SettingInfo.getInstance().getRefresh(2 - i)) {
                    showingFragment.setRefreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        // 将TabLayout和ViewPager关联起来。
        mTabLayout.setupWithViewPager(viewPager);
        // Rebuilds the tabs from the adapter, so their labels come from getPageTitle and match the
        // titles array by index.
        mTabLayout.setTabsFromPagerAdapter(mAdapter);


        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("TAG", "Selected Tab Index为：" + tab.getPosition());
            }

            // Leaving a tab switches edit mode off on the fragment at that tab's position and
            // resets the button label to match.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Tab positions 0 to 2 line up with indexes in fragments, so this resets the page
                // being left, which may differ from showingFragment at this moment.
                fragments.get(tab.getPosition()).setEidtStatus(0);
                mBtnEditor.setText("编辑");
                Log.e("TAG", "Unselected Tab Index为：" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("TAG", "Reselected Tab Index为：" + tab.getPosition());
            }
        });
    }

    @OnClick({R.id.wordtext_back, R.id.wordtext_editor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wordtext_back:
                finish();
                break;
            case R.id.wordtext_editor:
                setEditStatus();
                break;
            default:
                break;
        }
    }

    // 计算编辑状态 点击编辑和取消 按钮
    private void setEditStatus() {
        // Status 0 means not editing, and any other value is treated as editing. Example: status 0
        // becomes 1 with the label "取消"; a second press finds 1, sets 0 and restores "编辑".
        if (showingFragment != null) {
            if (showingFragment.getEditStatus() == 0) {
                showingFragment.setEidtStatus(1);
                mBtnEditor.setText("取消");
            } else {
                showingFragment.setEidtStatus(0);
                mBtnEditor.setText("编辑");
            }
        }
    }



    /**
     * Serves the prebuilt fragments list by position instead of creating fragments, so getItem
     * returns the same instance for a page each time. The count is the list size (three), and each
     * title comes from the same index in titles.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("TAG", "获取的Fragement的索引值为：" + position);
            return fragments.get(position);
        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.e("TAG", "返回Tab的标题");
            return titles[position];
        }


    }


    public class MyHandler extends Handler {

        /**
         * Held weakly, so a message that arrives after the activity is gone finds null and is
         * dropped.
         */
        private final WeakReference<MyWordTextActivity> mActivty;

        private MyHandler(MyWordTextActivity activity) {
            mActivty = new WeakReference<MyWordTextActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyWordTextActivity activity = mActivty.get();
            if (activity == null) {
                // Activity is not there anymore
            } else {
                // TO_REFRESH from a fragment runs the same toggle as the edit button, including
                // the label change; every other message code is ignored.
                switch (msg.what) {
                    case Constants.TO_REFRESH:
                        setEditStatus();
                        break;
                    default:
                        break;
                }
            }
        }

    }

}
