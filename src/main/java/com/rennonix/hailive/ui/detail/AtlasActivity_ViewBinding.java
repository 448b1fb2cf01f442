/*
 * Connects AtlasActivity to its layout. The constructor finds each view by id, stores it in the
 * activity's field, and wires eight clickable views to the activity's single OnClick method
 * through debounced listeners. Each lookup throws an exception naming the quoted field or method
 * if the id is absent or the view has another type, so the layout and the activity must stay in
 * step. The binding keeps its own reference to every clickable view, so unbind can detach the
 * listeners even from views the activity never stores. unbind may run only once; it clears the
 * activity's fields and every listener.
 */
package com.rennonix.hailive.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.FollowView;
import com.rennonix.hailive.widget.pictureviewer.HackyViewPager;

/**
 * Binds AtlasActivity's annotated views and click handlers (ButterKnife binding class).
 */
public class AtlasActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private AtlasActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. Five of them (more,
   * share, comment, bottom and back) have no field on the activity.
   */
  private View viewLlLoadImg;
  private View viewIvMore;
  private View viewIvShare;
  private View viewLlBottom;
  private View viewTvComment;
  private View viewIvBottom;
  private View viewIvBack;
  private View viewIvFocusBack;

  /**
   * Runs on the main thread; the activity's bound fields stay null until it finishes.
   */
  @UiThread
  public AtlasActivity_ViewBinding(final AtlasActivity target, View source) {
    this.target = target;

    View view;
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // ll_bottom is both a field and a click target. It is found once as a plain View, cast for the
    // field, and then given the listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom' and method 'OnClick'");
    target.ll_bottom = Utils.castView(view, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    viewLlBottom = view;
    // DebouncingOnClickListener drops any further click on any debounced view until a re-enable
    // task it posts to the main thread has run. A quick double tap therefore reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every target passes the clicked view itself, so all eight views share this one activity
        // method.
        target.OnClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", HackyViewPager.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", FollowView.class);
    view = Utils.findRequiredView(source, R.id.ll_load_img, "field 'll_load_img' and method 'OnClick'");
    target.ll_load_img = Utils.castView(view, R.id.ll_load_img, "field 'll_load_img'", LinearLayout.class);
    viewLlLoadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_focus_back, "field 'iv_focus_back' and method 'OnClick'");
    target.iv_focus_back = Utils.castView(view, R.id.iv_focus_back, "field 'iv_focus_back'", ImageView.class);
    viewIvFocusBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.view_1 = Utils.findRequiredViewAsType(source, R.id.view_1, "field 'view_1'", View.class);
    // Click-only binding: the view must exist in the layout but is not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'OnClick'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'OnClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'OnClick'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom, "method 'OnClick'");
    viewIvBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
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
    AtlasActivity target = this.target;
    // target is cleared just below, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so activity code that runs after unbind
    // must not use them.
    target.ll_top = null;
    target.ll_bottom = null;
    target.mViewPager = null;
    target.tv_number = null;
    target.tv_zan = null;
    target.tv_comment_num = null;
    target.tv_content = null;
    target.iv_head = null;
    target.tv_name = null;
    target.followView = null;
    target.ll_load_img = null;
    target.iv_focus_back = null;
    target.iv_zan = null;
    target.line = null;
    target.view_1 = null;

    // Removing the anonymous listeners drops the reference to the activity that each one holds.
    viewLlLoadImg.setOnClickListener(null);
    viewLlLoadImg = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLlBottom.setOnClickListener(null);
    viewLlBottom = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewIvBottom.setOnClickListener(null);
    viewIvBottom = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvFocusBack.setOnClickListener(null);
    viewIvFocusBack = null;
  }
}
