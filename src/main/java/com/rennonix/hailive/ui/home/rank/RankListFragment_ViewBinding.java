/*
 * Looks up rv and swl by id in the fragment's root view and assigns them, throwing if either is
 * missing or of the wrong type. unbind works only once: it clears the target reference and then
 * both fields.
 */
package com.rennonix.hailive.ui.home.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  @UiThread
  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind call throw.
    this.target = null;

    target.rv = null;
    target.swl = null;
  }
}
