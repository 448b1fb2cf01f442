/*
 * Connects GovApplyFragment to its layout: the constructor looks up each view by id, casts it to
 * the field's type and assigns it to the fragment, and attaches click listeners to six views that
 * all call the fragment's OnClick. The click views are also kept here so unbind can detach their
 * listeners. unbind clears every fragment field and listener, and a second unbind throws because
 * target is already null.
 */
package com.rennonix.hailive.ui.apply;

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

/**
 * One instance is tied to one fragment and one inflated view tree, from construction until unbind.
 */
public class GovApplyFragment_ViewBinding implements Unbinder {
  private GovApplyFragment target;

  /**
   * These six references exist only so unbind can remove the listeners it attached; none is read
   * anywhere else.
   */
  private View ivRightView;

  private View ivLeftView;

  private View btnCommentView;

  private View llFanmianView;

  private View llZhengmianView;

  private View infoView;

  /**
   * Must run on the UI thread with the fragment's root view as source; a missing id or a view of
   * the wrong type makes the lookup throw rather than leave a field null.
   */
  @UiThread
  public GovApplyFragment_ViewBinding(final GovApplyFragment target, View source) {
    this.target = target;

    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    View view;
    // Views that are both a field and a click target are found once, cast for the field and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'OnClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so one quick double tap does not
    // open two picker dialogs or send two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'OnClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.edt_group_name = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'edt_group_name'", EditText.class);
    target.edt_authentication_name = Utils.findRequiredViewAsType(source, R.id.edt_authentication_name, "field 'edt_authentication_name'", EditText.class);
    target.edt_description = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edt_description'", EditText.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_id_card_num = Utils.findRequiredViewAsType(source, R.id.edt_id_card_num, "field 'edt_id_card_num'", EditText.class);
    target.edt_number = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edt_number'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.iv_img1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'iv_img1'", ImageView.class);
    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
    target.iv_img3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'iv_img3'", ImageView.class);
    target.tv_text1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tv_text1'", TextView.class);
    target.tv_text2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tv_text2'", TextView.class);
    target.tv_text3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tv_text3'", TextView.class);
    target.rl_tishi = Utils.findRequiredViewAsType(source, R.id.rl_tishi, "field 'rl_tishi'", RelativeLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'OnClick'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fanmian, "field 'll_fanmian' and method 'OnClick'");
    target.ll_fanmian = Utils.castView(view, R.id.ll_fanmian, "field 'll_fanmian'", LinearLayout.class);
    llFanmianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhengmian, "field 'll_zhengmian' and method 'OnClick'");
    target.ll_zhengmian = Utils.castView(view, R.id.ll_zhengmian, "field 'll_zhengmian'", LinearLayout.class);
    llZhengmianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tv_help has no field in the fragment, so it is only looked up and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'OnClick'");
    infoView = view;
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
    GovApplyFragment target = this.target;
    // target doubles as the "still bound" flag: it is cleared first, so any later call fails here
    // instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_body = null;
    target.tv_prompt = null;
    target.iv_right = null;
    target.iv_left = null;
    target.edt_group_name = null;
    target.edt_authentication_name = null;
    target.edt_description = null;
    target.edt_name = null;
    target.edt_id_card_num = null;
    target.edt_number = null;
    target.edt_email = null;
    target.iv_img1 = null;
    target.iv_img2 = null;
    target.iv_img3 = null;
    target.tv_text1 = null;
    target.tv_text2 = null;
    target.tv_text3 = null;
    target.rl_tishi = null;
    target.iv_head = null;
    target.btn_comment = null;
    target.ll_fanmian = null;
    target.ll_zhengmian = null;

    // Listeners are removed so the views no longer hold a reference to the cleared fragment.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    llFanmianView.setOnClickListener(null);
    llFanmianView = null;
    llZhengmianView.setOnClickListener(null);
    llZhengmianView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
