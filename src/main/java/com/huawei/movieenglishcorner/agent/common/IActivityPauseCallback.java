package com.huawei.movieenglishcorner.agent.common;

import android.app.Activity;

/**
 * Callback function when the activity pauses.
 *
 */
public interface IActivityPauseCallback {

    /**
     * This function will be called when the activity on the top of the task stack pauses.
     *
     * @param act The current activity.
     */
    void onActivityPause(Activity act);
}
