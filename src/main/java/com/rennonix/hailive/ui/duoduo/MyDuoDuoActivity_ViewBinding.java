/*
 * Connects MyDuoDuoActivity's rv and swl fields to the views with ids R.id.rv and R.id.swl under
 * the given root view. Unbind nulls the fields again so the activity no longer holds those views.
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

public class MyDuoDuoActivity_ViewBinding implements Unbinder {
  private MyDuoDuoActivity activity;

  @UiThread
  public MyDuoDuoActivity_ViewBinding(MyDuoDuoActivity activity, View view) {
    this.activity = activity;
    // Throws if the view is missing or is not of the stated type; the quoted field name appears in
    // that error.
    activity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    activity.swl = Utils.findRequiredViewAsType(view, R.id.swl, "field 'swl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDuoDuoActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing activity first makes a second unbind fail with the exception above.
    this.activity = null;

    target.rv = null;
    target.swl = null;
  }
}
