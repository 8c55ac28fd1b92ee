/*
 * Finds the four views of one recommendation card by id and stores them in a
 * RecommendAdapter.ViewHolder, and clears them again on unbind. The constructor throws an
 * exception naming the field if a view is missing or of the wrong type.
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

public class RecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it empty and throws.
   */
  private RecommendAdapter.ViewHolder target;

  @UiThread
  public RecommendAdapter$ViewHolder_ViewBinding(RecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    target.wLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'wLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvTranslation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'tvTranslation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the views are cleared so any later unbind call is rejected by the check
    // above.
    this.target = null;

    target.wLayout = null;
    target.imageView = null;
    target.tvWord = null;
    target.tvTranslation = null;
  }
}
