/*
 * Binds WalletFragment's balance field and routes taps on the record row to its OnClick method,
 * then undoes both on unbind.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  private View recordView;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_record, "method 'OnClick'");
    // The row is kept in a field because unbind must remove the listener from this same view.
    recordView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a
    // double tap starts the page once.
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
    WalletFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;

    recordView.setOnClickListener(null);
    recordView = null;
  }
}
