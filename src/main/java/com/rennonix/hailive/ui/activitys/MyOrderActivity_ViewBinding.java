/*
 * Connects MyOrderActivity's annotated fields and click handler to views inside the given source
 * view, and disconnects them again. The constructor looks up the WebView, title text and help
 * icon, failing if any required view is absent or of the wrong type. It routes the help icon and
 * the back button to the activity's OnClick through debouncing listeners that suppress rapid
 * repeat clicks. Both clickable views are kept in fields so unbind can remove their listeners.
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

import com.tencent.smtt.sdk.WebView;
import com.rennonix.hailive.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  /**
   * Holds the help icon view; the next field holds the back button. unbind uses both to clear the
   * listeners.
   */
  private View view2131297055;

  private View view2131297018;

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'OnClick'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'OnClick'");
    view2131297018 = view;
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
    MyOrderActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tv_title = null;
    target.iv_help = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
  }
}
