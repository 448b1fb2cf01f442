/*
 * Binds the views of HuoDongImgDetailActivity from its layout by id into the activity's fields. It
 * routes taps on ll_vote and tv_share to the activity's onClick through debouncing listeners. The
 * constructor is marked for the UI thread. unbind clears every bound field and both listeners, and
 * a second call throws.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.rennonix.hailive.R;

public class HuoDongImgDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind call then finds null and throws.
   */
  private HuoDongImgDetailActivity target;

  /**
   * Kept only so unbind can remove the vote listener.
   */
  private View voteView;

  /**
   * Kept only so unbind can remove the share listener; tv_share has no field on the activity.
   */
  private View shareView;

  @UiThread
  public HuoDongImgDetailActivity_ViewBinding(final HuoDongImgDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    target.tv_voted_num = Utils.findRequiredViewAsType(source, R.id.tv_voted_num, "field 'tv_voted_num'", TextView.class);
    target.tv_votes1 = Utils.findRequiredViewAsType(source, R.id.tv_votes1, "field 'tv_votes1'", TextView.class);
    target.tv_votes2 = Utils.findRequiredViewAsType(source, R.id.tv_votes2, "field 'tv_votes2'", TextView.class);
    target.tv_votes_top = Utils.findRequiredViewAsType(source, R.id.tv_votes_top, "field 'tv_votes_top'", TextView.class);
    target.tv_rank_top = Utils.findRequiredViewAsType(source, R.id.tv_rank_top, "field 'tv_rank_top'", TextView.class);
    // One lookup serves both the ll_vote field, after the cast, and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_vote, "field 'll_vote' and method 'onClick'");
    target.ll_vote = Utils.castView(view, R.id.ll_vote, "field 'll_vote'", LinearLayout.class);
    voteView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_activity_title = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tv_activity_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.imv_head = Utils.findRequiredViewAsType(source, R.id.imv_head, "field 'imv_head'", ImageView.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imv_gift = Utils.findRequiredViewAsType(source, R.id.imv_gift, "field 'imv_gift'", ImageView.class);
    target.tv_dashang = Utils.findRequiredViewAsType(source, R.id.tv_dashang, "field 'tv_dashang'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    // Looked up only for its click; the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoDongImgDetailActivity target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    // Nulling each field stops the activity from holding these views after unbinding.
    target.ll_content = null;
    target.tv_introduction = null;
    target.tv_voted_num = null;
    target.tv_votes1 = null;
    target.tv_votes2 = null;
    target.tv_votes_top = null;
    target.tv_rank_top = null;
    target.ll_vote = null;
    target.tv_activity_title = null;
    target.tv_title = null;
    target.coordinatorLayout = null;
    target.iv_back = null;
    target.imv_head = null;
    target.app_bar_layout = null;
    target.fl_title = null;
    target.toolbar = null;
    target.imv_gift = null;
    target.tv_dashang = null;
    target.tv_comment = null;

    // Removing the listeners drops the views' references back to the activity through target.
    voteView.setOnClickListener(null);
    voteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
