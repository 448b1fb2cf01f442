/*
 * Finds the RecyclerView and SmartRefreshLayout of SellerOrderListFragment by id and stores them
 * in its fields, then nulls them in unbind. After unbind swl is null, and loadData checks for that
 * before refreshing.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;

public class SellerOrderListFragment_ViewBinding implements Unbinder {
  private SellerOrderListFragment target;

  @UiThread
  public SellerOrderListFragment_ViewBinding(SellerOrderListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerOrderListFragment target = this.target;
    // A second unbind call fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swl = null;
  }
}
