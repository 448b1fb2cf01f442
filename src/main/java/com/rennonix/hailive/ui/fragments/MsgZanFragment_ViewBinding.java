/*
 * Binds the fragment's single RecyclerView field to the required mRecyclerView id in its layout,
 * and unbind clears it again. A missing view throws at bind time, and calling unbind a second time
 * throws.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class MsgZanFragment_ViewBinding implements Unbinder {
  private MsgZanFragment target;

  @UiThread
  public MsgZanFragment_ViewBinding(MsgZanFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgZanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
