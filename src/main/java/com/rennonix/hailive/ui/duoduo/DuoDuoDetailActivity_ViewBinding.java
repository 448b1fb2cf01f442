/*
 * Binds and clears DuoDuoDetailActivity's three @BindView fields: the constructor looks each ID up
 * in source and assigns it, failing if a view is missing or of the wrong type, and unbind nulls
 * them again.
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
import com.rennonix.hailive.widget.TitleBar;

public class DuoDuoDetailActivity_ViewBinding implements Unbinder {
  private DuoDuoDetailActivity target;

  @UiThread
  public DuoDuoDetailActivity_ViewBinding(DuoDuoDetailActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoDuoDetailActivity target = this.target;
    // A second unbind throws, since target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swl = null;
    target.titleBar = null;
  }
}
