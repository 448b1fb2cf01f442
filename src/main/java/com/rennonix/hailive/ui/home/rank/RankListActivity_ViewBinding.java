/*
 * Connects RankListActivity's @BindView fields to views in the inflated layout. The constructor
 * looks up each id in source, checks the view's type and writes it into the matching field.
 * Utils.findRequiredViewAsType throws if a view is missing or has another type, and the message
 * names the field. unbind may be called only once: it drops the target reference first, so a
 * second call throws, and then it nulls each field so the activity no longer holds the views.
 */
package com.rennonix.hailive.ui.home.rank;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rennonix.hailive.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // Each id must match the one in the field's @BindView annotation; the quoted string only
    // labels the field in the failure message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tv_title'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'app_bar_layout'", AppBarLayout.class);
    target.collapse = Utils.findRequiredViewAsType(source, R.id.collapse, "field 'collapse'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.app_bar_layout = null;
    target.collapse = null;
    target.toolbar = null;
    target.iv_back = null;
    target.fl_title = null;
  }
}
