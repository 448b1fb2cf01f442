package com.rennonix.hailive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Image grid of a list row. A tap that lands between the images (on no child) is reported as a
 * touch-up, so the row can open its detail page.
 */
public class NineImgRecyclerview extends RecyclerView {
    private TouchUpListener touchUpListener;

    public interface TouchUpListener {
        void onTouchUp();
    }

    public NineImgRecyclerview(Context context) {
        super(context);
    }

    public NineImgRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchUpListener(TouchUpListener listener) {
        this.touchUpListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Fires only at rest and only over a gap. The end of a drag and taps on an image are left
        // out. The event still goes to super.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && touchUpListener != null
                && getScrollState() == SCROLL_STATE_IDLE && findChildViewUnder(e.getX(), e.getY()) == null) {
            touchUpListener.onTouchUp();
        }
        return super.onTouchEvent(e);
    }
}
