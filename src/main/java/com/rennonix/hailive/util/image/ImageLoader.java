/*
 * Loads an image into an ImageView through Glide, with optional download-progress reporting. with
 * holds the view weakly and starts a Drawable request from the view's context. listenProgress
 * registers a listener keyed by the URL. display loads the source, adds a placeholder and a
 * transformation when given, and targets a ProgressTarget. On success or failure, that target
 * sends the listener a final progress call and then removes it. The URL is recorded only when the
 * source is a String, so listenProgress must be given the same String and be called before
 * display.
 */
package com.rennonix.hailive.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.transition.Transition;
import com.sunfusheng.progress.GlideApp;
import com.sunfusheng.progress.GlideRequest;
import com.sunfusheng.progress.OnProgressListener;
import com.sunfusheng.progress.ProgressManager;

import java.lang.ref.WeakReference;

import util.log.core.Logger;

public class ImageLoader {


  /**
   * Weak, so a pending load does not keep a discarded view alive; getImageView and getContext
   * return null once it is collected.
   */
  private WeakReference<ImageView> imageViewRef;
  private String url;
  private GlideRequest<Drawable> requestBuilder;

  private ImageLoader(ImageView imageView) {
    imageViewRef = new WeakReference<>(imageView);
    requestBuilder = GlideApp.with(getContext()).asDrawable();
  }

  public static ImageLoader with(ImageView imageView) {
    return new ImageLoader(imageView);
  }

  public Context getContext() {
    if(getImageView() != null){
      return getImageView().getContext();
    }
    return null;
  }
  public ImageView getImageView() {
    if(imageViewRef != null){
      return imageViewRef.get();
    }
    return null;
  }

  public String getUrl() {
    return url;
  }

  public ImageLoader listenProgress(Object obj, OnProgressListener iListener2) {
    if(obj instanceof String)
      url = (String) obj;
    // The listener is keyed by the current url; without a String source, the url keeps its
    // previous value (null at first).
    ProgressManager.addListener(url, iListener2);
    return this;
  }

  /**
   * Returns a new request without storing it; display is what keeps the result in requestBuilder.
   */
  public GlideRequest<Drawable> load(Object obj){
    if(obj instanceof String)
      url = (String) obj;
    Logger.debug("obj"+ url);
    return requestBuilder.load(obj);
  }

  public ImageLoader display(Object obj, @DrawableRes int defaultImageRes, Transformation<Bitmap> transformation) {
    requestBuilder = load(obj);
    // 0 means no placeholder resource.
    if (defaultImageRes != 0) {
      requestBuilder = requestBuilder.placeholder(defaultImageRes);
    }
    if (transformation != null) {
      requestBuilder = requestBuilder.transform(transformation);
    }
    // The view is looked up again from the weak reference at this point.
    requestBuilder.into(new ProgressTarget(getImageView()));

    return this;
  }

  private class ProgressTarget extends com.bumptech.glide.request.target.DrawableImageViewTarget {

    ProgressTarget(ImageView imageView) {
      super(imageView);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
      // Looks the listener up by the loader's url, the same key listenProgress used.
      OnProgressListener listener = ProgressManager.getProgressListener(getUrl());

      if (listener != null) {
        // Sends the same final call on failure as on success, so progress UI closes either way.
        // Removing the listener afterwards makes it fire only once.
        listener.onProgress(true, 100, 0, 0);
        ProgressManager.removeListener(getUrl());
      }
      super.onLoadFailed(errorDrawable);

    }

    @Override
    public void onLoadStarted(Drawable placeholderDrawable) {
      super.onLoadStarted(placeholderDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

      OnProgressListener listener = ProgressManager.getProgressListener(getUrl());

      if (listener != null) {
        listener.onProgress(true, 100, 0, 0);
        ProgressManager.removeListener(getUrl());
      }
      super.onResourceReady(resource, transition);

    }
  }
}
