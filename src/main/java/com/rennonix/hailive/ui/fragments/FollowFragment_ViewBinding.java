/*
 * Looks up the follow list's RecyclerView and content FrameLayout in the inflated view and assigns
 * them to the fragment. unbind nulls both and throws if called a second time.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is absent or the view has a different class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFL_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFL_content = null;
  }
}
