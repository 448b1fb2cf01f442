// Stand-in for vlayout's VirtualLayoutManager (com.alibaba.android.vlayout): the served AAR is built on the support library, so this is a vertical LinearLayoutManager for AndroidX.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VirtualLayoutManager extends LinearLayoutManager {
    private int mScrolledY;

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        mScrolledY += scrolled;
        return scrolled;
    }

    /** How far the list is scrolled from its top, in pixels (exact while the first item is on screen). */
    public int getOffsetToStart() {
        View first = getChildCount() == 0 ? null : getChildAt(0);
        if (first != null && getPosition(first) == 0) {
            mScrolledY = getPaddingTop() - getDecoratedTop(first);
        }
        return Math.max(0, mScrolledY);
    }
}
