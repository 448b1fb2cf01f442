/*
 * Binds RecommendUserFragment's RecyclerView field to the layout's view and nulls it again in
 * unbind. The lookup throws if the id is absent or is not a RecyclerView, and a second unbind
 * throws because the target has already been cleared.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class RecommendUserFragment_ViewBinding implements Unbinder {
  private RecommendUserFragment target;

  @UiThread
  public RecommendUserFragment_ViewBinding(RecommendUserFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
