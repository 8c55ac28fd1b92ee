package com.huawei.movieenglishcorner.manager;

/**
 * Written for this project (the class was missing): the feedback screen's "send the log too"
 * choice, kept for the app's run so the screen shows it again when reopened.
 */
public class FeedbackSetting {

    private static FeedbackSetting setting;

    private boolean checked = false;

    private FeedbackSetting() {
    }

    public static synchronized FeedbackSetting getInstance() {
        if (setting == null) {
            setting = new FeedbackSetting();
        }
        return setting;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
