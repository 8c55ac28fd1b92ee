/*
 * Hosts one fragment in the content layout and finishes when that fragment calls back through
 * closeFragment. init applies StatusBarHelper's dark status-bar mode, then switches to the
 * "personal_setting" fragment. That fragment is reused if the fragment manager already holds one
 * under the tag, and otherwise it is created and added. openLocalAty keeps a stored app start time
 * and reports a timer action with this page's label.
 */
package com.huawei.movieenglishcorner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.fragment.PensonalTailorFragment;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;

/**
 * 个人定制
 */

public class PersonalTailorActivity extends BaseActivity implements PensonalTailorFragment.closeListener{
    @Override
    protected int getContentViewId() {
        return R.layout.activity_pensonal_tailorl_ayout;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        switchFragment("personal_setting");
    }

    Fragment fragment;
    /**
     * Looking the tag up first lets a fragment the manager restored after the activity was
     * recreated be reused, rather than a second copy being added to the same container. Only the
     * newly created fragment goes through a transaction.
     */
    private void switchFragment(String fragment_tag) {
        fragment = getSupportFragmentManager().findFragmentByTag(fragment_tag);
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = PensonalTailorFragment.newInstance(fragment_tag);
        ft.add(R.id.contentlayout,fragment,fragment_tag);
        fragment.setUserVisibleHint(true);
        ft.commit();
    }

    @Override
    public void closeFragment(){
        // Ends the activity when the hosted fragment asks to close, so the fragment never pops
        // itself.
        finish();
    }

    @Override
    protected void openLocalAty() {
        // When no start time is stored, only the current message date is saved and nothing is
        // reported. Otherwise the stored time is passed through DateUtils.getStartTime, saved
        // back, and reported as a timer action running from that start to now.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "\u79c1\u4eba\u5b9a\u5236\u9875");
        }
    }
}
