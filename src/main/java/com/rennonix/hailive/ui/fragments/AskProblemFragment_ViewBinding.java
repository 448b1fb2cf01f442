/*
 * Finds edt_content and tv_number in the fragment's root view and assigns them to
 * AskProblemFragment, throwing if either is missing. There are no listeners, so unbinding only
 * nulls the two fields.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class AskProblemFragment_ViewBinding implements Unbinder {
  private AskProblemFragment target;

  @UiThread
  public AskProblemFragment_ViewBinding(AskProblemFragment target, View source) {
    this.target = target;

    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskProblemFragment target = this.target;
    // Bindings can be cleared once; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_content = null;
    target.tv_number = null;
  }
}
