/*
 * Wires the goods-detail screen's layout to GoodsDetailActivity. The constructor looks up each
 * required view in rootView, stores it in the activity's fields, and attaches click listeners that
 * all forward to activity.onClick. Six clickable views are also kept in this binding's own fields
 * so that unbind can detach their listeners later. unbind reverses this work, must follow the
 * constructor, and works only once: it clears the activity reference first, so a second call fails
 * fast.
 */
package com.rennonix.hailive.ui.mall.goods;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Target of the binding; unbind sets it to null, which marks the binding as already cleared.
   */
  private GoodsDetailActivity activity;

  /**
   * Holds the btn_buy view so that its listener can be removed in unbind.
   */
  private View btnBuyView;

  /**
   * Holds the ll_services row; only its click listener is bound, with no activity field.
   */
  private View detailsView;

  private View collectView;

  /**
   * Holds the ll_choose_spec row.
   */
  private View shopView;

  /**
   * Holds the share_iv view.
   */
  private View addCartView;

  /**
   * Holds the chat_btn view.
   */
  private View chatView;

  /**
   * Runs on the UI thread with the inflated root. Each required lookup throws with the quoted
   * field or method text if the id is missing or has another type, so the layout and the activity
   * fields must agree.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity activity, View rootView) {
    this.activity = activity;
    // Reused as scratch for every view that also gets a click listener.
    View view;
    activity.scroll_view = Utils.findRequiredViewAsType(rootView, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    activity.titleBar = Utils.findRequiredViewAsType(rootView, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    activity.viewPager = Utils.findRequiredViewAsType(rootView, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    activity.tv_dot = Utils.findRequiredViewAsType(rootView, R.id.tv_dot, "field 'tv_dot'", TextView.class);
    activity.tv_price = Utils.findRequiredViewAsType(rootView, R.id.tv_price, "field 'tv_price'", TextView.class);
    activity.tv_buy_count = Utils.findRequiredViewAsType(rootView, R.id.tv_buy_count, "field 'tv_buy_count'", TextView.class);
    activity.tv_name = Utils.findRequiredViewAsType(rootView, R.id.tv_name, "field 'tv_name'", TextView.class);
    activity.tv_tag_international = Utils.findRequiredViewAsType(rootView, R.id.tv_tag_international, "field 'tv_tag_international'", TextView.class);
    activity.tv_stock = Utils.findRequiredViewAsType(rootView, R.id.tv_stock, "field 'tv_stock'", TextView.class);
    activity.tv_freight = Utils.findRequiredViewAsType(rootView, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    activity.tv_send_area = Utils.findRequiredViewAsType(rootView, R.id.tv_send_area, "field 'tv_send_area'", TextView.class);
    activity.tv_services = Utils.findRequiredViewAsType(rootView, R.id.tv_services, "field 'tv_services'", TextView.class);
    activity.tv_choose_spec = Utils.findRequiredViewAsType(rootView, R.id.tv_choose_spec, "field 'tv_choose_spec'", TextView.class);
    activity.imv_shop_avatar = Utils.findRequiredViewAsType(rootView, R.id.imv_shop_avatar, "field 'imv_shop_avatar'", ImageView.class);
    activity.tv_shop_name = Utils.findRequiredViewAsType(rootView, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    activity.tv_shop_count = Utils.findRequiredViewAsType(rootView, R.id.tv_shop_count, "field 'tv_shop_count'", TextView.class);
    activity.ll_content = Utils.findRequiredViewAsType(rootView, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // btn_buy is looked up once as a plain View and then cast for the field, so the same instance
    // is stored in the activity and in btnBuyView.
    view = Utils.findRequiredView(rootView, R.id.btn_buy, "field 'btn_buy' and method 'onClick'");
    activity.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", Button.class);
    btnBuyView = view;
    // The debouncing listener drops rapid repeated taps before forwarding the view to onClick,
    // where the id of v tells the activity which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.imv_collect = Utils.findRequiredViewAsType(rootView, R.id.imv_collect, "field 'imv_collect'", ImageView.class);
    activity.tv_collect = Utils.findRequiredViewAsType(rootView, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    // ll_services, ll_collect, ll_choose_spec, share_iv and chat_btn have no activity field; they
    // are found only to attach the shared onClick handler.
    view = Utils.findRequiredView(rootView, R.id.ll_services, "method 'onClick'");
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(rootView, R.id.ll_collect, "method 'onClick'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(rootView, R.id.ll_choose_spec, "method 'onClick'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(rootView, R.id.share_iv, "method 'onClick'");
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(rootView, R.id.chat_btn, "method 'onClick'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  /**
   * A subclass overriding this must call super so that the activity's fields and listeners are
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity activity = this.activity;
    // A second call finds null here and throws instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that the binding counts as unbound even if a later step throws.
    this.activity = null;
    activity.scroll_view = null;
    activity.titleBar = null;
    activity.viewPager = null;
    activity.tv_dot = null;
    activity.tv_price = null;
    activity.tv_buy_count = null;
    activity.tv_name = null;
    activity.tv_tag_international = null;
    activity.tv_stock = null;
    activity.tv_freight = null;
    activity.tv_send_area = null;
    activity.tv_services = null;
    activity.tv_choose_spec = null;
    activity.imv_shop_avatar = null;
    activity.tv_shop_name = null;
    activity.tv_shop_count = null;
    activity.ll_content = null;
    activity.btn_buy = null;
    activity.imv_collect = null;
    activity.tv_collect = null;
    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // classes that capture the activity.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
