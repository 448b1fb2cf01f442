/*
 * Binds `CropPhotoActivity`'s confirm text view and crop view to its fields, and routes clicks on
 * confirm and close to its `onClick` through debouncing listeners. The close view has a listener
 * but no field, so it is held only here. `unbind` clears both fields, then both listeners, and
 * throws if called a second time.
 */
package com.rennonix.hailive.ui.imageselect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.imagevideoselect.widget.crop.CropView;

public class CropPhotoActivity_ViewBinding implements Unbinder {
  private CropPhotoActivity target;

  /**
   * Held so `unbind` can still detach the listener after the activity's `tv_confirm` field is
   * nulled.
   */
  private View viewTvConfirm;

  private View viewIvClose;

  @UiThread
  public CropPhotoActivity_ViewBinding(final CropPhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", CropView.class);
    // Looked up only for its click handler; the activity has no field for the close button, so
    // nothing is cast.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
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
    CropPhotoActivity target = this.target;
    // A null `target` means `unbind` already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.iv_img = null;

    // Detaching the listeners drops the anonymous classes, which each hold the activity through
    // `target`.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
