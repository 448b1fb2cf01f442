/*
 * Links the fragment's rv and swl fields to the views with those ids in the inflated layout, and
 * nulls them again on unbind. findRequiredViewAsType throws, naming the field, if a view is
 * missing or has the wrong type.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;

public class GoodsManagerListFragment_ViewBinding implements Unbinder {
  private GoodsManagerListFragment target;

  @UiThread
  public GoodsManagerListFragment_ViewBinding(GoodsManagerListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsManagerListFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swl = null;
  }
}
