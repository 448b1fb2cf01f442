/*
 * Binds the fragment's content frame and RecyclerView to their required layout ids, where
 * StateView later wraps the frame and the list holds the pages. A missing id or wrong view type
 * throws during binding, and unbind clears both fields but may only be called once.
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

public class MyAllFragment_ViewBinding implements Unbinder {
  private MyAllFragment target;

  @UiThread
  public MyAllFragment_ViewBinding(MyAllFragment target, View source) {
    this.target = target;

    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAllFragment target = this.target;
    // The target is nulled first, so a repeated unbind is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFL_content = null;
    target.mRecyclerView = null;
  }
}
