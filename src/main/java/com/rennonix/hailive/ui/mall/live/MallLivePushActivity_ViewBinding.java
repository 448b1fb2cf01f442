/*
 * Connects the activity's three click targets, the goods icon, the explain text and the camera
 * flip icon, to its onClick method through debouncing listeners, after the superclass has made its
 * own bindings.
 */
package com.rennonix.hailive.ui.mall.live;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class MallLivePushActivity_ViewBinding extends com.rennonix.hailive.ui.mall.live.MallLiveBaseActivity_ViewBinding {
  private com.rennonix.hailive.ui.mall.live.MallLivePushActivity target;

  private View liveGoodsView;

  private View explainView;

  private View flipCameraView;

  @UiThread
  public MallLivePushActivity_ViewBinding(final MallLivePushActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_live_goods, "method 'onClick'");
    liveGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onClick'");
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flip_the_camera, "method 'onClick'");
    flipCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; otherwise each listener is detached and each view reference dropped
    // before the superclass clears its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    liveGoodsView.setOnClickListener(null);
    liveGoodsView = null;
    explainView.setOnClickListener(null);
    explainView = null;
    flipCameraView.setOnClickListener(null);
    flipCameraView = null;

    super.unbind();
  }
}
