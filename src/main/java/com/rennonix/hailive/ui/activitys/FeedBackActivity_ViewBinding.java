/*
 * Connects FeedBackActivity's two inputs, counter, button, se and scroll view for ButterKnife. The
 * constructor looks up each view in source and stores it in the activity's fields. It also wires
 * btn_right and iv_back to the shared OnClick through debouncing listeners. unbind works only
 * once: it nulls every field and removes both listeners.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.MyLinearLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept so unbind can remove the listeners; iv_back has no field on the activity, so backView is
   * the only reference to it.
   */
  private View rightButtonView;
  private View backView;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'OnClick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
    rightButtonView = view;
    // A debouncing listener filters out rapid repeat clicks before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These two lookups need no listener, so their position between the click wirings does not
    // matter.
    target.se = Utils.findRequiredViewAsType(source, R.id.se, "field 'se'", MyLinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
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
    FeedBackActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_content = null;
    target.tv_tishi = null;
    target.btn_right = null;
    target.se = null;
    target.scrollView = null;

    // Listeners are removed so the views stop referring to the activity after unbinding.
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
