/*
 * Connects AddVideoHuodongActivity's annotated fields and its OnClick method to the views of a
 * given source view. The constructor looks up every view by id and assigns it to the activity's
 * fields. Four clickable views get a debouncing listener that forwards to target.OnClick, which
 * tells them apart by view id. unbind clears those fields and detaches the listeners, and it can
 * succeed only once.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.wxapi.RoundProgressBar;

public class AddVideoHuodongActivity_ViewBinding implements Unbinder {
  private AddVideoHuodongActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View roundProgressBarView;

  private View playView;

  private View addView;

  private View cancelView;

  @UiThread
  public AddVideoHuodongActivity_ViewBinding(final AddVideoHuodongActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.mRoundProgressBar, "field 'mRoundProgressBar' and method 'OnClick'");
    target.mRoundProgressBar = Utils.castView(view, R.id.mRoundProgressBar, "field 'mRoundProgressBar'", RoundProgressBar.class);
    roundProgressBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'OnClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'OnClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.mCardView, "field 'mCardView'", CardView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    // iv_cancel has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'OnClick'");
    cancelView = view;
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
    AddVideoHuodongActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRoundProgressBar = null;
    target.iv_video = null;
    target.iv_play = null;
    target.edt_title = null;
    target.edt_content = null;
    target.tv_number = null;
    target.iv_add = null;
    target.mCardView = null;
    target.tv_duration = null;

    // Detaching the listeners stops these views from calling back into the activity after
    // unbinding.
    roundProgressBarView.setOnClickListener(null);
    roundProgressBarView = null;
    playView.setOnClickListener(null);
    playView = null;
    addView.setOnClickListener(null);
    addView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
