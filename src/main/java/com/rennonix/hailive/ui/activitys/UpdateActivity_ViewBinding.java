/*
 * Binds UpdateActivity's views and clicks in the ButterKnife style. The constructor looks up the
 * image and info views into the activity's fields. It routes taps on the cancel and upgrade views
 * to the activity's onClick through DebouncingOnClickListener. Both clicked views are kept so
 * unbind() can detach their listeners.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View cancelView;

  private View upgradeView;

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // name is only used in that error message.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upgrade, "method 'onClick'");
    upgradeView = view;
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
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw instead of touching already-cleared
    // views.
    this.target = null;

    target.iv_img = null;
    target.tv_info = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
  }
}
