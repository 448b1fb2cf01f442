package com.rennonix.hailive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds a multi-line EditText inside a ScrollView: while a finger is on the text and the text can
 * scroll itself, the outer ScrollView is kept from taking the drag.
 */
public class MyLinearLayout extends LinearLayout {
    private EditText editText;
    private ScrollView parentScrollview;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditeText(EditText editText) {
        this.editText = editText;
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Does nothing until both the EditText and the ScrollView are set.
        if (editText != null && parentScrollview != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Decided at finger-down for any touch in this layout. If the text can scroll
                // either way, the ScrollView leaves the gesture alone.
                boolean textScrolls = editText.canScrollVertically(1) || editText.canScrollVertically(-1);
                parentScrollview.requestDisallowInterceptTouchEvent(textScrolls);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Released at up or cancel, so later gestures can scroll the outer view again.
                parentScrollview.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
