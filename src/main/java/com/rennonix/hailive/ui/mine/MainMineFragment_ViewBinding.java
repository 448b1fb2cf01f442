/*
 * Connects a MainMineFragment to its layout. The constructor looks up twelve views by id into the
 * fragment's fields. It puts a click listener on six views, and each one forwards to the
 * fragment's single OnClick, which branches on view id. unbind, allowed once, nulls those twelve
 * fields and removes the six listeners.
 */
package com.rennonix.hailive.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rennonix.hailive.R;

public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  /**
   * The six views that carry click listeners are held so unbind can clear them. Head and balance
   * are also fragment fields; the other four are not.
   */
  private View viewIvHead;

  private View viewTvBalance;

  private View viewLlFollow;

  private View viewLlFans;

  private View viewIvSettings;

  private View viewTvPublish;

  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves as both the iv_head field and a click source. The description string is
    // what the missing-view error names.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'OnClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    viewIvHead = view;
    // The debouncing listener drops a repeat tap that arrives before the main thread re-enables
    // it, so one tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mFL_status = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'mFL_status'", FrameLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tv_balance' and method 'OnClick'");
    target.tv_balance = Utils.castView(view, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    viewTvBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_publish_count = Utils.findRequiredViewAsType(source, R.id.tv_publish_count, "field 'tv_publish_count'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rv_mine = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'rv_mine'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Follow, fans, settings and publish have no fragment field and are looked up only to take the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'OnClick'");
    viewLlFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'OnClick'");
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The fragment's initView also adds a long-click listener to this view. Only the click
    // listener is set here, so the two coexist.
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'OnClick'");
    viewIvSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'OnClick'");
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared through the local copy, so a later unbind
    // fails at the check above.
    this.target = null;

    target.iv_head = null;
    target.mFL_status = null;
    target.tv_name = null;
    target.tv_balance = null;
    target.tv_publish_count = null;
    target.tv_fans = null;
    target.tv_follow = null;
    target.tv_type_name = null;
    target.iv_vip = null;
    target.rv = null;
    target.rv_mine = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous objects that capture the fragment, so these views
    // stop referencing it.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvBalance.setOnClickListener(null);
    viewTvBalance = null;
    viewLlFollow.setOnClickListener(null);
    viewLlFollow = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewIvSettings.setOnClickListener(null);
    viewIvSettings = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
  }
}
