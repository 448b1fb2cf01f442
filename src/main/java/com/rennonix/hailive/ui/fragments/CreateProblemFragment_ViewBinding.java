/*
 * Binds the views of an inflated layout into the fields of a CreateProblemFragment and sends
 * clicks on five of them to its OnClick method. The constructor does all lookups at once, with
 * source as the layout root. The five click views are also kept here so that unbind can later
 * detach their listeners. unbind then clears every bound field and listener, and a second call to
 * unbind throws.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.EaseSwitchButton;

/**
 * Holds the target plus the five views that received click listeners, because unbind must reach
 * those same View instances to remove the listeners.
 */
public class CreateProblemFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null target marks the bindings as already cleared.
   */
  private CreateProblemFragment target;

  /**
   * Each of these five fields keeps a view that got a click listener; fl_vote_type's view is
   * stored only here, since no target field receives it.
   */
  private View easeSwitchView;

  private View rlImgView;

  private View llAddOptionView;

  private View btnCommentView;

  private View selectTypeView;

  @UiThread
  public CreateProblemFragment_ViewBinding(final CreateProblemFragment target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found first, then cast, so one View
    // instance serves as the field, the stored view and the listener holder.
    view = Utils.findRequiredView(source, R.id.ease_switch, "field 'ease_switch' and method 'OnClick'");
    target.ease_switch = Utils.castView(view, R.id.ease_switch, "field 'ease_switch'", EaseSwitchButton.class);
    easeSwitchView = view;
    // The debouncing listener collapses rapid repeated clicks into one OnClick call on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_title_count = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tv_title_count'", TextView.class);
    target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_img, "field 'rl_img' and method 'OnClick'");
    target.rl_img = Utils.castView(view, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    rlImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_option_3 = Utils.findRequiredViewAsType(source, R.id.ll_option_3, "field 'll_option_3'", LinearLayout.class);
    target.ll_option_4 = Utils.findRequiredViewAsType(source, R.id.ll_option_4, "field 'll_option_4'", LinearLayout.class);
    target.ll_option_5 = Utils.findRequiredViewAsType(source, R.id.ll_option_5, "field 'll_option_5'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_option, "field 'll_add_option' and method 'OnClick'");
    target.ll_add_option = Utils.castView(view, R.id.ll_add_option, "field 'll_add_option'", LinearLayout.class);
    llAddOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.edt_option1 = Utils.findRequiredViewAsType(source, R.id.edt_option1, "field 'edt_option1'", EditText.class);
    target.edt_option2 = Utils.findRequiredViewAsType(source, R.id.edt_option2, "field 'edt_option2'", EditText.class);
    target.edt_option3 = Utils.findRequiredViewAsType(source, R.id.edt_option3, "field 'edt_option3'", EditText.class);
    target.edt_option4 = Utils.findRequiredViewAsType(source, R.id.edt_option4, "field 'edt_option4'", EditText.class);
    target.edt_option5 = Utils.findRequiredViewAsType(source, R.id.edt_option5, "field 'edt_option5'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'OnClick'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Only a listener is attached here: the fragment has no field for fl_vote_type, so the view is
    // kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.fl_vote_type, "method 'OnClick'");
    selectTypeView = view;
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
    CreateProblemFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the instance counts as unbound from here on.
    this.target = null;

    target.ease_switch = null;
    target.edt_title = null;
    target.edt_content = null;
    target.tv_title_count = null;
    target.tv_content_count = null;
    target.iv_img = null;
    target.rl_img = null;
    target.ll_option_3 = null;
    target.ll_option_4 = null;
    target.ll_option_5 = null;
    target.ll_add_option = null;
    target.ll_body = null;
    target.tv_select = null;
    target.edt_option1 = null;
    target.edt_option2 = null;
    target.edt_option3 = null;
    target.edt_option4 = null;
    target.edt_option5 = null;
    target.btn_comment = null;

    // The anonymous listeners capture target, so each one is removed before its view reference is
    // dropped.
    easeSwitchView.setOnClickListener(null);
    easeSwitchView = null;
    rlImgView.setOnClickListener(null);
    rlImgView = null;
    llAddOptionView.setOnClickListener(null);
    llAddOptionView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
  }
}
