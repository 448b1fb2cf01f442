/*
 * Banner pager that decides, per gesture, whether its parent may intercept the touch. It claims
 * the gesture on the first touch. On each move it keeps the gesture only while the drag is at
 * least as wide as it is tall. Any other action hands the gesture back.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tmall.ultraviewpager.UltraViewPager;

/**
 * Banner pager inside a vertical list: once a drag is mostly sideways the list is kept from
 * taking it.
 */
public class MyUltraViewPager extends UltraViewPager {
    private float downX;
    private float downY;

    public MyUltraViewPager(Context context) {
        super(context);
    }

    public MyUltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference for every later move in the same gesture.
                downX = ev.getX();
                downY = ev.getY();
                // Claimed at once so the parent cannot intercept before the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, dx 30 and dy 10 keeps the drag for the pager, while dx 5 and dy 20
                // lets the list take it. Equal distances go to the pager.
                getParent().requestDisallowInterceptTouchEvent(
                        Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY));
                break;
            default:
                // Up, cancel and extra-pointer actions all release the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
