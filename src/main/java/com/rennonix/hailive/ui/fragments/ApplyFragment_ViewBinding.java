/*
 * Wires ApplyFragment's four buttons to its OnClick handler and unwires them on unbind. Each
 * button is looked up as a required view and given a debouncing listener that forwards the clicked
 * view to target.OnClick. Each is kept in its own field so unbind can clear that listener. No
 * fields of the fragment are set.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class ApplyFragment_ViewBinding implements Unbinder {
  private ApplyFragment target;

  private View smrzView;

  private View shgyView;

  private View txhxView;

  private View idcardView;

  @UiThread
  public ApplyFragment_ViewBinding(final ApplyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its view is missing, naming OnClick in the message.
    view = Utils.findRequiredView(source, R.id.tv_smrz, "method 'OnClick'");
    smrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shgy, "method 'OnClick'");
    shgyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_txhx, "method 'OnClick'");
    txhxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_idcard, "method 'OnClick'");
    idcardView = view;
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
    ApplyFragment target = this.target;
    // Target is nulled first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener stops its view from holding the fragment after unbind.
    smrzView.setOnClickListener(null);
    smrzView = null;
    shgyView.setOnClickListener(null);
    shgyView = null;
    txhxView.setOnClickListener(null);
    txhxView = null;
    idcardView.setOnClickListener(null);
    idcardView = null;
  }
}
