/*
 * Connects ShopManagerActivity's annotated fields to its layout and sends clicks on five views to
 * its single onClick, which switches on the view id. Three views (total income, call, chat) are
 * both fields and click targets, each found once and cast. Share and withdraw are click targets
 * only. Each view with a listener is kept, so unbind can detach it.
 */
package com.rennonix.hailive.ui.mall.seller;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class ShopManagerActivity_ViewBinding implements Unbinder {
  private ShopManagerActivity target;

  /**
   * Views that have click listeners are kept only for unbind, which removes their listeners.
   */
  private View chatView;

  private View shareView;

  private View withdrawView;

  private View callView;

  private View allIncomeView;

  @UiThread
  public ShopManagerActivity_ViewBinding(final ShopManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // One lookup serves both the field and the click binding. The description names both uses, so
    // an error for a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.tv_all_income, "field 'tv_all_income' and method 'onClick'");
    // Casts the view already found, failing with that description if it is not a TextView.
    target.tv_all_income = Utils.castView(view, R.id.tv_all_income, "field 'tv_all_income'", TextView.class);
    allIncomeView = view;
    // Debouncing drops a click that arrives right after another, so one tap opens one dialog or
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rv3'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'onClick'");
    target.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btn_chat' and method 'onClick'");
    target.btn_chat = Utils.castView(view, R.id.btn_chat, "field 'btn_chat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Share and withdraw are not fields on the activity, so only their views are kept here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
    withdrawView = view;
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
    ShopManagerActivity target = this.target;
    // Unbinding twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding its layout's views after unbinding.
    target.tv_name = null;
    target.tv_all_income = null;
    target.rv1 = null;
    target.rv2 = null;
    target.rv3 = null;
    target.tv_call = null;
    target.btn_chat = null;

    // Each listener captures the activity, so detaching them stops the views from keeping the
    // activity alive.
    allIncomeView.setOnClickListener(null);
    allIncomeView = null;
    callView.setOnClickListener(null);
    callView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
