/*
 * Shows the about page: back closes it, and the phone control opens a confirm dialog before
 * dialing the phone field. The call starts only when SysUtil grants the call permission and
 * reports a non-empty SIM ICCID; otherwise a toast explains why. openLocalAty records or refreshes
 * the shared app start time and reports a timing action for this page.
 */
package com.huawei.movieenglishcorner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.huawei.movieenglishcorner.utils.ToastUtils;

public class AboutusActivityNew extends BaseActivity {
    String phone="10000000000";
    @Override
    protected int getContentViewId() {
        return R.layout.activity_aboutus_new;
    }
    @Override
    protected void openLocalAty() {
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())){
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        }else{
            String time=DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP,DataBurialPointSetting.getInstance().getAppStartTime(),DateUtils.getMessageDate(),"关于页");
        }
    }
    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
    }
    @OnClick({R.id.aboutus_back, R.id.about_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aboutus_back:
                finish();
                break;
            case R.id.about_phone:
                showDialog();
                break;
        }
    }

    /**
     * The right button places the call and the left button only dismisses.
     */
    public void showDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_phone, null);
        final TextView btnYes = (TextView) view.findViewById(R.id.dialog_right_btn);
        final TextView btlNo = (TextView) view.findViewById(R.id.dialog_left_btn);
        final MyDialog builder = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        // Back and outside touches cannot dismiss the dialog, so one of its two buttons must close
        // it.
        builder.setCancelable(false);
        builder.show();
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters repeated taps so a double tap does not start two calls.
                if (!isFastClick()) {
                    callPhone();
                    builder.cancel();
                }
            }
        });
        btlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
    }

    /**
     * The lint check is suppressed because the permission is requested at runtime and the call
     * intent is built only in the granted branch.
     */
    @SuppressLint("MissingPermission")
    private void callPhone(){
        SysUtil.requestCallPermissions(this, new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean){
                    String sim=SysUtil.getIccid(AboutusActivityNew.this);
                    // An empty ICCID counts as no SIM inserted, so a toast asks for a SIM card
                    // instead of calling.
                    if (!TextUtils.isEmpty(sim)){
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(AboutusActivityNew.this,"请插入Sim卡");
                    }
                }else{
                    ToastUtils.showToast(AboutusActivityNew.this,"没有拨打电话权限");
                }
            }
        });
    }
}
