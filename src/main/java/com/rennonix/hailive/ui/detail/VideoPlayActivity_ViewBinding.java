/*
 * Binds views from a layout into fields of a VideoPlayActivity and sends clicks on four of them to
 * its onClickMore method, then releases everything in unbind. The constructor looks up each view
 * by id and keeps the four clickable views in its own fields, because unbind needs them to detach
 * their listeners. unbind works once: it clears target first, so a second call throws.
 */
package com.rennonix.hailive.ui.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.hailive.widget.videoplayer.LewisPlayer;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * The four clickable views are held here only so unbind can remove their listeners.
   */
  private View commentView;

  private View zanView;

  private View shareView;

  private View writeView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
    target.mRecyclerView_comment = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_comment, "field 'mRecyclerView_comment'", RecyclerView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.lewisPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'lewisPlayer'", LewisPlayer.class);
    // All four clickable views share one handler, so onClickMore has to tell them apart by the
    // view passed in. The debouncing listener filters out rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.to_zan, "method 'onClickMore'");
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_comment, "method 'onClickMore'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_share, "method 'onClickMore'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_comment, "method 'onClickMore'");
    writeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeated unbind hits the check above instead of
    // running twice.
    this.target = null;

    target.mFL_content = null;
    target.mRecyclerView_comment = null;
    target.tv_zan = null;
    target.iv_zan = null;
    target.tv_comment_num = null;
    target.lewisPlayer = null;

    // Each listener is removed before the reference is dropped, so the view no longer holds a
    // handler that points at target.
    zanView.setOnClickListener(null);
    zanView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    writeView.setOnClickListener(null);
    writeView = null;
  }
}
