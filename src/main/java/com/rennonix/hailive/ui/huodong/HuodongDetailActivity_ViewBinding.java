/*
 * Connects HuodongDetailActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each id in source, fails if a required view is missing or has the wrong
 * type, stores the views in the activity's fields, and gives four of them debounced listeners that
 * all call target.OnClick. unbind reverses this by clearing the fields and listeners, and it may
 * run only once.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rennonix.hailive.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HuodongDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the binding as cleared.
   */
  private HuodongDetailActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners. tv_price has no field
   * in the activity, so viewTvPrice is its only reference.
   */
  private View viewIvBack;

  private View viewIvHelp;

  private View viewImvStatus;

  private View viewTvPrice;

  @UiThread
  public HuodongDetailActivity_ViewBinding(final HuodongDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing. castView then
    // checks that the view is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'OnClick'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
    viewIvHelp = view;
    // The debouncing listener ignores a repeat click until it re-enables itself, so a fast double
    // tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tv_activity_title = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tv_activity_title'", TextView.class);
    target.imv_head = Utils.findRequiredViewAsType(source, R.id.imv_head, "field 'imv_head'", ImageView.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.collapse = Utils.findRequiredViewAsType(source, R.id.collapse, "field 'collapse'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", FrameLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_status, "field 'imv_status' and method 'OnClick'");
    target.imv_status = Utils.castView(view, R.id.imv_status, "field 'imv_status'", ImageView.class);
    viewImvStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tv_price is bound only for its click handler, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_price, "method 'OnClick'");
    viewTvPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodongDetailActivity target = this.target;
    // A second call throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so activity code that reads them must not
    // run after unbind.
    target.iv_help = null;
    target.tv_title = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.tv_activity_title = null;
    target.imv_head = null;
    target.app_bar_layout = null;
    target.collapse = null;
    target.toolbar = null;
    target.fl_title = null;
    target.coordinatorLayout = null;
    target.iv_back = null;
    target.imv_status = null;

    // Removing the listeners means the views stop referencing the anonymous listeners, which hold
    // the activity.
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewImvStatus.setOnClickListener(null);
    viewImvStatus = null;
    viewTvPrice.setOnClickListener(null);
    viewTvPrice = null;
  }
}
