/*
 * Looks up the follow screen's five views in the inflated layout and stores them in the fragment's
 * fields, and unbind clears those fields again. Each lookup throws an exception naming the field
 * if the id is missing or the view has a different type.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class MainFollowFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind runs; a null value means the binding has already been
   * released.
   */
  private MainFollowFragment target;

  @UiThread
  public MainFollowFragment_ViewBinding(MainFollowFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.btn_follow_all = Utils.findRequiredViewAsType(source, R.id.btn_follow_all, "field 'btn_follow_all'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFollowFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.titleBar = null;
    target.ll_bottom = null;
    target.btn_follow_all = null;
  }
}
