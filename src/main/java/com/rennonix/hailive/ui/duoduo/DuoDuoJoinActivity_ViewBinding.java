/*
 * Links DuoDuoJoinActivity's tv_btn and titleBar fields to views found by id in source. The lookup
 * throws if either is missing or mistyped. unbind nulls both fields again.
 */
package com.rennonix.hailive.ui.duoduo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class DuoDuoJoinActivity_ViewBinding implements Unbinder {
  private DuoDuoJoinActivity target;

  @UiThread
  public DuoDuoJoinActivity_ViewBinding(DuoDuoJoinActivity target, View source) {
    this.target = target;

    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoDuoJoinActivity target = this.target;
    // Nulling target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_btn = null;
    target.titleBar = null;
  }
}
