/*
 * Single no-argument callback, onSizeChanged, for reporting a size change.
 */
package com.huawei.movieenglishcorner.event;

public interface RootViewSizeChangeListener {

    void onSizeChanged();

}
