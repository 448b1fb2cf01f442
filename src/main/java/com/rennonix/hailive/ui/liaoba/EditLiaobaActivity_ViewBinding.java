/*
 * Binds the activity's annotated view fields from the source view and sends clicks on the video
 * card and the clear-video button to the activity's onClick, then undoes all of it in unbind. Both
 * click listeners are ButterKnife debouncing listeners. The two click targets are kept in fields
 * so that unbind can detach their listeners.
 */
package com.rennonix.hailive.ui.liaoba;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.wxapi.RoundProgressBar;

public class EditLiaobaActivity_ViewBinding implements Unbinder {
  private EditLiaobaActivity target;

  private View cardView;

  private View clearButton;

  /**
   * Each lookup is a required one, so a missing or wrongly typed view fails here, during binding,
   * rather than at first use.
   */
  @UiThread
  public EditLiaobaActivity_ViewBinding(final EditLiaobaActivity target, View source) {
    this.target = target;

    View view;
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The card is both a bound field and a click target, so the view is found once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.mCardView, "field 'mCardView' and method 'onClick'");
    target.mCardView = Utils.castView(view, R.id.mCardView, "field 'mCardView'", CardView.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.mRoundProgressBar, "field 'mRoundProgressBar'", RoundProgressBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The clear button has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_clear_video, "method 'onClick'");
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: a second call throws because target is already null. The activity's fields
   * are nulled and both listeners removed, so the released views no longer call into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditLiaobaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_right = null;
    target.tv_left = null;
    target.edt_content = null;
    target.mRecyclerView = null;
    target.mCardView = null;
    target.iv_video = null;
    target.iv_play = null;
    target.tv_length = null;
    target.tv_duration = null;
    target.mRoundProgressBar = null;
    target.tv_title = null;

    cardView.setOnClickListener(null);
    cardView = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
  }
}
