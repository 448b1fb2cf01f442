/*
 * Scroll listener for a RecyclerView that reports two things. In onScrolled it forwards offsets
 * only when the scroll direction flips. In onScrollStateChanged, once scrolling goes idle, it
 * reports whether the list sits at its top or bottom edge. Edge checks need a LinearLayoutManager
 * and by default rely only on adapter positions; with the child-bounds flags they also compare the
 * first and last child's pixel bounds with padding and thresholds. topFirst decides which edge is
 * tested first, and checkOpposite lets the other edge be tested after a hit.
 */
package com.rennonix.hailive.widget.rv;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewScrollHelper extends RecyclerView.OnScrollListener {

    //判断触顶逻辑优先
    private boolean topFirst;

    //判断触顶和触底时的敏感值
    private int topThreshold;
    private int bottomThreshold;

    //是否用孩子高度来判断触顶和触底，默认false
    private boolean useChildBounds;
    private boolean useChildBoundsTop;

    //偏移监听和触边监听
    private OffsetListener offsetListener;
    private EdgeListener edgeListener;
    /**
     * After one edge check succeeds, the other edge is checked too, so a list shorter than its
     * view can report both edges.
     */
    private boolean checkOpposite;

    /**
     * Updated only when a direction change is reported, so these hold the last reported direction,
     * not the previous frame.
     */
    private int lastDx;
    private int lastDy;

    public RecycleViewScrollHelper(OffsetListener offsetListener, EdgeListener edgeListener) {
        this.offsetListener = offsetListener;
        this.edgeListener = edgeListener;
    }

    public interface OffsetListener {
        void onOffsetChanged(int x, int y);
    }

    public interface EdgeListener {
        void onTopReached();

        void onBottomReached();

        void onEdgeStateChanged(boolean topReached, boolean bottomReached);
    }

    /**
     * The bottom counts only when the adapter's last position is visible. With child bounds, the
     * last child's bottom must be at or above the padded bottom plus bottomThreshold, and the
     * first child's top must be above the padded top plus topThreshold; for example, height 1000,
     * bottom padding 20 and threshold 10 give bottomLimit 990. A failed pixel check reports
     * (false, true) but returns false.
     */
    private boolean checkBottomEdge(RecyclerView recyclerView, int lastVisibleItem, int itemCount) {
        if (lastVisibleItem + 1 == itemCount) {
            if (!useChildBounds) {
                edgeListener.onBottomReached();
                return true;
            } else {
                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                View firstChild = recyclerView.getChildAt(0);

                int firstChildTop = firstChild.getTop();
                int lastChildBottom = lastChild.getBottom();

                int additionalBottomHeight = bottomThreshold;
                int additionalTopHeight = topThreshold;

                int bottomLimit = recyclerView.getHeight() - recyclerView.getPaddingBottom() + additionalBottomHeight;
                int topLimit = recyclerView.getPaddingTop() + additionalTopHeight;

                boolean reachBottom = lastChildBottom <= bottomLimit && firstChildTop < topLimit;
                if (reachBottom) {
                    edgeListener.onBottomReached();
                    return true;
                } else {
                    edgeListener.onEdgeStateChanged(false, true);
                }
            }
        }
        return false;
    }

    /**
     * Mirrors the bottom check: position 0 must be visible, and with child bounds the first
     * child's top must be at or below the padded top minus topThreshold while the last child ends
     * below the padded bottom minus bottomThreshold. A failed pixel check reports (true, false)
     * and returns false.
     */
    private boolean checkTopEdge(RecyclerView recyclerView, int firstVisibleItem) {
        if (firstVisibleItem == 0) {
            if (!useChildBoundsTop) {
                edgeListener.onTopReached();
                return true;
            } else {
                int pannels = recyclerView.getChildCount();
                View firstChild = recyclerView.getChildAt(0);
                View lastChild = recyclerView.getChildAt(pannels - 1);

                int firstChildTop = firstChild.getTop();
                int lastChildBottom = lastChild.getBottom();

                int topBoundary = recyclerView.getPaddingTop() - topThreshold;
                int bottomBoundary = recyclerView.getHeight() - recyclerView.getPaddingBottom() - bottomThreshold;

                boolean reachTop = firstChildTop >= topBoundary && lastChildBottom > bottomBoundary;
                if (reachTop) {
                    edgeListener.onTopReached();
                    return true;
                } else {
                    edgeListener.onEdgeStateChanged(true, false);
                }
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Nothing is reported without a listener, an adapter or laid-out children.
        if (edgeListener == null || recyclerView.getAdapter() == null || recyclerView.getChildCount() <= 0) {
            return;
        }
        LinearLayoutManager layoutManager = null;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        // GridLayoutManager extends LinearLayoutManager and passes this test; other layout
        // managers only ever get a no-edge state.
        if (layoutManager == null) {
            edgeListener.onEdgeStateChanged(false, false);
            return;
        }
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Edges are checked only once scrolling settles to idle; dragging and settling states fall
        // through to the final (false, false).
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!topFirst) {
                if (checkBottomEdge(recyclerView, lastVisibleItem, adapter.getItemCount())) {
                    if (checkOpposite) {
                        checkTopEdge(recyclerView, firstVisibleItem);
                    }
                    // Returning here keeps the trailing (false, false) from overwriting the edge
                    // just reported.
                    return;
                }
                if (checkTopEdge(recyclerView, firstVisibleItem)) {
                    return;
                }
            } else {
                if (checkTopEdge(recyclerView, firstVisibleItem)) {
                    if (checkOpposite) {
                        checkBottomEdge(recyclerView, lastVisibleItem, adapter.getItemCount());
                    }
                    return;
                }
                if (checkBottomEdge(recyclerView, lastVisibleItem, adapter.getItemCount())) {
                    return;
                }
            }
        }
        edgeListener.onEdgeStateChanged(false, false);
    }

    /** 监听竖向滑动与横向滑动的方向变化 */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (offsetListener != null) {
            // Zero deltas are always forwarded as (0, 0) without touching the stored direction.
            if (dx == 0 && dy == 0) {
                offsetListener.onOffsetChanged(0, 0);
                return;
            }

            boolean scrollDown = dy > 0;
            boolean lastScrollDown = lastDy > 0;
            // Vertical scroll is reported only when its sign flips against the last reported dy;
            // after dy=5, dy=8 is skipped and dy=-3 is reported. dy<=0 counts as not down, so with
            // lastDy still 0 a first upward scroll is not reported.
            if (dx == 0) {
                if (scrollDown != lastScrollDown) {
                    lastDx = dx;
                    lastDy = dy;
                    offsetListener.onOffsetChanged(dx, dy);
                }
            } else if (dy == 0) {
                scrollDown = dx > 0;
                lastScrollDown = lastDx > 0;
                if (scrollDown != lastScrollDown) {
                    lastDx = dx;
                    lastDy = dy;
                    offsetListener.onOffsetChanged(dx, dy);
                }
            }
        }
    }
}
