/*
 * Shows the about screen: init darkens the status bar, fills the version line from SysUtil and the
 * app name from getAppName, and clears the version message. One click handler serves the
 * disclaimer row, which opens DisclaimerActivity, and the back button, which closes the screen.
 */
package com.huawei.movieenglishcorner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.utils.SysUtil;

//关于我们界面
public class AboutusActivity extends BaseActivity {

    @BindView(R.id.nowver)
    TextView nowver;
    @BindView(R.id.versionmessage)
    TextView versionmessage;
    @BindView(R.id.content)
    TextView tel;
    @BindView(R.id.appname)
    TextView appname;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        String version=SysUtil.getAppVersionName(getApplicationContext());
        // The version name gets a "V" prefix, so a version name of 1.2 displays as 当前版本：V1.2.
        nowver.setText("当前版本：V"+version);
        versionmessage.setText("");
        appname.setText(getAppName(this));
    }

    @OnClick({R.id.disclaimer, R.id.aboutus_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disclaimer:
                startActivity(new Intent(getApplicationContext(),DisclaimerActivity.class));
                break;

            case R.id.aboutus_back:
                finish();
                break;
        }
    }
    /**
     * Looks up this package's ApplicationInfo, takes its label resource id and resolves it to a
     * string. Any exception on the way is printed and null is returned, which setText then shows
     * as empty text.
     */
    public static synchronized String getAppName(Context context) {
        String appname = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appname = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appname;
    }

}
