/*
 * Connects ExoplayerVideoActivity to its layout: the constructor looks up six views by id, stores
 * them in the activity's fields, and attaches click listeners to the iv_shoucang and iv_share
 * views, both of which forward to the activity's onViewClicked. unbind reverses this by clearing
 * the fields and both listeners. It may run only once per binding, because it nulls the stored
 * target.
 */
package com.huawei.movieenglishcorner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.movieenglishcorner.exoplayer.playerview.FullScreenPlayerView;
import com.huawei.movieenglishcorner.exoplayer.playerview.SmallScreenPlayerView;

public class ExoplayerVideoActivity_ViewBinding implements Unbinder {
  private ExoplayerVideoActivity target;

  /**
   * Held apart from the activity field so that unbind can still remove the iv_shoucang listener
   * after it has nulled that field.
   */
  private View view2131296585;

  /**
   * The iv_share view fills no activity field, so this is the only reference unbind has for
   * removing its listener.
   */
  private View view2131296584;

  @UiThread
  public ExoplayerVideoActivity_ViewBinding(ExoplayerVideoActivity target) {
    // Searches the window's decor view, so every id below must exist somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExoplayerVideoActivity_ViewBinding(final ExoplayerVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.smallScreenPlayerView = Utils.findRequiredViewAsType(source, R.id.smallScreenPlayerView, "field 'smallScreenPlayerView'", SmallScreenPlayerView.class);
    target.contentlayout = Utils.findRequiredViewAsType(source, R.id.contentlayout, "field 'contentlayout'", FrameLayout.class);
    target.fullScreenPlayerView = Utils.findRequiredViewAsType(source, R.id.fullScreenPlayerView, "field 'fullScreenPlayerView'", FullScreenPlayerView.class);
    target.filmTitle = Utils.findRequiredViewAsType(source, R.id.film_title, "field 'filmTitle'", TextView.class);
    // Looked up untyped first because the same view both fills a field and receives a click
    // listener.
    View view = Utils.findRequiredView(source, R.id.iv_shoucang, "field 'ivShoucang' and method 'onViewClicked'");
    target.ivShoucang = Utils.castView(view, R.id.iv_shoucang, "field 'ivShoucang'", ImageView.class);
    view2131296585 = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCateName = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'tvCateName'", TextView.class);
    // Both icons share onViewClicked, so that method must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExoplayerVideoActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallScreenPlayerView = null;
    target.contentlayout = null;
    target.fullScreenPlayerView = null;
    target.filmTitle = null;
    target.ivShoucang = null;
    target.tvCateName = null;

    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
  }
}
