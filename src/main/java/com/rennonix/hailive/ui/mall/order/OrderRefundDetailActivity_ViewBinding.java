/*
 * Connects OrderRefundDetailActivity to its layout. The constructor finds seven views by id and
 * assigns them to the activity's fields. It also routes clicks on the back and after-sale views to
 * the activity's onClick through debouncing listeners. Those two views are kept so unbind can
 * remove their listeners before clearing every field, and unbind throws if it is called a second
 * time.
 */
package com.rennonix.hailive.ui.mall.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class OrderRefundDetailActivity_ViewBinding implements Unbinder {
  private OrderRefundDetailActivity target;

  /**
   * Held only so unbind can detach the listener set on the back view.
   */
  private View backView;

  private View applyRefundView;

  @UiThread
  public OrderRefundDetailActivity_ViewBinding(OrderRefundDetailActivity target, View source) {
    this.target = target;

    target.imv_goods_thumb = Utils.findRequiredViewAsType(source, R.id.imv_goods_thumb, "field 'imv_goods_thumb'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_attr_name = Utils.findRequiredViewAsType(source, R.id.tv_attr_name, "field 'tv_attr_name'", TextView.class);
    target.tv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tv_good_price'", TextView.class);
    target.tv_buy_count = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tv_buy_count'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that follow in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_after_sell, "method 'onClick'");
    applyRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundDetailActivity target = this.target;
    // target serves as the bound flag: once it is cleared, any further unbind fails with an
    // exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv_goods_thumb = null;
    target.tv_goods_name = null;
    target.tv_attr_name = null;
    target.tv_good_price = null;
    target.tv_buy_count = null;
    target.rv = null;
    target.ll_bottom = null;

    // Listeners are removed before the references are dropped so the views no longer point back to
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    applyRefundView.setOnClickListener(null);
    applyRefundView = null;
  }
}
