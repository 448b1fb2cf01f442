/*
 * Binds EditInfoFragment's five display views into its fields and sends clicks on four row views
 * to its OnClick, which switches on the view id. The row views are not fields of the fragment, so
 * they are kept here only to remove their listeners in unbind. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;

public class EditInfoFragment_ViewBinding implements Unbinder {
  private EditInfoFragment target;

  private View sexView;

  private View headView;

  private View nameView;

  private View introductionView;

  /**
   * Runs on the main thread after inflation. Each id must exist in source or the required lookup
   * throws, and the display views must match their declared widget types.
   */
  @UiThread
  public EditInfoFragment_ViewBinding(final EditInfoFragment target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_sex, "method 'OnClick'");
    sexView = view;
    // The debounced listener ignores a click that comes before the previous one's posted re-enable
    // has run, so a double tap opens one dialog or editor, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'OnClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_name, "method 'OnClick'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_introduction, "method 'OnClick'");
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Nulls the target first so a repeated call fails at once. It then clears the display fields and
   * detaches the four click listeners, so the fragment no longer refers to the old layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_introduction = null;
    target.tv_tishi = null;

    sexView.setOnClickListener(null);
    sexView = null;
    headView.setOnClickListener(null);
    headView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    introductionView.setOnClickListener(null);
    introductionView = null;
  }
}
