/*
 * Fills SplashActivity's five view fields from the inflated layout. Clicks on the skip text and on
 * the splash image both go to the single onClick method, which tells them apart by view id.
 * findRequiredView and castView throw if an id is absent or has another type, so the layout must
 * contain all five views. unbind nulls the fields and removes both listeners, and a second call
 * throws.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.LewisSplashVideoPlayer;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewIvSplash;

  private View viewTvJump;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_splash, "field 'iv_splash' and method 'onClick'");
    target.iv_splash = Utils.castView(view, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    viewIvSplash = view;
    // Debouncing ignores rapid repeat taps, so a double tap on the ad reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    target.lewisPlayer = Utils.findRequiredViewAsType(source, R.id.lewisPlayer, "field 'lewisPlayer'", LewisSplashVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'onClick'");
    target.tv_jump = Utils.castView(view, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    viewTvJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View; SplashActivity sets its minimum height to the status bar height.
    target.view_place = Utils.findRequiredView(source, R.id.view_place, "field 'view_place'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_splash = null;
    target.iv_bottom = null;
    target.lewisPlayer = null;
    target.tv_jump = null;
    target.view_place = null;

    viewIvSplash.setOnClickListener(null);
    viewIvSplash = null;
    viewTvJump.setOnClickListener(null);
    viewTvJump = null;
  }
}
