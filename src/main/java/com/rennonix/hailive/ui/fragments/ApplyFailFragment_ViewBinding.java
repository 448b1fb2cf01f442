/*
 * Binds ApplyFailFragment's reason text field and sends debounced taps on the reapply button to
 * target.OnClick; unbind clears both.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class ApplyFailFragment_ViewBinding implements Unbinder {
  private ApplyFailFragment target;

  private View reapplyView;

  @UiThread
  public ApplyFailFragment_ViewBinding(final ApplyFailFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view, naming the field in the message.
    target.tv_yuanyin = Utils.findRequiredViewAsType(source, R.id.tv_yuanyin, "field 'tv_yuanyin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reapply, "method 'OnClick'");
    reapplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFailFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_yuanyin = null;

    // The listener holds the fragment, so it is dropped before the view is released.
    reapplyView.setOnClickListener(null);
    reapplyView = null;
  }
}
