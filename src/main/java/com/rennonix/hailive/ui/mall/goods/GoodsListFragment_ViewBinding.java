/*
 * Binds the fragment's rv field to R.id.rv in the inflated root, and unbind clears it once; a
 * second unbind throws IllegalStateException.
 */
package com.rennonix.hailive.ui.mall.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class GoodsListFragment_ViewBinding implements Unbinder {
  private GoodsListFragment fragment;

  @UiThread
  public GoodsListFragment_ViewBinding(GoodsListFragment fragment, View rootView) {
    this.fragment = fragment;
    // Throws if the layout has no rv view or if that view is not a RecyclerView.
    fragment.rv = Utils.findRequiredViewAsType(rootView, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped first so that a repeated unbind hits the check above.
    this.fragment = null;
    fragment.rv = null;
  }
}
