// Stand-in for GlideImageView 2.x (com.sunfusheng, sunfusheng/GlideImageView), which no Maven registry serves.
package com.sunfusheng.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

public class GlideRequests {
    private final Context mContext;

    GlideRequests(Context context) {
        mContext = context;
    }

    /**
     * Not a RequestManager here, unlike the generated class; only asDrawable() exists.
     */
    public GlideRequest<Drawable> asDrawable() {
        return new GlideRequest<>(Glide.get(mContext), Glide.with(mContext), Drawable.class, mContext);
    }
}
