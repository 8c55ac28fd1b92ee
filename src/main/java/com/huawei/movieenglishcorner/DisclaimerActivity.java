/*
 * Shows a static disclaimer page, and its back button simply finishes it. openLocalAty does the
 * same app-start-time bookkeeping as DailyActivity, tagged with the disclaimer page's name.
 */
package com.huawei.movieenglishcorner;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;

public class DisclaimerActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView tvTitle;

    /**
     * On the first visit the current time is stored as the app start time. On later visits the
     * start time is rederived through DateUtils.getStartTime, and an app-timer action from that
     * start to now is reported for this page.
     */
    @Override
    protected void openLocalAty() {
        if(TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())){
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        }else{
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "免责申明页");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        tvTitle.setText("免责申明");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
