// Stand-in for GlideImageView 2.x (com.sunfusheng, sunfusheng/GlideImageView), which no Maven registry serves.
// GlideApp, GlideRequests and GlideRequest are the classes Glide's annotation processor generates for that library.
package com.sunfusheng.progress;

import android.content.Context;

public final class GlideApp {
    private GlideApp() {
    }

    /**
     * A new object per call, unlike the generated class, which returns Glide.with(context) cast.
     */
    public static GlideRequests with(Context context) {
        return new GlideRequests(context);
    }
}
