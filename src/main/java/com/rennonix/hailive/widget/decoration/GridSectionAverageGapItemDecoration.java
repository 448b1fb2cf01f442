/*
 * Spaces a sectioned grid so every column gets the same width, with a fixed column gap and side
 * margins, a row gap between rows and a section gap above the first and below the last row of each
 * section. Section headers get no offset. On the first offset request it binds to the adapter,
 * scans it into ranges of data positions and converts the dp gaps to pixels. Each item's column
 * and row then come from its 1-based index inside its section.
 */
package com.rennonix.hailive.widget.decoration;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 marks the pixel gaps as not yet computed; computeGaps sets them once, from the span count
     * at that moment, and they are reused on later calls.
     */
    private int columnGap = -1;//列间距
    private int rowGap = -1;//行间距
    private int sideGap;//边间距
    private float columnGapDp;//列间距
    private float rowGapDp;//行间距
    private float sideGapDp;//边间距
    private int averageGap;
    private int sectionGap;
    private float sectionGapDp;//分组间距

    private List<SectionInfo> sections = new ArrayList<>();
    private BaseSectionQuickAdapter adapter;
    private RecyclerView.AdapterDataObserver dataObserver = new SectionDataObserver();


    /**
     * Inclusive range of data positions (header layouts excluded) holding one section's non-header
     * items; startPos is one past the section header.
     */
    private class SectionInfo {
        public int startPos = 0;//所在的RecyclerView的position
        public int endPos = 0;//所在的RecyclerView的position

        public boolean containsPosition(int position) {
            return position >= startPos && position <= endPos;
        }

        public int size() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

    private SectionInfo findSection(int position) {
        for (SectionInfo section : sections) {
            if (section.containsPosition(position)) {
                return section;
            }
        }
        return null;
    }

    private class SectionDataObserver extends RecyclerView.AdapterDataObserver {
    }

    /**
     * @param columnGap  列间距dp值
     * @param rowGap     行间距dp值
     * @param sideGap    边间距dp值
     * @param sectionGap 分组间距dp
     */
    public GridSectionAverageGapItemDecoration(float columnGap, float rowGap, float sideGap, float sectionGap) {
        columnGapDp = columnGap;
        rowGapDp = rowGap;
        sideGapDp = sideGap;
        sectionGapDp = sectionGap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseSectionQuickAdapter) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionQuickAdapter adapter = (BaseSectionQuickAdapter) parent.getAdapter();
            // A different adapter instance triggers a fresh scan of the section ranges.
            if (this.adapter != adapter) {
                attachAdapter(adapter);
            }
            int spanCount = manager.getSpanCount();
            int realPos = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();
            SectionEntity item = (SectionEntity) (adapter).getItem(realPos);
            // Headers and positions without an item return zero offsets before sections or gaps
            // are touched.
            if (item == null || item.isHeader()) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            SectionInfo section = findSection(realPos);
            //求间距
            if (columnGap < 0 || rowGap < 0) {
                computeGaps(parent, spanCount);
            }

            outRect.top = rowGap;
            outRect.bottom = 0;
            // 1-based index inside the section: for a section starting at data position 5, the
            // item at 7 has pos 3.
            int pos = realPos + 1 - section.startPos;
            // colPos 1 is the first column and 0 the last; with one span every item takes the last
            // branch, and averageGap = 2 * sideGap gives sideGap on both sides.
            int colPos = pos % spanCount;
            //设置几种不同情况下的左右间距
            if (colPos == 1) {
                //每行第一项
                outRect.left = sideGap;
                outRect.right = averageGap - sideGap;
            } else if (colPos == 0) {
                //每行最后一项
                outRect.left = averageGap - sideGap;
                outRect.right = sideGap;
            } else {
                //既不是第一项也不是最后一项
                outRect.left = columnGap - (averageGap - sideGap);
                // With 3 spans, a 12px column gap and a 15px side gap, averageGap is 18: first
                // item 15/3, middle 9/9, last 3/15, so neighbours add up to 12.
                outRect.right = averageGap - outRect.left;
            }
            //分组第一行设置分组间距
            if(pos - spanCount <= 0) {
                // pos <= spanCount is the section's first row; the section gap replaces the row
                // gap rather than adding to it.
                outRect.top = sectionGap;
            }
            //分组最后一行设置分组间距
            if (isLastRow(pos, spanCount, section.size())) {
                outRect.bottom = sectionGap;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * 是否是属于分组中的最后一行的View
     *
     * @param pos       position
     * @param spanCount 每行显示的item数量
     * @param groupSize 所在分组中的item的数量
     * @return 是否属于分组中的最后一行的View
     */
    private boolean isLastRow(int pos, int spanCount, int groupSize) {
        // remain is the size of the last row: 7 items in 3 spans give remain 1, so only pos 7
        // qualifies; 6 items give 3, so pos 4 to 6 do.
        int remain = groupSize % spanCount;
        if (remain == 0) {
            remain = spanCount;
        }
        return pos > (groupSize - remain);
    }

    /**
     * A header closes the open range at the previous position and opens one just after itself. A
     * non-header moves the range end, so items H, a, b, H, c give ranges 1..2 and 4..4.
     */
    private void rebuildSections() {
        if (adapter != null) {
            sections.clear();
            int adapterSize = adapter.getItemCount();
            SectionInfo section = new SectionInfo();
            SectionEntity t;
            for (int i = 0; i < adapterSize; i++) {
                t = (SectionEntity) adapter.getItem(i);
                if (t != null && t.isHeader()) {
                    //是组头
                    if (i != 0) {
                        section.endPos = i - 1;
                        sections.add(section);
                    }
                    section = new SectionInfo();
                    section.startPos = i + 1;
                } else {
                    section.endPos = i;
                    //不是组头
                }
            }
            // Adds the range still open when the scan ends; contains matches by reference because
            // SectionInfo doesn't override equals.
            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
    }

    /**
     * Moves the data observer from the previous adapter to the new one, then rescans.
     */
    private void attachAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }

        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(dataObserver);

        rebuildSections();
    }

    /**
     * Converts dp to truncated whole pixels; the display metrics are filled in only on API 17 and
     * up.
     */
    private void computeGaps(RecyclerView parent, int spanCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getDisplay().getMetrics(displayMetrics);
        }

        columnGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnGapDp, displayMetrics);
        rowGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowGapDp, displayMetrics);
        sideGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sideGapDp, displayMetrics);
        sectionGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionGapDp, displayMetrics);

        // 每一列（每一行）的平均间距
        averageGap = (columnGap * (spanCount - 1) + (sideGap * 2)) / spanCount;
    }

}
