/*
 * Looks up the seven views behind ShopResultActivity's @BindView fields in the given root view and
 * assigns them, and each must exist with the declared type. unbind clears them all. The target
 * reference is dropped before the fields are nulled, so a second unbind throws
 * IllegalStateException instead of touching the activity again.
 */
package com.rennonix.hailive.ui.mall.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;

public class ShopResultActivity_ViewBinding implements Unbinder {
  private ShopResultActivity target;

  @UiThread
  public ShopResultActivity_ViewBinding(ShopResultActivity target, View source) {
    this.target = target;
    // The quoted string names the field in the error raised when the view is missing or has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source,R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.imv = Utils.findRequiredViewAsType(source, R.id.imv, "field 'imv'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source,R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source,R.id.tv2, "field 'tv2'", TextView.class);
    target.btn_yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btn_yes'", Button.class);
    target.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", Button.class);
    target.tv_more = Utils.findRequiredViewAsType(source,R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.titleBar = null;
    target.imv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.btn_yes = null;
    target.btn_no = null;
    target.tv_more = null;
  }
}
