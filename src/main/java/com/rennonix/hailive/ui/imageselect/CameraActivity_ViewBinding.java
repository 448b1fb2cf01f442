/*
 * Looks up the three views CameraActivity uses inside the given source view and assigns them to
 * its fields, failing if a view is missing or has another type. unbind nulls its own target before
 * clearing those fields, so a second unbind throws IllegalStateException.
 */
package com.rennonix.hailive.ui.imageselect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1_live_camera_photo, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2_live_camera_video, "field 'tv2'", TextView.class);
    target.cameraRoot = Utils.findRequiredViewAsType(source, R.id.arl_live_camera_root, "field 'cameraRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.cameraRoot = null;
  }
}
