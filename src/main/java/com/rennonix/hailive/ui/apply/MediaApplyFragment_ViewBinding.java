/*
 * Binds MediaApplyFragment's views for ButterKnife: the constructor looks up each annotated view
 * id in source, assigns it to the matching fragment field, and gives six clickable views a
 * debouncing listener that forwards to the fragment's OnClick. unbind reverses this, nulling the
 * 22 view fields on the fragment and removing every listener it installed. The binding is
 * single-use: once unbind has run, a second call throws.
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

public class MediaApplyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them cleared.
   */
  private MediaApplyFragment target;

  /**
   * These fields keep the clickable views only so unbind can detach their listeners; tv_help is
   * reachable only through its field here.
   */
  private View view2131297075;

  private View view2131297062;

  private View view2131296464;

  private View view2131297230;

  private View view2131297293;

  private View view2131298239;

  @UiThread
  public MediaApplyFragment_ViewBinding(final MediaApplyFragment target, View source) {
    this.target = target;

    View view;
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'OnClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view2131297075 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before calling the
    // fragment's OnClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'OnClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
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
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fanmian, "field 'll_fanmian' and method 'OnClick'");
    target.ll_fanmian = Utils.castView(view, R.id.ll_fanmian, "field 'll_fanmian'", LinearLayout.class);
    view2131297230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhengmian, "field 'll_zhengmian' and method 'OnClick'");
    target.ll_zhengmian = Utils.castView(view, R.id.ll_zhengmian, "field 'll_zhengmian'", LinearLayout.class);
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_help is bound only to the click method, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'OnClick'");
    view2131298239 = view;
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
    MediaApplyFragment target = this.target;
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

    // Removing each listener drops the views' references to the fragment through the anonymous
    // listeners.
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131298239.setOnClickListener(null);
    view2131298239 = null;
  }
}
