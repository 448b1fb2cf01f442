/*
 * Adds divider-sized space before every item except the first, along the configured orientation,
 * and paints the divider over the children. Offsets and drawing are independent: drawing always
 * paints a left strip and a top strip for each visible child, whatever the orientation.
 */
package com.rennonix.hailive.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int orientation;

    public GridItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(null == divider) return;

        int pos = parent.getChildLayoutPosition(view);
        // Position 0 gets no offset, and so does a view with no layout position (-1), so the list
        // has no leading gap.
        if(pos < 1) {
            return;
        }
        if(orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else if(orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    /**
     * Painted after the children, so the strips land in the offset gaps and over any child content
     * they overlap.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(null == divider) return;
        int left, top, right, bottom;

        int childSize = parent.getChildCount();
        int width = parent.getWidth();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // 左边分割线
            top = child.getTop() + params.topMargin;
            bottom = child.getBottom() + params.bottomMargin;
            right = child.getLeft() - params.leftMargin;
            left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            // 上边分割线
            bottom = child.getTop() - params.topMargin;
            top = bottom - divider.getIntrinsicHeight();
            // The top strip runs from the parent's and child's left padding to the full parent
            // width, ending just above the child's top margin.
            left = parent.getPaddingLeft() + child.getPaddingLeft();
            right = width;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
