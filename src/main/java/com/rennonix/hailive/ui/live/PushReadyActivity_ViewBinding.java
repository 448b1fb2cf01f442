/*
 * Connects PushReadyActivity's annotated fields and its onClick method to the views in its layout.
 * The constructor looks up each view by id and assigns it to the matching field. It routes clicks
 * from iv_add, btn_live, btn_back, btn_switch_camera and btn_protocol through debouncing listeners
 * into target.onClick. unbind reverses all of this so the activity no longer holds views or
 * listeners.
 */
package com.rennonix.hailive.ui.live;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.qiniuyun.widget.CameraPreviewFrameView;

public class PushReadyActivity_ViewBinding implements Unbinder {
  private PushReadyActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, including btn_back,
   * btn_switch_camera and btn_protocol, which have no field on the activity.
   */
  private View viewAdd;
  private View viewLive;
  private View viewBack;
  private View viewSwitchCamera;
  private View viewProtocol;

  @UiThread
  public PushReadyActivity_ViewBinding(PushReadyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has a different type, so layout and field changes must stay in step.
    target.mConstrainLayout = Utils.findRequiredViewAsType(source, R.id.constrain_layout, "field 'mConstrainLayout'", ConstraintLayout.class);
    target.mFL_status = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'mFL_status'", FrameLayout.class);
    // iv_add is both a field and a click source, so it is looked up once and then cast; the local
    // view variable is reused for each clickable view.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    viewAdd = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on a button does not call
    // onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_live, "field 'btn_live' and method 'onClick'");
    target.btn_live = Utils.castView(view, R.id.btn_live, "field 'btn_live'", TextView.class);
    viewLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCameraPreview_surfaceView = Utils.findRequiredViewAsType(source, R.id.camera_preview_surfaceView, "field 'mCameraPreview_surfaceView'", CameraPreviewFrameView.class);
    // btn_back is only a click source; it is bound to the method without storing a field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'onClick'");
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_protocol, "method 'onClick'");
    viewProtocol = view;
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
    PushReadyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstrainLayout = null;
    target.mFL_status = null;
    target.iv_add = null;
    target.et_title = null;
    target.tv_length = null;
    target.btn_live = null;
    target.mCameraPreview_surfaceView = null;

    // Listeners are removed from the saved views after the activity's fields are cleared, so the
    // views no longer point back to the activity.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewLive.setOnClickListener(null);
    viewLive = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
  }
}
