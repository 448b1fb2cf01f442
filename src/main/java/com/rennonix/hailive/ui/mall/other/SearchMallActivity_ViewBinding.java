/*
 * Assigns SearchMallActivity's search box and list from the given root view, and each view must
 * exist with the declared type. unbind nulls both fields. A second unbind throws
 * IllegalStateException because the first one clears the stored activity.
 */
package com.rennonix.hailive.ui.mall.other;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class SearchMallActivity_ViewBinding implements Unbinder {
  private SearchMallActivity activity;

  @UiThread
  public SearchMallActivity_ViewBinding(SearchMallActivity activity, View source) {
    this.activity = activity;
    activity.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMallActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.edt_search = null;
    target.rv = null;
  }
}
