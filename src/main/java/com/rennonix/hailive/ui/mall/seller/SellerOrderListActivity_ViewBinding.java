/*
 * Looks up the title bar, tab layout and view pager of SellerOrderListActivity by id and assigns
 * them to its fields, then nulls them in unbind. Each lookup throws if the view is missing or of
 * another type, and a second unbind throws IllegalStateException.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class SellerOrderListActivity_ViewBinding implements Unbinder {
  private SellerOrderListActivity target;

  @UiThread
  public SellerOrderListActivity_ViewBinding(SellerOrderListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerOrderListActivity target = this.target;
    // Because target is cleared before the fields, any repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.mViewPager = null;
  }
}
