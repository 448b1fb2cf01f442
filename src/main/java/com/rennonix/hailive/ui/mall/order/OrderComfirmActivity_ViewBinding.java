/*
 * Connects OrderComfirmActivity's annotated view fields and its click handler to a layout through
 * ButterKnife. The constructor looks up each required view in source, stores it in the activity's
 * field, and gives the four clickable views a debouncing listener that forwards to target.onClick.
 * unbind reverses this once: it clears the fields and detaches the listeners, so the activity no
 * longer holds its views after teardown.
 */
package com.rennonix.hailive.ui.mall.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class OrderComfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private OrderComfirmActivity target;

    /**
     * These views are kept only so unbind can detach the click listeners installed on them.
     */
    private View addressAddView;
    private View groupAddressView;
    private View buyView;
    private View couponView;

    /**
     * Each lookup fails with the quoted description if the id is missing or the view has the wrong
     * type, so the layout must contain every listed id.
     */
    @UiThread
    public OrderComfirmActivity_ViewBinding(final OrderComfirmActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found once, cast for its field and kept, so the field and its
        // listener share the same view.
        view = Utils.findRequiredView(source, R.id.ll_address_add, "field 'll_address_add' and method 'onClick'");
        target.ll_address_add = Utils.castView(view, R.id.ll_address_add, "field 'll_address_add'", LinearLayout.class);
        addressAddView = view;
        // The debouncing wrapper drops rapid repeat taps before forwarding to onClick, which then
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_address, "field 'group_address' and method 'onClick'");
        target.group_address = Utils.castView(view, R.id.group_address, "field 'group_address'", ViewGroup.class);
        groupAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views are fetched and typed in one call and get no listener.
        target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
        target.tv_address_phone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tv_address_phone'", TextView.class);
        target.tv_address_content = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'tv_address_content'", TextView.class);
        target.imv_right = Utils.findRequiredViewAsType(source, R.id.imv_right, "field 'imv_right'", ImageView.class);
        target.imv_goods_thumb = Utils.findRequiredViewAsType(source, R.id.imv_goods_thumb, "field 'imv_goods_thumb'", ImageView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_attr_name = Utils.findRequiredViewAsType(source, R.id.tv_attr_name, "field 'tv_attr_name'", TextView.class);
        target.tv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tv_good_price'", TextView.class);
        target.tv_buy_count = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tv_buy_count'", TextView.class);
        target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
        target.tv_bottom_count = Utils.findRequiredViewAsType(source, R.id.tv_bottom_count, "field 'tv_bottom_count'", TextView.class);
        target.tv_bottom_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_bottom_order_amount, "field 'tv_bottom_order_amount'", TextView.class);
        // The buy button is wired the same way, so within this screen submitOrder is reached only
        // through onClick.
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onClick'");
        target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", Button.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edt_message = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edt_message'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon' and method 'onClick'");
        target.tv_coupon = Utils.castView(view, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cross-border fields are bound even while hidden, because their visibility changes
        // only in bindGoodsInfo.
        target.ll_international = Utils.findRequiredViewAsType(source, R.id.ll_international, "field 'll_international'", LinearLayout.class);
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared first, so a repeated call throws instead of clearing the
        // fields twice.
        OrderComfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are cleared, any later access to the views through the activity yields
        // null.
        target.ll_address_add = null;
        target.group_address = null;
        target.tv_address_name = null;
        target.tv_address_phone = null;
        target.tv_address_content = null;
        target.imv_right = null;
        target.imv_goods_thumb = null;
        target.tv_goods_name = null;
        target.tv_attr_name = null;
        target.tv_good_price = null;
        target.tv_buy_count = null;
        target.tv_freight = null;
        target.tv_bottom_count = null;
        target.tv_bottom_order_amount = null;
        target.btn_buy = null;
        target.edt_message = null;
        target.tv_coupon = null;
        target.ll_international = null;
        target.edt_name = null;
        target.edt_code = null;

        // Listeners are removed from the stored views before the references are dropped, releasing
        // the anonymous listeners that capture the activity.
        addressAddView.setOnClickListener(null);
        addressAddView = null;
        groupAddressView.setOnClickListener(null);
        groupAddressView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        couponView.setOnClickListener(null);
        couponView = null;
    }
}
