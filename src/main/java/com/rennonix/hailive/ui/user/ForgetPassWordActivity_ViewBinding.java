/*
 * Fills ForgetPassWordActivity's package-private view fields from the layout and routes clicks on
 * five views to its OnClick. The constructor looks up each id in source and fails if a required
 * view is missing or of the wrong type. It keeps each clicked view so unbind can later detach the
 * listeners. unbind nulls every bound field and listener, and may be called only once.
 */
package com.rennonix.hailive.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.XieYiYinsiView;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as "already cleared".
   */
  private ForgetPassWordActivity target;

  /**
   * Kept so unbind can remove the listeners. btn_back has no field on the activity, so this is the
   * only reference to it.
   */
  private View ivCloseView;
  private View ivClose2View;
  private View getYzmView;
  private View tvYzmView;
  private View backView;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target, View source) {
    this.target = target;

    // The description string becomes part of the error ButterKnife raises when the id is absent or
    // the view has the wrong type.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_yzm = Utils.findRequiredViewAsType(source, R.id.edt_yzm, "field 'edt_yzm'", EditText.class);
    target.edt_psw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edt_psw'", EditText.class);
    // Looked up once and then cast, because the same view both fills the field and receives the
    // click listener.
    View iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'OnClick'");
    target.iv_close = Utils.castView(iv_close, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = iv_close;
    // A debouncing listener drops a rapid repeat click, so a double tap does not call OnClick
    // twice.
    iv_close.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View iv_close_2 = Utils.findRequiredView(source, R.id.iv_close_2, "field 'iv_close_2' and method 'OnClick'");
    target.iv_close_2 = Utils.castView(iv_close_2, R.id.iv_close_2, "field 'iv_close_2'", ImageView.class);
    ivClose2View = iv_close_2;
    iv_close_2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.btn_shadow = Utils.findRequiredView(source, R.id.btn_shadow, "field 'btn_shadow'");
    target.group_input = Utils.findRequiredViewAsType(source, R.id.group_input, "field 'group_input'", ViewGroup.class);
    target.group_yzm = Utils.findRequiredViewAsType(source, R.id.group_yzm, "field 'group_yzm'", ViewGroup.class);
    View btn_get_yzm = Utils.findRequiredView(source, R.id.btn_get_yzm, "field 'btn_get_yzm' and method 'OnClick'");
    target.btn_get_yzm = Utils.castView(btn_get_yzm, R.id.btn_get_yzm, "field 'btn_get_yzm'", TextView.class);
    getYzmView = btn_get_yzm;
    btn_get_yzm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View tv_yzm = Utils.findRequiredView(source, R.id.tv_yzm, "field 'tv_yzm' and method 'OnClick'");
    target.tv_yzm = Utils.castView(tv_yzm, R.id.tv_yzm, "field 'tv_yzm'", TextView.class);
    tvYzmView = tv_yzm;
    tv_yzm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_bottom_tishi = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tishi, "field 'tv_bottom_tishi'", TextView.class);
    target.xieYiYinsiView = Utils.findRequiredViewAsType(source, R.id.xieYiYinsiView, "field 'xieYiYinsiView'", XieYiYinsiView.class);
    // Bound only for its click, so nothing is assigned on the activity.
    View btn_back = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    backView = btn_back;
    btn_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_yzm = null;
    target.edt_psw = null;
    target.iv_close = null;
    target.iv_close_2 = null;
    target.btn_shadow = null;
    target.group_input = null;
    target.group_yzm = null;
    target.btn_get_yzm = null;
    target.tv_yzm = null;
    target.tv_title = null;
    target.tv_bottom_tishi = null;
    target.xieYiYinsiView = null;

    // Removing each listener drops the view's reference to the activity through the anonymous
    // click handler.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivClose2View.setOnClickListener(null);
    ivClose2View = null;
    getYzmView.setOnClickListener(null);
    getYzmView = null;
    tvYzmView.setOnClickListener(null);
    tvYzmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
