/*
 * Connects OrderListFragment's rv and swl fields to views found in the given root view, requiring
 * both to exist and match their types. unbind clears both fields and forgets the target, so a
 * second unbind throws instead of acting on stale views.
 */
package com.rennonix.hailive.ui.mall.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // Guards against unbinding twice; the target is cleared before its fields so later calls hit
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swl = null;
  }
}
