/*
 * Connects PersonalApplyFragment's bound fields and its OnClick handler to the inflated layout.
 * The constructor looks up each view by id and casts it into the matching fragment field. For the
 * eight clickable ids, it also installs a debouncing listener that forwards the click to
 * target.OnClick. Those clickable views are kept in private fields so that unbind can remove their
 * listeners. unbind may run only once, and afterwards every view field of the fragment is null.
 */
package com.rennonix.hailive.ui.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.rennonix.hailive.widget.RoundAngleImageView;

/**
 * Holds the fragment and the eight click views from construction until unbind. tv_helpme is held
 * only here, because the fragment has no field for it.
 */
public class PersonalApplyFragment_ViewBinding implements Unbinder {
  private PersonalApplyFragment target;

  private View viewIvZhengmian;

  private View viewIvFanmian;

  private View viewIvShouchi;

  private View viewBtnComment;

  private View viewFlZhengmian;

  private View viewFlFanmian;

  private View viewFlShouchi;

  private View viewTvHelpme;

  /**
   * source must contain every listed id. The required lookups throw, naming the field, when an id
   * is absent, and castView throws when a view is not of the field's type.
   */
  @UiThread
  public PersonalApplyFragment_ViewBinding(final PersonalApplyFragment target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used here because the raw view is also needed for the listener and for
    // the stored reference.
    view = Utils.findRequiredView(source, R.id.iv_zhengmian, "field 'iv_zhengmian' and method 'OnClick'");
    target.iv_zhengmian = Utils.castView(view, R.id.iv_zhengmian, "field 'iv_zhengmian'", RoundAngleImageView.class);
    viewIvZhengmian = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely, so
    // rapid taps do not open several choosers or send several submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fanmian, "field 'iv_fanmian' and method 'OnClick'");
    target.iv_fanmian = Utils.castView(view, R.id.iv_fanmian, "field 'iv_fanmian'", RoundAngleImageView.class);
    viewIvFanmian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These views only receive content or visibility changes, so they are bound without listeners.
    target.edt_authentication_name = Utils.findRequiredViewAsType(source, R.id.edt_authentication_name, "field 'edt_authentication_name'", EditText.class);
    target.edt_description = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edt_description'", EditText.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_id_card_num = Utils.findRequiredViewAsType(source, R.id.edt_id_card_num, "field 'edt_id_card_num'", EditText.class);
    target.edt_profession = Utils.findRequiredViewAsType(source, R.id.edt_profession, "field 'edt_profession'", EditText.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shouchi, "field 'iv_shouchi' and method 'OnClick'");
    target.iv_shouchi = Utils.castView(view, R.id.iv_shouchi, "field 'iv_shouchi'", RoundAngleImageView.class);
    viewIvShouchi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // btn_comment forwards to the same OnClick as the image slots; the fragment tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'OnClick'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    viewBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.iv_img1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'iv_img1'", ImageView.class);
    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
    target.iv_img3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'iv_img3'", ImageView.class);
    target.tv_text1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tv_text1'", TextView.class);
    target.tv_text2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tv_text2'", TextView.class);
    target.tv_text3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tv_text3'", TextView.class);
    target.rl_tishi = Utils.findRequiredViewAsType(source, R.id.rl_tishi, "field 'rl_tishi'", RelativeLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // The frames are second click targets for the same three slots and reach the same OnClick
    // cases as the matching image views.
    view = Utils.findRequiredView(source, R.id.fl_zhengmian, "field 'fl_zhengmian' and method 'OnClick'");
    target.fl_zhengmian = Utils.castView(view, R.id.fl_zhengmian, "field 'fl_zhengmian'", FrameLayout.class);
    viewFlZhengmian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fanmian, "field 'fl_fanmian' and method 'OnClick'");
    target.fl_fanmian = Utils.castView(view, R.id.fl_fanmian, "field 'fl_fanmian'", FrameLayout.class);
    viewFlFanmian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_shouchi, "field 'fl_shouchi' and method 'OnClick'");
    target.fl_shouchi = Utils.castView(view, R.id.fl_shouchi, "field 'fl_shouchi'", FrameLayout.class);
    viewFlShouchi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ll_zhengmian = Utils.findRequiredViewAsType(source, R.id.ll_zhengmian, "field 'll_zhengmian'", LinearLayout.class);
    target.ll_shouchi = Utils.findRequiredViewAsType(source, R.id.ll_shouchi, "field 'll_shouchi'", LinearLayout.class);
    target.ll_fanmian = Utils.findRequiredViewAsType(source, R.id.ll_fanmian, "field 'll_fanmian'", LinearLayout.class);
    // tv_helpme is only a click target, so its error text names just the method and nothing is
    // assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.tv_helpme, "method 'OnClick'");
    viewTvHelpme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared first. Nulling the
   * fragment's fields releases the views, and any later fragment code that uses one of them gets a
   * NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_zhengmian = null;
    target.iv_fanmian = null;
    target.edt_authentication_name = null;
    target.edt_description = null;
    target.edt_name = null;
    target.edt_id_card_num = null;
    target.edt_profession = null;
    target.ll_body = null;
    target.tv_prompt = null;
    target.iv_shouchi = null;
    target.btn_comment = null;
    target.iv_img1 = null;
    target.iv_img2 = null;
    target.iv_img3 = null;
    target.tv_text1 = null;
    target.tv_text2 = null;
    target.tv_text3 = null;
    target.rl_tishi = null;
    target.iv_head = null;
    target.fl_zhengmian = null;
    target.fl_fanmian = null;
    target.fl_shouchi = null;
    target.ll_zhengmian = null;
    target.ll_shouchi = null;
    target.ll_fanmian = null;

    // Each stored click view has its listener removed before the reference is dropped, so the view
    // no longer holds the fragment through its listener.
    viewIvZhengmian.setOnClickListener(null);
    viewIvZhengmian = null;
    viewIvFanmian.setOnClickListener(null);
    viewIvFanmian = null;
    viewIvShouchi.setOnClickListener(null);
    viewIvShouchi = null;
    viewBtnComment.setOnClickListener(null);
    viewBtnComment = null;
    viewFlZhengmian.setOnClickListener(null);
    viewFlZhengmian = null;
    viewFlFanmian.setOnClickListener(null);
    viewFlFanmian = null;
    viewFlShouchi.setOnClickListener(null);
    viewFlShouchi = null;
    viewTvHelpme.setOnClickListener(null);
    viewTvHelpme = null;
  }
}
