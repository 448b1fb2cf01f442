/*
 * Wires a SubmitBaoliaoActivity to the views under a given root view, then undoes that wiring. The
 * constructor looks up each required view and stores it in the activity's fields. It attaches a
 * TextWatcher to each of the three edit texts and a debounced click listener to three other views.
 * It keeps its own reference to every view that got a listener, and to every watcher. unbind may
 * run only once after construction: it clears the activity's fields, then uses those saved
 * references to detach each listener, so the views stop calling back into the activity.
 */
package com.rennonix.hailive.ui.baoliao;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.wxapi.RoundProgressBar;

public class SubmitBaoliaoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which makes a second unbind throw.
   */
  private SubmitBaoliaoActivity target;

  private View view2131296747;

  /**
   * Each watcher instance is kept because removeTextChangedListener must be given the same object
   * that was added.
   */
  private TextWatcher view2131296747TextWatcher;

  private View view2131296749;

  private TextWatcher view2131296749TextWatcher;

  private View view2131296753;

  private TextWatcher view2131296753TextWatcher;

  private View view2131297330;

  private View view2131297337;

  private View view2131297393;

  @UiThread
  public SubmitBaoliaoActivity_ViewBinding(SubmitBaoliaoActivity target, View source) {
    // Each findRequired lookup fails with an error if the view is absent or has the wrong type.
    // The description string names the field or method in that error.
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // et_title is both a field and a source of text events, so it is found as a plain View, cast
    // for the field, and kept in view2131296753 for unbind.
    view = Utils.findRequiredView(source, R.id.et_title, "field 'et_title' and method 'onTextChanged1'");
    target.et_title = Utils.castView(view, R.id.et_title, "field 'et_title'", AppCompatEditText.class);
    view2131296753 = view;
    // Only onTextChanged forwards to the activity, passing its four arguments unchanged. The
    // before and after callbacks do nothing.
    view2131296753TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged1(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296753TextWatcher);
    // Same pattern as et_title, forwarding to onTextChanged2 and keeping the view in
    // view2131296749.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'onTextChanged2'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", AppCompatEditText.class);
    view2131296749 = view;
    view2131296749TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged2(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296749TextWatcher);
    // Same pattern again, forwarding to onTextChanged3 and keeping the view in view2131296747.
    view = Utils.findRequiredView(source, R.id.et_address, "field 'et_address' and method 'onTextChanged3'");
    target.et_address = Utils.castView(view, R.id.et_address, "field 'et_address'", AppCompatEditText.class);
    view2131296747 = view;
    view2131296747TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged3(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296747TextWatcher);
    // tv_time only gets a field and no listener, so unbind has nothing to detach from it.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardView, "field 'mCardView' and method 'onClick'");
    target.mCardView = Utils.castView(view, R.id.cardView, "field 'mCardView'", CardView.class);
    view2131297330 = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click is
    // being handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are field-only lookups with no listeners.
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'mRoundProgressBar'", RoundProgressBar.class);
    // iv_clear and ll_time get no field, only a click handler, and all three click views share
    // onClick, so it must tell them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    view2131297393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field is nulled before any other work, so a repeated
    // call sees null and throws instead of touching the views again.
    SubmitBaoliaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first. The saved view references below are then used
    // to remove each watcher and click listener before those references are dropped too.
    target.titleBar = null;
    target.et_title = null;
    target.et_content = null;
    target.et_address = null;
    target.tv_time = null;
    target.mCardView = null;
    target.iv_video = null;
    target.iv_play = null;
    target.mRecyclerView = null;
    target.mRoundProgressBar = null;

    ((TextView) view2131296753).removeTextChangedListener(view2131296753TextWatcher);
    view2131296753TextWatcher = null;
    view2131296753 = null;
    ((TextView) view2131296749).removeTextChangedListener(view2131296749TextWatcher);
    view2131296749TextWatcher = null;
    view2131296749 = null;
    ((TextView) view2131296747).removeTextChangedListener(view2131296747TextWatcher);
    view2131296747TextWatcher = null;
    view2131296747 = null;

    // Setting the click listener to null detaches the debounced listener, which holds a reference
    // to the activity.
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297393.setOnClickListener(null);
    view2131297393 = null;
  }
}
