/*
 * Connects SnapHelper to PagerGridLayoutManager's own page maths. Each method hands the work to
 * that manager and gives neutral answers for any other layout manager.
 */
package com.rennonix.hailive.widget.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a RecyclerView laid out by PagerGridLayoutManager come to rest on whole pages; a fling
 * moves one page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Any other manager gets a distance of zero, so no snap scroll happens.
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return new int[2];
        }
        // Returns the distance to the start of the target view's page, which SnapHelper then
        // scrolls by.
        return ((PagerGridLayoutManager) layoutManager).getSnapOffset(layoutManager.getPosition(targetView));
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        return ((PagerGridLayoutManager) layoutManager).findSnapView();
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        // Only the velocity along the scrolling axis decides the page.
        return ((PagerGridLayoutManager) layoutManager)
                .findTargetPosition(layoutManager.canScrollHorizontally() ? velocityX : velocityY);
    }
}
