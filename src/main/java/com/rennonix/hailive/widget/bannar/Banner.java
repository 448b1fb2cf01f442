/*
 * Banner view that adds one helper to the library banner: it sets an adapter and a dot indicator
 * together.
 */
package com.rennonix.hailive.widget.bannar;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.indicator.CircleIndicator;

/**
 * Auto-playing image banner with a dot indicator, on the youth banner.
 */
public class Banner extends com.youth.banner.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setBannerAdapter(BannerAdapter2<?> adapter) {
        // Each call installs the adapter and a new CircleIndicator; the unchecked warning comes
        // from the library's generic adapter type.
        setAdapter(adapter);
        setIndicator(new CircleIndicator(getContext()));
    }
}
