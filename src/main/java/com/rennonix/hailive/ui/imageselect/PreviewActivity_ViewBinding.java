/*
 * Binds five `PreviewActivity` fields and routes clicks on confirm, back and mask to its `onClick`
 * through debouncing listeners. Back and mask get listeners but no fields, so their views are held
 * only here. `unbind` nulls the fields first, then detaches all three listeners, and throws if it
 * is called a second time.
 */
package com.rennonix.hailive.ui.imageselect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.imagevideoselect.view.MyViewPager;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * Clickable views are held here so `unbind` can reach them after the activity's fields are
   * nulled.
   */
  private View viewTvConfirm;

  private View viewIvBack;

  private View viewMask;

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.vpImage, "field 'vpImage'", MyViewPager.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.mFL_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFL_bottom'", FrameLayout.class);
    // `tv_confirm` is both stored on the activity and wired to `onClick`, so it is cast from the
    // same view.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.select_recyclerVew = Utils.findRequiredViewAsType(source, R.id.select_recyclerVew, "field 'select_recyclerVew'", RecyclerView.class);
    // `iv_back` is looked up only for its handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // In the activity's `onClick`, a mask click toggles the selection of the page currently shown.
    view = Utils.findRequiredView(source, R.id.mask, "method 'onClick'");
    viewMask = view;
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
    PreviewActivity target = this.target;
    // A null `target` means `unbind` already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImage = null;
    target.tvSelect = null;
    target.mFL_bottom = null;
    target.tv_confirm = null;
    target.select_recyclerVew = null;

    // Detaching the listeners drops the anonymous classes, which each hold the activity through
    // `target`.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewMask.setOnClickListener(null);
    viewMask = null;
  }
}
