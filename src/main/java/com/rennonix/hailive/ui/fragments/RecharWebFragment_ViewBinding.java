/*
 * Binds the fragment's WebView and the LinearLayout with id include, and nulls both on unbind. The
 * field type is the com.tencent.smtt WebView, so the view at mWebView must be of that class for
 * the typed lookup to succeed.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.rennonix.hailive.R;

public class RecharWebFragment_ViewBinding implements Unbinder {
  private RecharWebFragment target;

  @UiThread
  public RecharWebFragment_ViewBinding(RecharWebFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecharWebFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.include = null;
  }
}
