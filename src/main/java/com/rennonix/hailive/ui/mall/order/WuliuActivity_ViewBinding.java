/*
 * Binds WuliuActivity's seven views from a root view into its fields by id, checking each view's
 * type, and clears them again on unbind. No click handlers are wired here; the activity sets its
 * copy-panel listener itself.
 */
package com.rennonix.hailive.ui.mall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class WuliuActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws IllegalStateException.
   */
  private WuliuActivity target;

  @UiThread
  public WuliuActivity_ViewBinding(WuliuActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, with the field named in the message.
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_address_phone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tv_address_phone'", TextView.class);
    target.tv_address_info = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tv_address_info'", TextView.class);
    target.imv = Utils.findRequiredViewAsType(source, R.id.imv, "field 'imv'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WuliuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address_name = null;
    target.tv_address_phone = null;
    target.tv_address_info = null;
    target.imv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.rv = null;
  }
}
