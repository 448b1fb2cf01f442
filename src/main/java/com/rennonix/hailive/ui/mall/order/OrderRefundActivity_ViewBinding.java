/*
 * Looks up the refund form's views inside a given root view by resource id and stores each one,
 * cast to its widget type, in the matching field of OrderRefundActivity. unbind later clears those
 * fields so the activity stops holding the views. The constructor must run before the activity
 * reads any of these fields, and unbind may run only once per binding.
 */
package com.rennonix.hailive.ui.mall.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private OrderRefundActivity target;

  @UiThread
  public OrderRefundActivity_ViewBinding(OrderRefundActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the given class, so a layout mismatch fails here instead of as a later null field.
    target.imv_goods_thumb = Utils.findRequiredViewAsType(source, R.id.imv_goods_thumb, "field 'imv_goods_thumb'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_attr_name = Utils.findRequiredViewAsType(source, R.id.tv_attr_name, "field 'tv_attr_name'", TextView.class);
    target.tv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tv_good_price'", TextView.class);
    target.tv_buy_count = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tv_buy_count'", TextView.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.edt_message = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edt_message'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv_goods_thumb = null;
    target.tv_goods_name = null;
    target.tv_attr_name = null;
    target.tv_good_price = null;
    target.tv_buy_count = null;
    target.tv_order_amount = null;
    target.edt_message = null;
    target.tv_name = null;
    target.edt_code = null;
  }
}
