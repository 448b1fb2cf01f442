/*
 * Binds the order detail activity's views from a root view. The constructor looks up every
 * required id, stores each view in a field of the activity, and wires two views to the activity's
 * onClick through debouncing listeners. The binding keeps the activity and those two click views
 * so that unbind can later null every field and clear both listeners. It also refuses a second
 * unbind. Construction must run on the UI thread after a layout holding all these ids is inflated.
 */
package com.rennonix.hailive.ui.mall.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its already-cleared
   * marker.
   */
  private OrderDetailActivity target;

  /**
   * Holds the ll_goods view so unbind can detach its click listener, which captures the activity.
   */
  private View rlAddressView;

  /**
   * Holds the openCustomerService view for the same reason: unbind removes its listener.
   */
  private View btnCopyView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for both click targets; one local is enough because each view is stored in a field
    // before it is reassigned.
    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted description goes into its message. A layout lacking any of these ids
    // therefore fails here rather than later with a null field.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // view_place is stored as a plain View, so no cast is checked for it.
    target.view_place = Utils.findRequiredView(source, R.id.view_place, "field 'view_place'");
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_countDown = Utils.findRequiredViewAsType(source, R.id.tv_countDown, "field 'tv_countDown'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_address_phone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tv_address_phone'", TextView.class);
    target.tv_address_info = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tv_address_info'", TextView.class);
    target.imv_goods_thumb = Utils.findRequiredViewAsType(source, R.id.imv_goods_thumb, "field 'imv_goods_thumb'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_attr_name = Utils.findRequiredViewAsType(source, R.id.tv_attr_name, "field 'tv_attr_name'", TextView.class);
    target.tv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tv_good_price'", TextView.class);
    target.tv_buy_count = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tv_buy_count'", TextView.class);
    target.tv_count_num = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tv_count_num'", TextView.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.receive_name = Utils.findRequiredViewAsType(source, R.id.receive_name, "field 'receive_name'", TextView.class);
    target.receive_id_number = Utils.findRequiredViewAsType(source, R.id.receive_id_number, "field 'receive_id_number'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.btn_refund_add = Utils.findRequiredViewAsType(source, R.id.btn_refund_add, "field 'btn_refund_add'", TextView.class);
    target.btn_refund_over = Utils.findRequiredViewAsType(source, R.id.btn_refund_over, "field 'btn_refund_over'", TextView.class);
    target.btn_refund_ing = Utils.findRequiredViewAsType(source, R.id.btn_refund_ing, "field 'btn_refund_ing'", TextView.class);
    target.btn_refund_fail = Utils.findRequiredViewAsType(source, R.id.btn_refund_fail, "field 'btn_refund_fail'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.btn_express = Utils.findRequiredViewAsType(source, R.id.btn_express, "field 'btn_express'", Button.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_express_seller = Utils.findRequiredViewAsType(source, R.id.btn_express_seller, "field 'btn_express_seller'", Button.class);
    target.btn_send_wuliu = Utils.findRequiredViewAsType(source, R.id.btn_send_wuliu, "field 'btn_send_wuliu'", Button.class);
    target.btn_not_refund = Utils.findRequiredViewAsType(source, R.id.btn_not_refund, "field 'btn_not_refund'", Button.class);
    target.btn_yes_refund = Utils.findRequiredViewAsType(source, R.id.btn_yes_refund, "field 'btn_yes_refund'", Button.class);
    // These three containers only need to be some ViewGroup, so the layout may use any group type
    // for them.
    target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", ViewGroup.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", ViewGroup.class);
    target.ll_bottom_seller = Utils.findRequiredViewAsType(source, R.id.ll_bottom_seller, "field 'll_bottom_seller'", ViewGroup.class);
    // The description names onClick, so a missing ll_goods reports the method that needed it
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.ll_goods, "method 'onClick'");
    rlAddressView = view;
    // The debouncing listener drops taps that arrive before the main thread has finished handling
    // an earlier one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views route to the same onClick; the clicked view is passed so onClick can tell
        // them apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.openCustomerService, "method 'onClick'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the activity's fields are
    // nulled.
    OrderDetailActivity target = this.target;
    // A second unbind finds null here and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so views are not
    // reachable through it after unbind.
    target.scroll_view = null;
    target.titleBar = null;
    target.view_place = null;
    target.tv_order_status = null;
    target.tv_countDown = null;
    target.ll_address = null;
    target.tv_address_name = null;
    target.tv_address_phone = null;
    target.tv_address_info = null;
    target.imv_goods_thumb = null;
    target.tv_goods_name = null;
    target.tv_attr_name = null;
    target.tv_good_price = null;
    target.tv_buy_count = null;
    target.tv_count_num = null;
    target.tv_order_amount = null;
    target.receive_name = null;
    target.receive_id_number = null;
    target.tv_coupon = null;
    target.btn_refund_add = null;
    target.btn_refund_over = null;
    target.btn_refund_ing = null;
    target.btn_refund_fail = null;
    target.tv_order_no = null;
    target.tv_order_time = null;
    target.tv_freight = null;
    target.tv_message = null;
    target.btn_delete = null;
    target.btn_cancel = null;
    target.btn_pay = null;
    target.btn_express = null;
    target.btn_confirm = null;
    target.btn_express_seller = null;
    target.btn_send_wuliu = null;
    target.btn_not_refund = null;
    target.btn_yes_refund = null;
    target.ll_refund = null;
    target.ll_bottom = null;
    target.ll_bottom_seller = null;

    // Both listeners hold the activity, so they are removed from the views before the fields are
    // cleared; otherwise the views would keep the activity reachable.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
  }
}
