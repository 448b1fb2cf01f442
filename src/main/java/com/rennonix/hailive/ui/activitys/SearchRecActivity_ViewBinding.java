/*
 * Fills SearchRecActivity's three view fields from the inflated layout and routes clicks on the
 * back icon to its OnClick method. The findRequired calls throw if an id is missing from the
 * layout or has another view type. unbind clears the fields and the listener, and can succeed only
 * once.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class SearchRecActivity_ViewBinding implements Unbinder {
  private SearchRecActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View viewIvLeft;

  @UiThread
  public SearchRecActivity_ViewBinding(final SearchRecActivity target, View source) {
    this.target = target;

    View view;
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFL_content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'OnClick'");
    viewIvLeft = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before it calls OnClick.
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
    SearchRecActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search = null;
    target.mRecyclerView = null;
    target.mFL_content = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
