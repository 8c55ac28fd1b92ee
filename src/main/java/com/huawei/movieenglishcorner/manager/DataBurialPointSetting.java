/*
 * A lazily created, process-wide holder for one app start-time string, plus a constant key name.
 */
package com.huawei.movieenglishcorner.manager;

public class DataBurialPointSetting {

    private String appStartTime = "";

    public String getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(String appStartTime) {
        this.appStartTime = appStartTime;
    }

    private static DataBurialPointSetting setting;

    private DataBurialPointSetting() {
    }

    /**
     * Creates the instance on first use; the second null check inside the class lock keeps two
     * threads that both saw null from each creating one.
     */
    public static DataBurialPointSetting getInstance() {
        if (setting == null) {
            synchronized (DataBurialPointSetting.class) {
                if (setting == null) {
                    setting = new DataBurialPointSetting();
                }
            }
        }
        return setting;
    }

    public static final String FROMATY_NAME = "fromaty";
}
