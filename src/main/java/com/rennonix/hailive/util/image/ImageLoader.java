package com.rennonix.hailive.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.m;
import com.bumptech.glide.r.m.b_2;
import com.sunfusheng.progress.d_2;
import com.sunfusheng.progress.f_2;
import com.sunfusheng.progress.h_2;
import com.sunfusheng.progress.i_2;

import java.lang.ref.WeakReference;

import util.log.core.Logger;

/**
 * One loader per ImageView; the view is held weakly so the loader does not keep it alive.
 */
public class ImageLoader {


  private WeakReference<ImageView> imageViewRef;
  private String url;
  private f_2<Drawable> requestBuilder;

  private ImageLoader(ImageView imageView) {
    imageViewRef = new WeakReference<>(imageView);
    // The context comes from the view, so a live ImageView is needed at construction.
    requestBuilder = d_2.a(getContext()).k();
  }

  public static ImageLoader with(ImageView imageView) {
    return new ImageLoader(imageView);
  }

  public Context getContext() {
    // Returns null once the view has been collected.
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

  public ImageLoader listenProgress(Object obj, h_2 iListener2) {
    // A non-String source leaves url unchanged, so the listener is keyed by the previous url or
    // null.
    if(obj instanceof String)
      url = (String) obj;
    i_2.a(url, iListener2);
    return this;
  }

  public f_2<Drawable> load(Object obj){
    if(obj instanceof String)
      url = (String) obj;
    Logger.debug("obj"+ url);
    return requestBuilder.B0(url);
  }

  public ImageLoader display(Object obj, @DrawableRes int defaultImageRes, m<Bitmap> transformation) {
    requestBuilder = load(obj);
    // 0 means no default image resource is applied.
    if (defaultImageRes != 0) {
      requestBuilder = requestBuilder.T(defaultImageRes);
    }
    if (transformation != null) {
      requestBuilder = requestBuilder.e0(transformation);
    }
    requestBuilder.s0(new ProgressTarget(getImageView()));

    return this;
  }

  private class ProgressTarget extends com.bumptech.glide.r.l.d_2 {

    ProgressTarget(ImageView imageView) {
      super(imageView);
    }

    @Override
    public void e(Drawable errorDrawable) {
      // Looked up by the current url; if load() is called again with another url first, a
      // different key is used.
      h_2 listener = i_2.c(getUrl());

      if (listener != null) {
        // Failure and success both report the same finished state at 100.
        listener.a(true, 100, 0, 0);
        i_2.f(getUrl());
      }
      super.e(errorDrawable);

    }

    @Override
    public void g(Drawable placeholderDrawable) {
      super.g(placeholderDrawable);
    }

    @Override
    public void b(Drawable resource, b_2<? super Drawable> transition) {

      h_2 listener = i_2.c(getUrl());

      if (listener != null) {
        listener.a(true, 100, 0, 0);
        i_2.f(getUrl());
      }
      super.b(resource, transition);

    }
  }
}
