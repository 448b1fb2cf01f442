/*
 * Watches the touches passing down to the wheels without taking them, and reports each move as the
 * distance since the previous event. Subclasses use the shared listener for selections and scroll
 * states.
 */
package com.rennonix.hailive.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Base of the wheel pickers: holds the change listener and reports finger drags over the wheels.
 */
public abstract class AbstractWheelPicker extends LinearLayout {
    protected OnWheelChangeListener onWheelChangeListener;
    /**
     * Position of the previous touch event seen here, which is the base for the next delta.
     */
    private float lastX;
    private float lastY;

    public interface OnWheelChangeListener {
        void onWheelScrolled(float deltaX, float deltaY);

        void onWheelScrollStateChanged(int state);

        void onWheelSelected(int index, String data);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && onWheelChangeListener != null) {
            onWheelChangeListener.onWheelScrolled(event.getX() - lastX, event.getY() - lastY);
        }
        // Stored for every action, so an ACTION_DOWN resets the base and the first move of a
        // gesture does not report a jump from the last gesture.
        lastX = event.getX();
        lastY = event.getY();
        // Never intercepts, so the wheels still receive the events.
        return false;
    }
}
