/*
 * Looks up the fragment's recycler and frame views by id and stores them in its fields. unbind
 * clears both and forgets the fragment, so a second unbind throws IllegalStateException.
 */
package com.rennonix.hailive.ui.liaoba;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class LiaobaCommentFragment_ViewBinding implements Unbinder {
  private LiaobaCommentFragment target;

  @UiThread
  public LiaobaCommentFragment_ViewBinding(LiaobaCommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.flFragment, "field 'mFL_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiaobaCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFL_content = null;
  }
}
