/*
 * Looks up each view of one read-after list row by id and stores it in the matching public field
 * of a ReadAfterAdapter.ViewHolder, then clears those fields again on unbind. The constructor does
 * every lookup at once against the given root view. unbind works once per binding object, because
 * it drops the target before clearing the views.
 */
package com.huawei.movieenglishcorner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.movieenglishcorner.R;

public class ReadAfterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private ReadAfterAdapter.ViewHolder target;

  @UiThread
  public ReadAfterAdapter$ViewHolder_ViewBinding(ReadAfterAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout lacking any of these nine views cannot be bound.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.ll_readafter, "field 'parentLayout'", LinearLayout.class);
    target.hiddenLayout = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'hiddenLayout'", LinearLayout.class);
    target.ivEvaluating = Utils.findRequiredViewAsType(source, R.id.iv_evaluating, "field 'ivEvaluating'", ImageView.class);
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
    target.ivEvaluate = Utils.findRequiredViewAsType(source, R.id.iv_evaluate, "field 'ivEvaluate'", ImageView.class);
    target.ivRepeat = Utils.findRequiredViewAsType(source, R.id.iv_repeat, "field 'ivRepeat'", ImageView.class);
    target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAfterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the views are cleared, so the null check above throws on any
    // later call.
    this.target = null;

    target.parentLayout = null;
    target.hiddenLayout = null;
    target.ivEvaluating = null;
    target.ivRead = null;
    target.ivEvaluate = null;
    target.ivRepeat = null;
    target.tvEn = null;
    target.tvCn = null;
    target.progressBar = null;
  }
}
