/*
 * Looks up PlayActivity's video player and status placeholder in the source view and assigns them,
 * failing if either view is missing or of the wrong type. unbind clears both fields and the
 * target, and throws IllegalStateException if it is called a second time.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.hailive.R;
import com.rennonix.qiniuyun.widget.HaiTexturePlayer;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    // Neither view takes click listeners here, so there are no view fields for unbind to clear.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", HaiTexturePlayer.class);
    target.mFL_status = Utils.findRequiredViewAsType(source, R.id.mFL_status, "field 'mFL_status'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mFL_status = null;
  }
}
