/*
 * Links DuoDuoFuliDetailActivity's rv and swl fields to views found by id in source. The lookup
 * throws if either is missing or has the wrong type. unbind nulls both fields again.
 */
package com.rennonix.hailive.ui.duoduo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class DuoDuoFuliDetailActivity_ViewBinding implements Unbinder {
  private DuoDuoFuliDetailActivity target;

  @UiThread
  public DuoDuoFuliDetailActivity_ViewBinding(DuoDuoFuliDetailActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoDuoFuliDetailActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swl = null;
  }
}
