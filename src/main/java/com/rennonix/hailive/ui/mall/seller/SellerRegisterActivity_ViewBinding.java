/*
 * Wires SellerRegisterActivity's annotated fields to views under a given root and routes clicks on
 * ten of them to the activity's onClick. The constructor looks up each id, casts it to the field
 * type and stores it on the target. Every clickable view gets a debouncing listener and is also
 * kept in a private field so unbind can detach it later. unbind nulls the target's view fields and
 * those listeners, and it may run only once.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class SellerRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and its null value marks the binding as already cleared.
   */
  private SellerRegisterActivity target;

  /**
   * These private view fields exist only so unbind can remove listeners, including those on views
   * the activity has no field for.
   */
  private View viewImv1;

  private View viewImv2;

  private View viewTvArea;

  private View viewBtnGetYzm;

  private View viewIvBack;

  private View viewTvProtocol;

  private View viewBtnSubmit;

  private View viewBtnReapply;

  private View viewTvClose;

  private View viewTvCall;

  /**
   * Each lookup is required: ButterKnife's Utils fails with an exception naming the field or
   * method in the quoted text if an id is absent or has the wrong type, so the layout must contain
   * every id used here.
   */
  @UiThread
  public SellerRegisterActivity_ViewBinding(final SellerRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_shop_name = Utils.findRequiredViewAsType(source, R.id.edt_shop_name, "field 'edt_shop_name'", EditText.class);
    // Views needed both as a field and as a click target are looked up once with findRequiredView,
    // then cast, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.imv1, "field 'imv1' and method 'onClick'");
    target.imv1 = Utils.castView(view, R.id.imv1, "field 'imv1'", ImageView.class);
    viewImv1 = view;
    // The debouncing listener ignores clicks that arrive right after another handled click, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv2, "field 'imv2' and method 'onClick'");
    target.imv2 = Utils.castView(view, R.id.imv2, "field 'imv2'", ImageView.class);
    viewImv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_id_card_num = Utils.findRequiredViewAsType(source, R.id.edt_id_card_num, "field 'edt_id_card_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    viewTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_yzm, "field 'btn_get_yzm' and method 'onClick'");
    target.btn_get_yzm = Utils.castView(view, R.id.btn_get_yzm, "field 'btn_get_yzm'", Button.class);
    viewBtnGetYzm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.ll_ing = Utils.findRequiredViewAsType(source, R.id.ll_ing, "field 'll_ing'", LinearLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    // Views with no field in the activity are only looked up to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reapply, "method 'onClick'");
    viewBtnReapply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    viewTvCall = view;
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
    SellerRegisterActivity target = this.target;
    // A second call fails here instead of reaching the listener removal with null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if a later step throws, this binding no
    // longer counts as active.
    this.target = null;

    target.rv = null;
    target.edt_name = null;
    target.edt_shop_name = null;
    target.imv1 = null;
    target.imv2 = null;
    target.edt_id_card_num = null;
    target.tv_area = null;
    target.edt_address = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.btn_get_yzm = null;
    target.cb_check = null;
    target.ll_add = null;
    target.ll_ing = null;
    target.ll_error = null;
    target.tv_error = null;

    // Removing each listener drops the views' links back to the activity through the anonymous
    // click handlers.
    viewImv1.setOnClickListener(null);
    viewImv1 = null;
    viewImv2.setOnClickListener(null);
    viewImv2 = null;
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewBtnGetYzm.setOnClickListener(null);
    viewBtnGetYzm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnReapply.setOnClickListener(null);
    viewBtnReapply = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
  }
}
