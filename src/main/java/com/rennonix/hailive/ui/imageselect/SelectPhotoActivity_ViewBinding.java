/*
 * Connects SelectPhotoActivity's view fields to its layout. The constructor finds each required
 * view by id in source, assigns it to the matching field, and routes tv_confirm clicks to
 * target.onClick through a debounced listener. unbind reverses this by clearing the fields and the
 * click listener. It may run only once, because a second call throws IllegalStateException.
 */
package com.rennonix.hailive.ui.imageselect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class SelectPhotoActivity_ViewBinding implements Unbinder {
  private SelectPhotoActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the activity's own field has
   * been cleared.
   */
  private View confirmView;

  @UiThread
  public SelectPhotoActivity_ViewBinding(final SelectPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFL_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFL_bottom'", FrameLayout.class);
    target.select_recyclerVew = Utils.findRequiredViewAsType(source, R.id.select_recyclerVew, "field 'select_recyclerVew'", RecyclerView.class);
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFL_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoActivity target = this.target;
    // target is set to null just below, so a null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    target.mFL_bottom = null;
    target.select_recyclerVew = null;
    target.tv_confirm = null;
    target.mFL_content = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
