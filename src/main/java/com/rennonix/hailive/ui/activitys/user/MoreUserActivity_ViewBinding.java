/*
 * Binds MoreUserActivity's title bar, refresh layout and list into its fields through
 * findRequiredViewAsType. unbind() clears them again and works only once; a second call throws
 * IllegalStateException.
 */
package com.rennonix.hailive.ui.activitys.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class MoreUserActivity_ViewBinding implements Unbinder {
  private MoreUserActivity target;

  @UiThread
  public MoreUserActivity_ViewBinding(MoreUserActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail fast.
    this.target = null;

    target.titleBar = null;
    target.swl = null;
    target.rv = null;
  }
}
