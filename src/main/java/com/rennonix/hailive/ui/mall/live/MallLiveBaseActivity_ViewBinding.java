/*
 * Connects the views of a live-stream screen layout to fields of a MallLiveBaseActivity and sends
 * taps on five of them to the activity's onClick. The constructor looks up each id in the source
 * view, casts it to the field's type and stores it on the target. For the clickable views it also
 * keeps the view in its own field, because unbind needs those views to remove the listeners again.
 * unbind clears every target field, detaches the listeners and refuses a second call. The
 * constructor is marked for the UI thread because it touches views.
 */
package com.rennonix.hailive.ui.mall.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.like.TCHeartLayout;
import com.rennonix.hailive.widget.videoplayer.LivePhoneLewisPlayer;
import com.rennonix.qiniuyun.widget.CameraPreviewFrameView;

public class MallLiveBaseActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from the constructor until unbind; once unbind has run it is null, and that is how
   * unbind detects a second call.
   */
  private MallLiveBaseActivity target;

  /**
   * This field and the next four hold only the views that got a click listener, so unbind can call
   * setOnClickListener(null) on each one.
   */
  private View shopCardClickView;

  private View btnLiveEndClickView;

  private View ivCloseClickView;

  private View btnLikeClickView;

  private View footerClickView;

  @UiThread
  public MallLiveBaseActivity_ViewBinding(MallLiveBaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // quoted description goes into the exception text. A layout without one of these ids therefore
    // fails here, at bind time, instead of leaving a null field for later code.
    target.lewisPlayer = Utils.findRequiredViewAsType(source, R.id.lewis_player, "field 'lewisPlayer'", LivePhoneLewisPlayer.class);
    target.cameraPreview_surfaceView = Utils.findRequiredViewAsType(source, R.id.cameraPreview_surfaceView, "field 'cameraPreview_surfaceView'", CameraPreviewFrameView.class);
    target.mFL_status = Utils.findRequiredViewAsType(source, R.id.mFL_status, "field 'mFL_status'", FrameLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_look_num = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tv_look_num'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBarTop = Utils.findRequiredViewAsType(source, R.id.progressBarTop, "field 'progressBarTop'", ProgressBar.class);
    // Views that have both a field and a click handler are found and cast in two steps. The raw
    // View is kept for detaching the listener, and the field gets the cast type.
    view = Utils.findRequiredView(source, R.id.shop_card_view, "field 'shopCardView' and method 'onClick'");
    target.shopCardView = Utils.castView(view, R.id.shop_card_view, "field 'shopCardView'", ViewGroup.class);
    shopCardClickView = view;
    // The debouncing listener ignores a tap that arrives while another is still being dispatched,
    // so a quick double tap reaches target.onClick once. All five handlers call the same onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imv_goods_1 = Utils.findRequiredViewAsType(source, R.id.imv_goods_1, "field 'imv_goods_1'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_buy = Utils.findRequiredViewAsType(source, R.id.tv_goods_buy, "field 'tv_goods_buy'", TextView.class);
    target.end_root = Utils.findRequiredViewAsType(source, R.id.end_root, "field 'end_root'", ViewGroup.class);
    target.imv_head_end = Utils.findRequiredViewAsType(source, R.id.imv_head_end, "field 'imv_head_end'", ImageView.class);
    target.tv_name_end = Utils.findRequiredViewAsType(source, R.id.tv_name_end, "field 'tv_name_end'", TextView.class);
    target.tv_live_end = Utils.findRequiredViewAsType(source, R.id.tv_live_end, "field 'tv_live_end'", TextView.class);
    target.tv_end_info = Utils.findRequiredViewAsType(source, R.id.tv_end_info, "field 'tv_end_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_live_end, "field 'btn_live_end' and method 'onClick'");
    target.btn_live_end = Utils.castView(view, R.id.btn_live_end, "field 'btn_live_end'", Button.class);
    btnLiveEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_end_huifang = Utils.findRequiredViewAsType(source, R.id.tv_end_huifang, "field 'tv_end_huifang'", TextView.class);
    target.tv_stop_remark = Utils.findRequiredViewAsType(source, R.id.tv_stop_remark, "field 'tv_stop_remark'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", ViewGroup.class);
    target.btn_shop = Utils.findRequiredViewAsType(source, R.id.btn_shop, "field 'btn_shop'", TextView.class);
    target.add_comment = Utils.findRequiredViewAsType(source, R.id.add_comment, "field 'add_comment'", TextView.class);
    target.btn_lens = Utils.findRequiredViewAsType(source, R.id.btn_lens, "field 'btn_lens'", ImageView.class);
    target.heart_layout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heart_layout'", TCHeartLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btn_like' and method 'onClick'");
    // btn_like is stored as the uncast View, so no type check is done for it.
    target.btn_like = view;
    btnLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_share gets a click handler but no target field; footerClickView keeps it only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    footerClickView = view;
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
    // The target is copied to a local and this.target is cleared before any other work, so a
    // second unbind throws at once instead of clearing things twice.
    MallLiveBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views; activity code that runs
    // after unbind will find them null.
    target.lewisPlayer = null;
    target.cameraPreview_surfaceView = null;
    target.mFL_status = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_look_num = null;
    target.tv_buy = null;
    target.mRecyclerView = null;
    target.progressBarTop = null;
    target.shopCardView = null;
    target.imv_goods_1 = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_goods_buy = null;
    target.end_root = null;
    target.imv_head_end = null;
    target.tv_name_end = null;
    target.tv_live_end = null;
    target.tv_end_info = null;
    target.btn_live_end = null;
    target.tv_end_huifang = null;
    target.tv_stop_remark = null;
    target.ll_bottom = null;
    target.btn_shop = null;
    target.add_comment = null;
    target.btn_lens = null;
    target.heart_layout = null;
    target.iv_close = null;
    target.btn_like = null;

    // Each listener calls into the activity through the target captured in the constructor, so
    // removing them stops views from reaching the activity after unbind. This assumes the
    // constructor finished, because all five fields are dereferenced here.
    shopCardClickView.setOnClickListener(null);
    shopCardClickView = null;
    btnLiveEndClickView.setOnClickListener(null);
    btnLiveEndClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    btnLikeClickView.setOnClickListener(null);
    btnLikeClickView = null;
    footerClickView.setOnClickListener(null);
    footerClickView = null;
  }
}
