/*
 * Positions items in a grid of pages and scrolls along one axis by keeping a single pixel offset
 * from the start of the first page. onLayoutChildren and scrollBy both clamp that offset to the
 * range 0 to maxOffset and then call fill. fill works out each item's rectangle from its page and
 * cell and attaches only the items that overlap the viewport. updatePages turns the offset into a
 * page index for the listener, while getSnapOffset, findSnapView and findTargetPosition give
 * PagerGridSnapHelper the distances and positions it needs to settle on page starts.
 */
package com.rennonix.hailive.widget.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays items out in pages of rows x columns; pages follow each other horizontally or
 * vertically. The page listener hears the page count and the page that comes to rest.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    /**
     * Number of items per page: page p holds positions p*onePageSize up to (p+1)*onePageSize-1.
     * Rows and columns must be positive, because totalPages, fill and getSnapOffset divide by
     * these values.
     */
    private final int onePageSize;
    /**
     * Pixels scrolled along the paging axis, measured from the start of the first page and kept
     * between 0 and maxOffset.
     */
    private int offset;
    /**
     * -1 means "not yet reported", so the next updatePages sends both callbacks even if the values
     * match earlier ones.
     */
    private int pageCount = -1;
    private int currentPage = -1;
    private PageListener pageListener;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
        this.onePageSize = rows * columns;
    }

    /**
     * Resetting the cached values makes the new listener get onPageSizeChanged and onPageSelect on
     * the next layout.
     */
    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        pageCount = -1;
        currentPage = -1;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageSize() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    /**
     * Ceiling division: 10 items on a 3x3 grid give (10+8)/9 = 2 pages, and 0 items give 0 pages.
     */
    private int totalPages() {
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    /**
     * The offset at which the last page fills the viewport: 2 pages of 1080 px give 1080. With no
     * items it stays at 0.
     */
    private int maxOffset() {
        return Math.max(0, (totalPages() - 1) * pageSize());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items the children are dropped and the offset is reset, so a later data set
        // starts on page 0.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
        } else if (!state.isPreLayout()) {
            // Clamping keeps the offset valid after items are removed or the view shrinks.
            offset = Math.min(offset, maxOffset());
            fill(recycler);
        }
        updatePages();
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view goes to scrap first. Views that are still visible are taken back
        // through getViewForPosition, and the rest are recycled at the end.
        detachAndScrapAttachedViews(recycler);
        // Integer division drops leftover pixels (1083/4 gives 270 per cell), so cells may not
        // fill the page exactly.
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        int size = pageSize();
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePageSize;
            int index = i % onePageSize;
            // Cell position inside its page: index 5 with 3 columns sits in column 2, row 1.
            int left = (index % columns) * itemWidth;
            int top = (index / columns) * itemHeight;
            if (orientation == HORIZONTAL) {
                // Shifts the cell by its page's start minus the offset, giving viewport
                // coordinates. For page 1 with a size of 1080 and an offset of 540, the cell moves
                // by +540.
                left += page * size - offset;
            } else {
                top += page * size - offset;
            }
            // Keeps only cells that overlap the viewport along the paging axis; a cell that only
            // touches an edge is skipped.
            boolean visible = orientation == HORIZONTAL
                    ? left < pageWidth() && left + itemWidth > 0
                    : top < pageHeight() && top + itemHeight > 0;
            if (!visible) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Children are measured to exactly the cell size, whatever their own layout params ask
            // for.
            child.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, getPaddingLeft() + left, getPaddingTop() + top,
                    getPaddingLeft() + left + itemWidth, getPaddingTop() + top + itemHeight);
        }
        // The scrap list is copied before the loop, because recycling a scrapped view takes it out
        // of that list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    /**
     * Clamps the move so the offset stays within 0 to maxOffset and returns only the part used,
     * which tells RecyclerView when an edge has been reached. With an offset of 1000, a maxOffset
     * of 1080 and a delta of 200, it returns 80.
     */
    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(offset + delta, maxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Page selection is reported only once scrolling stops, not during a drag.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            updatePages();
        }
    }

    private void updatePages() {
        int pages = totalPages();
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(pages);
            }
        }
        int size = pageSize();
        // Picks the nearest page by rounding: an offset of 1620 on 1080 px pages gives round(1.5)
        // = 2. A page size of zero, as before measurement, counts as page 0.
        int page = size > 0 ? Math.round(offset / (float) size) : 0;
        // The bound keeps the index within the existing pages while still allowing page 0 when
        // there are no items.
        if (page != currentPage && page < Math.max(pages, 1)) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps without animation to the start of the page that holds the position; the layout
        // pass that follows draws from the new offset.
        offset = Math.min((position / onePageSize) * pageSize(), maxOffset());
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // The scroller wants the distance the view itself must travel, which is the
                // opposite of the content scroll. Negating the snap offset makes the scroller move
                // the content by exactly that offset.
                return canScrollHorizontally() ? -getSnapOffset(getPosition(view))[0] : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return canScrollVertically() ? -getSnapOffset(getPosition(view))[1] : 0;
            }
        };
        // Targets the first item of the page, so the scroll ends with that page aligned to the
        // start.
        scroller.setTargetPosition(position / onePageSize * onePageSize);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the sign is used, to tell the scroller which way to go until the target view has
        // been laid out.
        int[] distance = getSnapOffset(targetPosition);
        return new PointF(Math.signum(distance[0]), Math.signum(distance[1]));
    }

    /** Distance from the current scroll offset to the start of the page holding position. */
    int[] getSnapOffset(int position) {
        // Page start minus the current offset; a positive result means forward. For position 12
        // with 9 items per page, 1080 px pages and an offset of 500, the result is 1080-500 = 580.
        int distance = (position / onePageSize) * pageSize() - offset;
        return orientation == HORIZONTAL ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /** A laid-out child of the page nearest to the current offset. */
    View findSnapView() {
        int size = pageSize();
        // Uses the same rounding as updatePages, so the snap view comes from the page that is
        // reported as selected.
        int page = size > 0 ? Math.round(offset / (float) size) : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) / onePageSize == page) {
                return child;
            }
        }
        // Falls back to the first child when no attached child belongs to that page.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** First position of the page a fling in the given direction ends on. */
    int findTargetPosition(int velocity) {
        int size = pageSize();
        if (size <= 0 || velocity == 0) {
            return RecyclerView.NO_POSITION;
        }
        // A positive velocity goes to the page after the one the offset lies in; a negative
        // velocity goes to the page before the one the offset reaches into. With 1080 px pages and
        // an offset of 1500, forward gives 2 and backward gives (1500+1079)/1080-1 = 1. At exactly
        // 1080, backward gives 0.
        int page = velocity > 0 ? offset / size + 1 : (offset + size - 1) / size - 1;
        // Clamped so that a fling at either end stays on the first or last page.
        page = Math.max(0, Math.min(page, totalPages() - 1));
        return page * onePageSize;
    }
}
