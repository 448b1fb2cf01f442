/*
 * Butter Knife view binding for MyLookFragment. The constructor finds magic_indicator and
 * viewPager in the source view and assigns them to the fragment's fields; the lookup throws if a
 * view is missing or has the wrong type. unbind nulls both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyLookFragment_ViewBinding implements Unbinder {
  private MyLookFragment target;

  @UiThread
  public MyLookFragment_ViewBinding(MyLookFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
