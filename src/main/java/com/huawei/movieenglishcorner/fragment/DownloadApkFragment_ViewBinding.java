/*
 * Binds and unbinds the progress bar of DownloadApkFragment for Butter Knife. The constructor
 * looks up pb_download in the given view and fails if it is absent; unbind clears the reference.
 */
package com.huawei.movieenglishcorner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.movieenglishcorner.R;

public class DownloadApkFragment_ViewBinding implements Unbinder {
  private DownloadApkFragment target;

  @UiThread
  public DownloadApkFragment_ViewBinding(DownloadApkFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadApkFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
