// Stand-in for GlideImageView 2.x (com.sunfusheng, sunfusheng/GlideImageView), which no Maven registry serves.
package com.sunfusheng;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sunfusheng.progress.GlideApp;
import com.sunfusheng.progress.OnProgressListener;
import com.sunfusheng.progress.ProgressManager;

/** An ImageView that loads a url with Glide and tells a listener when the load has finished. */
public class GlideImageView extends ImageView {
    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView load(final String url, int placeholderResId, OnProgressListener onProgressListener) {
        ProgressManager.addListener(url, onProgressListener);
        GlideApp.with(getContext()).asDrawable().load(url).placeholder(placeholderResId).into(new DrawableImageViewTarget(this) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                finished(url);
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                finished(url);
                super.onResourceReady(resource, transition);
            }
        });
        return this;
    }

    private static void finished(String url) {
        OnProgressListener listener = ProgressManager.getProgressListener(url);
        if (listener != null) {
            // The listener hears only this single completion call, with zero byte counts and even
            // when the load failed; the library's listener is also told the download progress as
            // bytes arrive.
            listener.onProgress(true, 100, 0, 0);
            ProgressManager.removeListener(url);
        }
    }
}
