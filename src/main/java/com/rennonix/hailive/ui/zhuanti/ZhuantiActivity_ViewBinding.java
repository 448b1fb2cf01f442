/*
 * Connects ZhuantiActivity to its layout. The constructor looks up each required view by id and
 * stores it in the target's fields, then routes the share and like buttons to target.onClick
 * through debouncing listeners. unbind reverses this and may run only once.
 */
package com.rennonix.hailive.ui.zhuanti;

import android.view.View;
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
import com.rennonix.hailive.widget.TitleBar;

public class ZhuantiActivity_ViewBinding implements Unbinder {
  private ZhuantiActivity target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View shareView;

  private View likeView;

  @UiThread
  public ZhuantiActivity_ViewBinding(final ZhuantiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or has the wrong type, and the quoted
    // field name is used in its error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareView = view;
    // Debouncing ignores rapid repeat taps, so a quick double tap sends a single onClick to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like_container, "method 'onClick'");
    likeView = view;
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
    ZhuantiActivity target = this.target;
    // target is nulled below, so a second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    target.tv_zan = null;
    target.iv_zan = null;
    target.refreshLayout = null;

    // Listeners are cleared so the views no longer call into the activity after unbinding.
    shareView.setOnClickListener(null);
    shareView = null;
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
