package com.rennonix.hailive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that ends any nested scroll at the start of each touch gesture before handling it normally.
 */
public class AppBarRecyclerView extends RecyclerView {

    public AppBarRecyclerView(Context context) {
        super(context);
    }

    public AppBarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Ending the nested scroll first detaches the scroll from any nested-scrolling parent such
        // as an app bar, so a new gesture starts without its state.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopNestedScroll();
        }
        return super.onTouchEvent(e);
    }
}
