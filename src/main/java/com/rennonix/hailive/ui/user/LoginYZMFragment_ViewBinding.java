/*
 * Connects LoginYZMFragment's annotated fields to views found under a given root and wires its
 * three clickable views to the fragment's OnClick. The constructor does every lookup at once and
 * fails through Utils' required-view checks when an id is missing or has the wrong type. unbind
 * reverses this: it nulls the fragment's fields, removes the listeners and forgets the fragment.
 * It may run only once per binding.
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

public class LoginYZMFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null in unbind, and that is how a second unbind is
   * detected.
   */
  private LoginYZMFragment target;

  /**
   * The three clickable views are kept apart so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View viewIvClose;

  private View viewBtnGetYzm;

  private View viewTvYzm;

  /**
   * Must run on the UI thread. The description strings passed to Utils appear in the error raised
   * when a view is absent or of another type.
   */
  @UiThread
  public LoginYZMFragment_ViewBinding(final LoginYZMFragment target, View source) {
    this.target = target;

    View view;
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_yzm = Utils.findRequiredViewAsType(source, R.id.edt_yzm, "field 'edt_yzm'", EditText.class);
    // iv_close, btn_get_yzm and tv_yzm are each looked up once and reused for both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'OnClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // then forwards to the fragment's OnClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // btn_shadow is bound as a plain View, since the fragment only toggles its visibility.
    target.btn_shadow = Utils.findRequiredView(source, R.id.btn_shadow, "field 'btn_shadow'");
    target.group_input = Utils.findRequiredViewAsType(source, R.id.group_input, "field 'group_input'", ViewGroup.class);
    target.group_yzm = Utils.findRequiredViewAsType(source, R.id.group_yzm, "field 'group_yzm'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_get_yzm, "field 'btn_get_yzm' and method 'OnClick'");
    target.btn_get_yzm = Utils.castView(view, R.id.btn_get_yzm, "field 'btn_get_yzm'", TextView.class);
    viewBtnGetYzm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yzm, "field 'tv_yzm' and method 'OnClick'");
    target.tv_yzm = Utils.castView(view, R.id.tv_yzm, "field 'tv_yzm'", TextView.class);
    viewTvYzm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_top_tishi = Utils.findRequiredViewAsType(source, R.id.tv_top_tishi, "field 'tv_top_tishi'", TextView.class);
    target.tv_bottom_tishi = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tishi, "field 'tv_bottom_tishi'", TextView.class);
    target.xieYiYinsiView = Utils.findRequiredViewAsType(source, R.id.xieYiYinsiView, "field 'xieYiYinsiView'", XieYiYinsiView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginYZMFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_yzm = null;
    target.iv_close = null;
    target.btn_shadow = null;
    target.group_input = null;
    target.group_yzm = null;
    target.btn_get_yzm = null;
    target.tv_yzm = null;
    target.tv_title = null;
    target.tv_top_tishi = null;
    target.tv_bottom_tishi = null;
    target.xieYiYinsiView = null;

    // Removing the listeners drops their captured target, so the views no longer call into the
    // fragment.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnGetYzm.setOnClickListener(null);
    viewBtnGetYzm = null;
    viewTvYzm.setOnClickListener(null);
    viewTvYzm = null;
  }
}
