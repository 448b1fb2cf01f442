/*
 * FrameLayout that passes its width spec as both the width and height specs, so its height follows
 * the width it is given and it measures square.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameView extends FrameLayout {

    public SquareFrameView(Context context) {
        super(context);
    }

    public SquareFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
