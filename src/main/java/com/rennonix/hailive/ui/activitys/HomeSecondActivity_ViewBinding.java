/*
 * Connects HomeSecondActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id, fails when one is missing or of the wrong type, and routes
 * clicks on the back, right and help views to target.OnClick. unbind clears all of this and
 * refuses a second call.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class HomeSecondActivity_ViewBinding implements Unbinder {
  private HomeSecondActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View btnRightView;

  private View ivHelpView;

  private View ivBackView;

  @UiThread
  public HomeSecondActivity_ViewBinding(final HomeSecondActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'OnClick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
    btnRightView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'OnClick'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSecondActivity target = this.target;
    // target serves as the bound flag: nulling it first makes a second unbind throw instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_right = null;
    target.iv_help = null;
    target.include = null;
    target.line1 = null;
    target.iv_back = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
