/*
 * Binds the cover-picker screen's views and clicks: the constructor looks up each view by id,
 * casts it and stores it in the activity's fields. It also gives confirm and back debounced
 * listeners that forward to the activity's onClick. unbind nulls those fields and removes the
 * listeners, and can succeed only once per binding.
 */
package com.rennonix.hailive.ui.imageselect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class VideoCoverActivity_ViewBinding implements Unbinder {
  private VideoCoverActivity target;

  /**
   * Click views are held so unbind can detach their listeners.
   */
  private View viewConfirm;

  private View viewBack;

  @UiThread
  public VideoCoverActivity_ViewBinding(final VideoCoverActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails with an exception that names the field.
    target.mFL_cover = Utils.findRequiredViewAsType(source, R.id.mFL_cover, "field 'mFL_cover'", FrameLayout.class);
    target.move_cover = Utils.findRequiredViewAsType(source, R.id.move_cover, "field 'move_cover'", RelativeLayout.class);
    target.mLL_cover = Utils.findRequiredViewAsType(source, R.id.mLL_cover, "field 'mLL_cover'", LinearLayout.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.iv_scrolled = Utils.findRequiredViewAsType(source, R.id.iv_scrolled, "field 'iv_scrolled'", ImageView.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
    target.mLL_top = Utils.findRequiredViewAsType(source, R.id.mLL_top, "field 'mLL_top'", LinearLayout.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    // Confirm is both a field and a click target, so it is found once, cast into the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewConfirm = view;
    // A debounced listener drops rapid repeat clicks, so confirm cannot post and finish twice at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back is only a click target, so it is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewBack = view;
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
    VideoCoverActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFL_cover = null;
    target.move_cover = null;
    target.mLL_cover = null;
    target.iv_select = null;
    target.iv_scrolled = null;
    target.mFL_content = null;
    target.mLL_top = null;
    target.tv_top = null;
    target.tv_confirm = null;

    // Removing the listeners leaves the views no reference to the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
