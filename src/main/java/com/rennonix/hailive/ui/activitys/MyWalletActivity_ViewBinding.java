/*
 * Binds MyWalletActivity's status placeholder and balance text to views found in the source view.
 * It routes clicks on five views to the activity's single OnClick handler, which tells them apart
 * by id. Each listener is a debouncing listener, which suppresses rapid repeat clicks. Every
 * clickable view is stored in its own field, so unbind can detach each listener and drop the
 * reference. unbind also nulls the activity's bound fields and refuses to run twice.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * One field per clickable view, in the order the constructor hooks them up: back, recharge
   * record, consume record, income record and help icon.
   */
  private View view2131297018;

  private View view2131297216;

  private View view2131297289;

  private View view2131297281;

  private View view2131296464;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mFL_status = Utils.findRequiredViewAsType(source, R.id.mFL_status, "field 'mFL_status'", FrameLayout.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // The back button and the record links are looked up only as click targets; the activity keeps
    // no field for them.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'OnClick'");
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_record, "method 'OnClick'");
    view2131297216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consume_record, "method 'OnClick'");
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_record, "method 'OnClick'");
    view2131297281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_problem, "method 'OnClick'");
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFL_status = null;
    target.tv_balance = null;

    // Clearing each listener before nulling its field drops the listener's reference to the
    // activity.
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131297216.setOnClickListener(null);
    view2131297216 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131297281.setOnClickListener(null);
    view2131297281 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
  }
}
