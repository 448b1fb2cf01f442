/*
 * Connects SubmitFragment's two text fields to their views in the inflated layout and clears them
 * again on unbind.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class SubmitFragment_ViewBinding implements Unbinder {
  private SubmitFragment target;

  @UiThread
  public SubmitFragment_ViewBinding(SubmitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or is not a TextView, and names the field
    // in its message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
  }
}
