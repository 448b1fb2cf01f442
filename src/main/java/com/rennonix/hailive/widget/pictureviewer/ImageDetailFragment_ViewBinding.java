/*
 * Binds ImageDetailFragment's three view fields: the constructor looks each view up by id in the
 * inflated layout and casts it, and unbind clears them so the fragment holds no views afterward.
 */
package com.rennonix.hailive.widget.pictureviewer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.R;
import com.sunfusheng.progress.CircleProgressView;

public class ImageDetailFragment_ViewBinding implements Unbinder {
  private ImageDetailFragment target;

  @UiThread
  public ImageDetailFragment_ViewBinding(ImageDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", PhotoView.class);
    target.imv_placeHolder = Utils.findRequiredViewAsType(source, com.rennonix.hailive.R.id.imv_placeHolder, "field 'imv_placeHolder'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.rennonix.hailive.R.id.mProgressBar, "field 'mProgressBar'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.imv_placeHolder = null;
    target.mProgressBar = null;
  }
}
