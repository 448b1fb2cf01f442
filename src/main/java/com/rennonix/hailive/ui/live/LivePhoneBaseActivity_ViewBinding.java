/*
 * Binds the views of a phone live-stream screen from a layout root into the activity's fields and
 * wires click handling for three of them. The constructor fills each field by id. It attaches
 * debounced listeners to imv_share_top, imv_like and imv_share, and each listener forwards to
 * activity.onClick. It keeps those three views so that unbind can later detach the listeners.
 * unbind clears every field, and calling it a second time throws.
 */
package com.rennonix.hailive.ui.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.live.GiftRootLayout;
import com.rennonix.hailive.widget.videoplayer.LivePhoneLewisPlayer;
import com.rennonix.qiniuyun.widget.CameraPreviewFrameView;

public class LivePhoneBaseActivity_ViewBinding implements Unbinder {
  /**
   * The target whose fields the constructor fills. unbind sets it to null, and that is how a
   * second unbind call is detected.
   */
  private LivePhoneBaseActivity activity;

  /**
   * These three views are kept only so that unbind can reach them to detach their listeners.
   * imv_share_top is both a field and a click target, while imv_like and imv_share are click
   * targets only.
   */
  private View shareTopView;

  private View firstClickView;

  private View secondClickView;

  @UiThread
  public LivePhoneBaseActivity_ViewBinding(LivePhoneBaseActivity activity, View view) {
    this.activity = activity;
    activity.lewisPlayer = Utils.findRequiredViewAsType(view, R.id.lewis_player, "field 'lewisPlayer'", LivePhoneLewisPlayer.class);
    activity.cameraPreview_surfaceView = Utils.findRequiredViewAsType(view, R.id.cameraPreview_surfaceView, "field 'cameraPreview_surfaceView'", CameraPreviewFrameView.class);
    activity.mFL_status = Utils.findRequiredViewAsType(view, R.id.fl_status, "field 'mFL_status'", FrameLayout.class);
    activity.iv_head = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    activity.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    activity.tv_look_num = Utils.findRequiredViewAsType(view, R.id.tv_look_num, "field 'tv_look_num'", TextView.class);
    activity.iv_follow = Utils.findRequiredViewAsType(view, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    activity.tv_like = Utils.findRequiredViewAsType(view, R.id.tv_like, "field 'tv_like'", TextView.class);
    activity.tv_pearl = Utils.findRequiredViewAsType(view, R.id.tv_pearl, "field 'tv_pearl'", TextView.class);
    activity.giftRoot = Utils.findRequiredViewAsType(view, R.id.giftRoot, "field 'giftRoot'", GiftRootLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.progressBarTop = Utils.findRequiredViewAsType(view, R.id.progressBarTop, "field 'progressBarTop'", ProgressBar.class);
    activity.shopCardView = Utils.findRequiredViewAsType(view, R.id.shopCardView, "field 'shopCardView'", FrameLayout.class);
    activity.rl_live_good = Utils.findRequiredViewAsType(view, R.id.rl_live_good, "field 'rl_live_good'", RelativeLayout.class);
    activity.tv_goods_name = Utils.findRequiredViewAsType(view, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    activity.tv_goods_price = Utils.findRequiredViewAsType(view, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    activity.imv_goods_1 = Utils.findRequiredViewAsType(view, R.id.imv_goods_1, "field 'imv_goods_1'", ImageView.class);
    activity.right_root = Utils.findRequiredViewAsType(view, R.id.right_root, "field 'right_root'", ViewGroup.class);
    activity.imv_like_top = Utils.findRequiredViewAsType(view, R.id.imv_like_top, "field 'imv_like_top'", ImageView.class);
    // The view is looked up untyped first because the same view feeds both the field and the
    // onClick binding. castView then gives the ImageView for the field.
    View shareTop = Utils.findRequiredView(view, R.id.imv_share_top, "field 'imv_share_top' and method 'onClick'");
    activity.imv_share_top = Utils.castView(shareTop, R.id.imv_share_top, "field 'imv_share_top'", ImageView.class);
    shareTopView = shareTop;
    // The debouncing listener forwards to activity.onClick. Java dispatches that call to the
    // override of the activity's runtime class, so a subclass sees these ids in its own onClick.
    shareTop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.right_root_push = Utils.findRequiredViewAsType(view, R.id.right_root_push, "field 'right_root_push'", ViewGroup.class);
    activity.tv_push_like = Utils.findRequiredViewAsType(view, R.id.tv_push_like, "field 'tv_push_like'", TextView.class);
    activity.bottom_root_comment = Utils.findRequiredViewAsType(view, R.id.bottom_root_comment, "field 'bottom_root_comment'", RelativeLayout.class);
    activity.bottom_root_push = Utils.findRequiredViewAsType(view, R.id.bottom_root_push, "field 'bottom_root_push'", RelativeLayout.class);
    activity.end_root = Utils.findRequiredViewAsType(view, R.id.end_root, "field 'end_root'", ViewGroup.class);
    activity.imv_head_end = Utils.findRequiredViewAsType(view, R.id.imv_head_end, "field 'imv_head_end'", ImageView.class);
    activity.tv_name_end = Utils.findRequiredViewAsType(view, R.id.tv_name_end, "field 'tv_name_end'", TextView.class);
    activity.tv_live_end = Utils.findRequiredViewAsType(view, R.id.tv_live_end, "field 'tv_live_end'", TextView.class);
    activity.tv_end_info = Utils.findRequiredViewAsType(view, R.id.tv_end_info, "field 'tv_end_info'", TextView.class);
    activity.btn_live_end = Utils.findRequiredViewAsType(view, R.id.btn_live_end, "field 'btn_live_end'", Button.class);
    activity.tv_count_down = Utils.findRequiredViewAsType(view, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    // No activity field holds this view, so storing it in firstClickView is the only way unbind
    // can reach it to clear the listener.
    View likeView = Utils.findRequiredView(view, R.id.imv_like, "method 'onClick'");
    firstClickView = likeView;
    likeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View shareView = Utils.findRequiredView(view, R.id.imv_share, "method 'onClick'");
    secondClickView = shareView;
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePhoneBaseActivity target = activity;
    // Reading and clearing activity before anything else makes a repeated unbind throw here
    // instead of running on with nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.lewisPlayer = null;
    target.cameraPreview_surfaceView = null;
    target.mFL_status = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_look_num = null;
    target.iv_follow = null;
    target.tv_like = null;
    target.tv_pearl = null;
    target.giftRoot = null;
    target.mRecyclerView = null;
    target.progressBarTop = null;
    target.shopCardView = null;
    target.rl_live_good = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.imv_goods_1 = null;
    target.right_root = null;
    target.imv_like_top = null;
    target.imv_share_top = null;
    target.right_root_push = null;
    target.tv_push_like = null;
    target.bottom_root_comment = null;
    target.bottom_root_push = null;
    target.end_root = null;
    target.imv_head_end = null;
    target.tv_name_end = null;
    target.tv_live_end = null;
    target.tv_end_info = null;
    target.btn_live_end = null;
    target.tv_count_down = null;

    // Removing the listeners stops these views from holding anonymous listeners that capture the
    // activity. These fields are not null-checked, so unbind expects the constructor to have
    // completed.
    shareTopView.setOnClickListener(null);
    shareTopView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
