/*
 * Fills DuoDuoActivity's rv, swl and titleBar fields by id from the given view, failing if any is
 * absent or of another type, and sets them back to null on unbind.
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

public class DuoDuoActivity_ViewBinding implements Unbinder {
  private DuoDuoActivity target;

  @UiThread
  public DuoDuoActivity_ViewBinding(DuoDuoActivity target, View source) {
    this.target = target;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoDuoActivity target = this.target;
    // unbind can run only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swl = null;
    target.titleBar = null;
  }
}
