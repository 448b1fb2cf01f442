/*
 * Connects NewUserActivity's views and click handling to the inflated layout, and can undo that
 * connection. The constructor looks up each required view in source, casts it into the activity's
 * field and routes clicks on the head image, the confirm button and the info icon to OnClick.
 * unbind reverses every step.
 */
package com.rennonix.hailive.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class NewUserActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private NewUserActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View viewBtnOk;

  private View viewIvInfo;

  private View viewImvHead;

  @UiThread
  public NewUserActivity_ViewBinding(final NewUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description string is used in that
    // error.
    view = Utils.findRequiredView(source, R.id.imv_head, "field 'imv_head' and method 'OnClick'");
    target.imv_head = Utils.castView(view, R.id.imv_head, "field 'imv_head'", ImageView.class);
    viewImvHead = view;
    // Clicks pass through a debouncing listener, so rapid repeated taps are collapsed before they
    // reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'OnClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.btn_shadow = Utils.findRequiredView(source, R.id.btn_shadow, "field 'btn_shadow'");
    target.edt_nickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edt_nickname'", EditText.class);
    // The info icon has no field and is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'OnClick'");
    viewIvInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserActivity target = this.target;
    // A second call to unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv_head = null;
    target.btn_ok = null;
    target.tv_info = null;
    target.btn_shadow = null;
    target.edt_nickname = null;

    // The listeners are removed so the views stop holding a reference to the activity.
    viewImvHead.setOnClickListener(null);
    viewImvHead = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewIvInfo.setOnClickListener(null);
    viewIvInfo = null;
  }
}
