/*
 * Links DuoDuoFuliActivity's magicIndicator and mViewPager fields to views found by id in source.
 * The lookup throws if a view is missing or has the wrong type. unbind nulls both fields again.
 */
package com.rennonix.hailive.ui.duoduo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DuoDuoFuliActivity_ViewBinding implements Unbinder {
  private DuoDuoFuliActivity target;

  @UiThread
  public DuoDuoFuliActivity_ViewBinding(DuoDuoFuliActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoDuoFuliActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
