/*
 * Binds the views of CreateProblemTwoFragment's layout into that fragment's fields and routes the
 * clicks of five of them to its OnClick method. The constructor looks up each view under source by
 * id, casts it to the field's type and stores it on the target. Views that get a click handler are
 * also kept in private fields here, so unbind can detach their listeners. unbind may run only
 * once; after it, the target's bound fields are null.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.EaseSwitchButton;
import com.rennonix.hailive.widget.MyLinearLayout;

public class CreateProblemTwoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private CreateProblemTwoFragment target;

  /**
   * The five View fields below hold only the views that were given a click listener, so unbind can
   * remove it; the other bound views just have the target's field cleared.
   */
  private View easeSwitchView;

  private View imgView;

  private View imgLayoutView;

  private View commentView;

  private View animaView;

  /**
   * Must run on the main thread after the layout is inflated. findRequiredView and
   * findRequiredViewAsType throw IllegalStateException when an id is absent from source, so every
   * id here has to exist in the layout. castView also throws when the view's class does not match
   * the field.
   */
  @UiThread
  public CreateProblemTwoFragment_ViewBinding(final CreateProblemTwoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ease_switch, "field 'ease_switch' and method 'OnClick'");
    target.ease_switch = Utils.castView(view, R.id.ease_switch, "field 'ease_switch'", EaseSwitchButton.class);
    easeSwitchView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's posted
    // re-enable has run, so rapid taps reach OnClick once. Every clickable view here shares that
    // one OnClick, which has to tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views without a click handler need only a typed lookup into the target field.
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_title_count = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tv_title_count'", TextView.class);
    target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'OnClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_img, "field 'rl_img' and method 'OnClick'");
    target.rl_img = Utils.castView(view, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    imgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'OnClick'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_toupiao = Utils.findRequiredViewAsType(source, R.id.ll_toupiao, "field 'll_toupiao'", LinearLayout.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.se = Utils.findRequiredViewAsType(source, R.id.se, "field 'se'", MyLinearLayout.class);
    // fl_vote_type has no field on the target, only a click handler, so animaView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.fl_vote_type, "method 'OnClick'");
    animaView = view;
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
    CreateProblemTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so even if a later step throws, the next
    // call still reports the bindings as cleared.
    this.target = null;

    target.ease_switch = null;
    target.edt_title = null;
    target.edt_content = null;
    target.tv_title_count = null;
    target.tv_content_count = null;
    target.iv_img = null;
    target.rl_img = null;
    target.btn_comment = null;
    target.mRecyclerView = null;
    target.ll_toupiao = null;
    target.tv_select = null;
    target.ll_img = null;
    target.scrollView = null;
    target.se = null;

    // Listeners are removed through the retained view references rather than through the target,
    // because fl_vote_type has no field on the target.
    easeSwitchView.setOnClickListener(null);
    easeSwitchView = null;
    imgView.setOnClickListener(null);
    imgView = null;
    imgLayoutView.setOnClickListener(null);
    imgLayoutView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    animaView.setOnClickListener(null);
    animaView = null;
  }
}
