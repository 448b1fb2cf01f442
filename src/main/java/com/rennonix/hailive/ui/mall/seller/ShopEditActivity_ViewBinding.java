/*
 * Connects ShopEditActivity's annotated fields to views in its layout and routes the submit
 * button's clicks to the activity's onClick. The constructor fills the fields. unbind reverses
 * this once, nulling the fields and detaching the listener so the views stop referencing the
 * activity.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class ShopEditActivity_ViewBinding implements Unbinder {
  private ShopEditActivity target;

  private View submitView;

  @UiThread
  public ShopEditActivity_ViewBinding(final ShopEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks the id or the view has another
    // type.
    target.imv = Utils.findRequiredViewAsType(source, R.id.imv, "field 'imv'", ImageView.class);
    target.edt_shop_name = Utils.findRequiredViewAsType(source, R.id.edt_shop_name, "field 'edt_shop_name'", EditText.class);
    target.edt_shop_jianjie = Utils.findRequiredViewAsType(source, R.id.edt_shop_jianjie, "field 'edt_shop_jianjie'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.ll_ing = Utils.findRequiredViewAsType(source, R.id.ll_ing, "field 'll_ing'", LinearLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    // The button is not a field on the activity. It is kept here only so its listener can be
    // detached later.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so one tap
    // submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEditActivity target = this.target;
    // A second unbind fails fast instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv = null;
    target.edt_shop_name = null;
    target.edt_shop_jianjie = null;
    target.edt_phone = null;
    target.ll_ing = null;
    target.ll_edit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
