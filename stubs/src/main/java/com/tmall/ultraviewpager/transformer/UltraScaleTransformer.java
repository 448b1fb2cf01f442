// Stand-in for UltraViewPager 1.0.7.x (com.tmall.ultraviewpager, alibaba/UltraViewPager): the served AAR is built on the support library, so this is written for AndroidX.
package com.tmall.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shrinks the pages beside the current one (down to 85%). */
public class UltraScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
