/*
 * Binds DuoDuoFuLiFragment's RecyclerView and SwipeRefreshLayout fields from the fragment's root
 * view, failing on a missing or mistyped view, and nulls them again in unbind.
 */
package com.rennonix.hailive.ui.duoduo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class DuoDuoFuLiFragment_ViewBinding implements Unbinder {
  private DuoDuoFuLiFragment target;

  @UiThread
  public DuoDuoFuLiFragment_ViewBinding(DuoDuoFuLiFragment target, View source) {
    this.target = target;

    // These IDs must match the ones in the fragment's @BindView annotations.
    target.rv = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'rv'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'swl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoDuoFuLiFragment target = this.target;
    // Unbinding twice throws because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swl = null;
  }
}
