/*
 * Butterknife Unbinder for DailyAdapter.ViewHolder. The constructor finds eight views by id in the
 * row view and assigns them to the holder's fields, and unbind sets those fields back to null.
 * Every lookup is required, so a missing id or a view of another type fails during binding, with
 * the quoted field name in the message.
 */
package com.huawei.movieenglishcorner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.movieenglishcorner.R;

public class DailyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DailyAdapter.ViewHolder target;

  @UiThread
  public DailyAdapter$ViewHolder_ViewBinding(DailyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.wLayout = Utils.findRequiredViewAsType(source, R.id.cv_daily, "field 'wLayout'", CardView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_trumpet, "field 'imageView'", ImageView.class);
    target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvMovie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tvMovie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds a reference to the holder.
    this.target = null;

    target.wLayout = null;
    target.ivBackground = null;
    target.imageView = null;
    target.tvEn = null;
    target.tvCn = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvMovie = null;
  }
}
