package com.huawei.movieenglishcorner.agent.common;

import android.app.Activity;

/**
 * Callback function when the activity resumes.
 *
 */
public interface IActivityResumeCallback {

    /**
     * This function will be called when the activity on the top of the task stack resumes.
     *
     * @param act The current activity.
     */
    void onActivityResume(Activity act);
}
