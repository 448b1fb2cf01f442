/*
 * Connects RechargeListFragment's list and balance fields to views in the inflated layout, and
 * clears them again in unbind. The constructor throws if either id is missing or has the wrong
 * view type.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class RechargeListFragment_ViewBinding implements Unbinder {
  private RechargeListFragment target;

  @UiThread
  public RechargeListFragment_ViewBinding(RechargeListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_yuE = Utils.findRequiredViewAsType(source, R.id.tv_yuE, "field 'tv_yuE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeListFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_yuE = null;
  }
}
