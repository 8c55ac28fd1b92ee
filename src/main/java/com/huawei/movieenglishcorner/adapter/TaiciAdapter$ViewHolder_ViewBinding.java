/*
 * Looks up the four views of a TaiciAdapter row holder by id and stores them in the holder's
 * fields, then clears those fields again on unbind.
 */
package com.huawei.movieenglishcorner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.movieenglishcorner.R;

public class TaiciAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaiciAdapter.ViewHolder target;

  @UiThread
  public TaiciAdapter$ViewHolder_ViewBinding(TaiciAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and the
    // message names the field.
    target.wLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'wLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_trumpet, "field 'imageView'", ImageView.class);
    target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaiciAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wLayout = null;
    target.imageView = null;
    target.tvEn = null;
    target.tvCn = null;
  }
}
