package com.huawei.movieenglishcorner.agent.common;

import android.app.Activity;

/**
 * Callback function when the activity is destroyed.
 *
 */
public interface IActivityDestroyedCallback {

    /**
     * This function will be called when the activity is destroyed.
     *
     * @param act The current activity.
     * @param far When the current activity finishes,
     *                 <p>you should query which activity will be the foreground.</p>
     */
    void onActivityDestroyed(Activity act, Activity far);
}
