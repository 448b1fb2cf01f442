/*
 * Connects NewsDetailActivity to its layout. The constructor finds eleven views for the activity's
 * fields and attaches debounced click listeners to six views, each calling the activity's OnClick
 * with the clicked view. A required lookup throws with its quoted field or method text if the id
 * is missing or the view has another type. Views with listeners are also kept in this binding so
 * unbind can detach them, including the zan, comment and share containers, which have no field on
 * the activity. unbind may be called once and leaves every bound field null.
 */
package com.rennonix.hailive.ui.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.rennonix.hailive.R;

/**
 * Binds NewsDetailActivity's annotated views and click handlers (ButterKnife binding class).
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to reject a second call.
   */
  private NewsDetailActivity target;

  /**
   * Kept only for unbind, which must remove each listener itself.
   */
  private View viewIvBack;
  private View viewFlWrite;
  private View viewMLLZan;
  private View viewIvHelp;
  private View viewMLLComment;
  private View viewMFLShare;

  /**
   * Must run on the main thread; the activity's bound fields are null until it finishes.
   */
  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", FrameLayout.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", LinearLayout.class);
    // line1 is looked up by the id constant in butterknife.R, not the app's R, so the view in the
    // layout must carry that id.
    target.line1 = Utils.findRequiredViewAsType(source, butterknife.R.id.line1, "field 'line1'", View.class);
    // Field and click target: found once as a View, cast for the activity field, then given the
    // listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debounced listener ignores further clicks on any debounced view until a re-enable task
    // it posts to the main thread runs, so a double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'OnClick'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_write, "field 'fl_write' and method 'OnClick'");
    target.fl_write = Utils.castView(view, R.id.fl_write, "field 'fl_write'", FrameLayout.class);
    viewFlWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    // Click-only targets: each must exist in the layout but is assigned to no activity field.
    view = Utils.findRequiredView(source, R.id.mLL_zan, "method 'OnClick'");
    viewMLLZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLL_comment, "method 'OnClick'");
    viewMLLComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_share, "method 'OnClick'");
    viewMFLShare = view;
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
    NewsDetailActivity target = this.target;
    // Throws on a second unbind; target is cleared just after this, so only the first call gets
    // past.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that runs after unbind must not
    // rely on them.
    target.fl_title = null;
    target.mFL_content = null;
    target.mRecyclerView = null;
    target.title_bar = null;
    target.line1 = null;
    target.iv_back = null;
    target.iv_help = null;
    target.fl_write = null;
    target.iv_zan = null;
    target.tv_zan = null;
    target.tv_comment_num = null;

    // Removing the anonymous listeners drops the reference to the activity that each one captured.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlWrite.setOnClickListener(null);
    viewFlWrite = null;
    viewMLLZan.setOnClickListener(null);
    viewMLLZan = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewMLLComment.setOnClickListener(null);
    viewMLLComment = null;
    viewMFLShare.setOnClickListener(null);
    viewMFLShare = null;
  }
}
