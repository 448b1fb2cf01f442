/*
 * Plain ViewPager subclass with the two standard constructors, usable from XML and from code.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the live-room tabs.
 */
public class LewisViewPager extends ViewPager {

    public LewisViewPager(Context context) {
        super(context);
    }

    public LewisViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
