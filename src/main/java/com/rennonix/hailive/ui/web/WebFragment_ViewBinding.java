/*
 * Wires WebFragment's view fields to the inflated layout and clears them again. The constructor
 * finds each required view in source and stores it in the fragment. It also attaches debounced
 * click listeners to the back icon, the right button and the more icon, and all three call the
 * fragment's single OnClick. unbind sets the fields to null and removes those listeners.
 */
package com.rennonix.hailive.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.X5WebView;

public class WebFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private WebFragment target;

  /**
   * References to the three clickable views, kept only so that unbind can detach their listeners.
   */
  private View viewBtnRight;

  private View viewIvBack;

  private View viewIvHelp;

  @UiThread
  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout has no view with that id, so the layout must contain all of
    // these views.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // The web view field is typed as X5WebView, so the layout's wv_webview must be of that class
    // for the cast to pass.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'mWebView'", X5WebView.class);
    target.mFL_status = Utils.findRequiredViewAsType(source, R.id.FL_status, "field 'mFL_status'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", FrameLayout.class);
    // castView checks the found view against the field type before assigning it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'OnClick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The view with id iv_more is stored in the field iv_help and shares the same OnClick, so the
    // handler tells the three views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_help' and method 'OnClick'");
    target.iv_help = Utils.castView(view, R.id.iv_more, "field 'iv_help'", ImageView.class);
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // line1 is kept as a plain View with no cast.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.FL_content, "field 'mFL_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
    target.mWebView = null;
    target.mFL_status = null;
    target.tv_title = null;
    target.fl_title = null;
    target.iv_back = null;
    target.btn_right = null;
    target.iv_help = null;
    target.line1 = null;
    target.mFL_content = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
  }
}
