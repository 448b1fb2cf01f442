/*
 * Binds the views SearchAskActivity marks with BindView into its fields and forwards clicks on the
 * cancel view to its onClick method, which finishes the screen. unbind clears the fields and the
 * listener again.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class SearchAskActivity_ViewBinding implements Unbinder {
  private SearchAskActivity target;

  private View viewCancel;

  @UiThread
  public SearchAskActivity_ViewBinding(final SearchAskActivity target, View source) {
    this.target = target;

    View view;
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLL_top = Utils.findRequiredViewAsType(source, R.id.mLL_top, "field 'mLL_top'", LinearLayout.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
    // The click goes through a DebouncingOnClickListener, which ignores a click that follows
    // another one too quickly.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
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
    SearchAskActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search = null;
    target.mRecyclerView = null;
    target.mLL_top = null;
    target.mFL_content = null;

    // Removing the listener stops the cancel view from calling into the activity after unbind.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
