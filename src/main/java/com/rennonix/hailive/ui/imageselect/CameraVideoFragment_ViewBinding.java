/*
 * Binds the camera/video fragment's views. The constructor finds ten required views in `source`
 * and stores them in the fragment's fields. Five of them are also wired through debouncing
 * listeners to the fragment's single `onClick`. Those five clickable views are kept in this
 * object's own fields so `unbind` can detach their listeners. `unbind` must follow the
 * constructor; it clears the fragment's fields and the listeners, and a second call throws
 * `IllegalStateException`.
 */
package com.rennonix.hailive.ui.imageselect;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.qiniuyun.widget.FocusIndicator;
import com.rennonix.qiniuyun.widget.SectionProgressBar;

public class CameraVideoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while bindings are live. `unbind` sets it to null, and a later
   * `unbind` treats that null as "already cleared".
   */
  private CameraVideoFragment target;

  /**
   * Kept here, not read back from the fragment, because `unbind` nulls the fragment's fields
   * before it removes the listeners.
   */
  private View viewIvLight;

  private View viewIvChange;

  private View viewTvConfirm;

  private View viewTvDelete;

  private View viewIvClose;

  @UiThread
  public CameraVideoFragment_ViewBinding(final CameraVideoFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails with an exception carrying the quoted description when the
    // layout lacks this id or the view has another type.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", GLSurfaceView.class);
    target.btn_take = Utils.findRequiredViewAsType(source, R.id.btn_take, "field 'btn_take'", FrameLayout.class);
    // Clickable views are found once as a plain `View` and then cast for the field, so the same
    // object gets both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'onClick'");
    target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
    viewIvLight = view;
    // A debouncing listener ignores further clicks from any debouncing listener until the main
    // thread has re-enabled clicks after this one, so a double tap reaches `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call the same `target.onClick`, which must tell them apart by
        // `v.getId()`.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'iv_change' and method 'onClick'");
    target.iv_change = Utils.castView(view, R.id.iv_change, "field 'iv_change'", ImageView.class);
    viewIvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are display-only and get no listener, so `unbind` only nulls their fields.
    target.tv_count_time = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tv_count_time'", TextView.class);
    target.mSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.spb_section_progress, "field 'mSectionProgressBar'", SectionProgressBar.class);
    target.mFocusIndicator = Utils.findRequiredViewAsType(source, R.id.indicate_view, "field 'mFocusIndicator'", FocusIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because `this.target` is nulled first, which also stops a second `unbind`
    // from clearing fields again.
    CameraVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.btn_take = null;
    target.iv_light = null;
    target.iv_change = null;
    target.tv_confirm = null;
    target.tv_delete = null;
    target.iv_close = null;
    target.tv_count_time = null;
    target.mSectionProgressBar = null;
    target.mFocusIndicator = null;

    // Removing each listener drops the anonymous class, which holds a reference to the fragment
    // through `target`.
    viewIvLight.setOnClickListener(null);
    viewIvLight = null;
    viewIvChange.setOnClickListener(null);
    viewIvChange = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
