/*
 * Connects a ShopListFragment to its inflated layout. The constructor looks up the title bar, list
 * and refresh layout by id and stores them in the fragment's fields, and sends clicks on the
 * goods-agree text to the fragment's onClick. unbind undoes this once.
 */
package com.rennonix.hailive.ui.mall.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  /**
   * Kept only so unbind can detach the click listener, because the fragment has no field for this
   * view.
   */
  private View viewGoodsAgree;

  @UiThread
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goods_agree, "method 'onClick'");
    viewGoodsAgree = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // it, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv = null;
    target.swl = null;

    viewGoodsAgree.setOnClickListener(null);
    viewGoodsAgree = null;
  }
}
