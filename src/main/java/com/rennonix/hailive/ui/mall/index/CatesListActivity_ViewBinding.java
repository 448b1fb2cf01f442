/*
 * Binds CatesListActivity's annotated view fields from the given root view and sends taps on the
 * search text to its onClick through a debouncing listener. unbind() nulls those fields and
 * removes the listener. It may be called only once, because a second call finds target null and
 * throws IllegalStateException.
 */
package com.rennonix.hailive.ui.mall.index;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class CatesListActivity_ViewBinding implements Unbinder {
  private CatesListActivity target;

  private View viewSearch;

  @UiThread
  public CatesListActivity_ViewBinding(final CatesListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.search_group = Utils.findRequiredViewAsType(source, R.id.search_group, "field 'search_group'", ViewGroup.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    // Kept so that unbind can detach the click listener later.
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CatesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.search_group = null;
    target.rv = null;
    target.tabLayout = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
