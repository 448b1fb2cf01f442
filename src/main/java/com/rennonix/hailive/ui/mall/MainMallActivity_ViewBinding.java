/*
 * Connects MainMallActivity's rg_main field to the RadioGroup with id rg_main in the given view
 * tree, and clears that field again on unbind.
 */
package com.rennonix.hailive.ui.mall;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class MainMallActivity_ViewBinding implements Unbinder {
  private MainMallActivity target;

  @UiThread
  public MainMallActivity_ViewBinding(MainMallActivity target, View source) {
    this.target = target;

    target.rg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg_main'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMallActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_main = null;
  }
}
