/*
 * Binds the views ReplysActivity marks with BindView into its fields and forwards clicks on the
 * pingluen view to its OnClick method. unbind clears the fields and the listener again.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class ReplysActivity_ViewBinding implements Unbinder {
  private ReplysActivity target;

  private View viewPingluen;

  @UiThread
  public ReplysActivity_ViewBinding(final ReplysActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLL_bottom_right = Utils.findRequiredViewAsType(source, R.id.mLL_bottom_right, "field 'mLL_bottom_right'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // The click goes through a DebouncingOnClickListener, which ignores a click that follows
    // another one too quickly.
    view = Utils.findRequiredView(source, R.id.pingluen, "method 'OnClick'");
    viewPingluen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplysActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLL_bottom_right = null;
    target.titleBar = null;
    target.tv_hint = null;

    // Removing the listener stops the view from calling into the activity after unbind.
    viewPingluen.setOnClickListener(null);
    viewPingluen = null;
  }
}
