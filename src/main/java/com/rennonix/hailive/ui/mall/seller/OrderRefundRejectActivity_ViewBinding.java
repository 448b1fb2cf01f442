/*
 * Looks up each view of OrderRefundRejectActivity's layout by id and stores it in the matching
 * field of the activity, then clears those fields again in unbind. The constructor needs the
 * inflated layout as source, and each binding can be unbound only once.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class OrderRefundRejectActivity_ViewBinding implements Unbinder {
  private OrderRefundRejectActivity target;

  /**
   * Each lookup throws if source has no view with that id or the view is not of the given class;
   * the quoted text names the field in that error message.
   */
  @UiThread
  public OrderRefundRejectActivity_ViewBinding(OrderRefundRejectActivity target, View source) {
    this.target = target;

    // The lines follow the activity's field order. Each new @BindView field needs a matching
    // lookup here and a matching null assignment in unbind.
    target.imv_goods_thumb = Utils.findRequiredViewAsType(source, R.id.imv_goods_thumb, "field 'imv_goods_thumb'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_attr_name = Utils.findRequiredViewAsType(source, R.id.tv_attr_name, "field 'tv_attr_name'", TextView.class);
    target.tv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tv_good_price'", TextView.class);
    target.tv_buy_count = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tv_buy_count'", TextView.class);
    target.tv_count_num = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tv_count_num'", TextView.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_address_phone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tv_address_phone'", TextView.class);
    target.tv_address_copy = Utils.findRequiredViewAsType(source, R.id.tv_address_copy, "field 'tv_address_copy'", TextView.class);
    target.tv_address_info = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tv_address_info'", TextView.class);
    target.edt_message = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edt_message'", EditText.class);
  }

  /**
   * Drops the target reference first, so any second call hits the IllegalStateException. Then it
   * nulls every bound field so the activity stops holding those views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderRefundRejectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv_goods_thumb = null;
    target.tv_goods_name = null;
    target.tv_attr_name = null;
    target.tv_good_price = null;
    target.tv_buy_count = null;
    target.tv_count_num = null;
    target.tv_order_amount = null;
    target.tv_address_name = null;
    target.tv_address_phone = null;
    target.tv_address_copy = null;
    target.tv_address_info = null;
    target.edt_message = null;
  }
}
