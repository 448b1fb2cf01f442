/*
 * Finds recycler_view and fl_content in the fragment's root view and assigns them to
 * ConsumptionFragment's fields, throwing at bind time if either is missing. unbind only nulls
 * those two fields, since no listeners are set.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class ConsumptionFragment_ViewBinding implements Unbinder {
  private ConsumptionFragment target;

  @UiThread
  public ConsumptionFragment_ViewBinding(ConsumptionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFL_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionFragment target = this.target;
    // A second unbind throws because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFL_content = null;
  }
}
