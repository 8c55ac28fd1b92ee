/*
 * Application class that stores itself as a static singleton on creation, then initializes
 * HMSAgent, the Umeng analytics and share SDK with logging and the normal scenario type, and
 * registers WeChat and QQ share platform credentials.
 */
package com.huawei.movieenglishcorner;

import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.movieenglishcorner.agent.HMSAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class MovieEnglishCornerApplication extends BaseApplication {

    /**
     * Set only in onCreate; getInstance returns null before the application object is created.
     */
    private static MovieEnglishCornerApplication instance;

    public static MovieEnglishCornerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before any SDK setup, so code those initializers reach can
        // already call getInstance.
        instance = this;

        HMSAgent.init(this);

        /**集成友盟分享**/
        UMConfigure.setLogEnabled(true);
        //参数: Context,appkey,channel,设备类型,Push推送密钥（传空串即可）
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //QQ分享
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
