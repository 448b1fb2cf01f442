/*
 * A two-image switch: the on and off icons share one frame, and the state is simply which one is
 * visible.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennonix.hailive.R;

public class EaseSwitchButton extends FrameLayout {

    /**
     * defStyleAttr is ignored; this delegates to the two-argument constructor.
     */
    public EaseSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private ImageView onIcon;
    private ImageView offIcon;

    public EaseSwitchButton(Context context) {
        this(context, null);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 1 is the on drawable, 0 the off drawable, and 2 the
        // initial state, defaulting to 0. A missing drawable keeps the layout's image.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EaseSwitchButton);
        Drawable openState = typedArray.getDrawable(1);
        Drawable closeState = typedArray.getDrawable(0);
        int initState = typedArray.getInt(2, 0);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_switch_button, this);
        onIcon = findViewById(R.id.icon_on);
        offIcon = findViewById(R.id.icon_off);
        if (openState != null) {
            onIcon.setImageDrawable(openState);
        }
        if (closeState != null) {
            offIcon.setImageDrawable(closeState);
        }
        // Only the value 1 switches to off; any other value keeps the visibility set by the
        // inflated layout.
        if (initState == 1) {
            setOffState();
        }
    }

    public boolean isOnState() {
        return onIcon.getVisibility() == VISIBLE;
    }

    /**
     * INVISIBLE keeps each icon's space, so the frame's size stays the same when the state
     * changes.
     */
    public void setOnState() {
        onIcon.setVisibility(VISIBLE);
        offIcon.setVisibility(INVISIBLE);
    }

    public void setOffState() {
        onIcon.setVisibility(INVISIBLE);
        offIcon.setVisibility(VISIBLE);
    }

}
