/*
 * Pads every ordinary grid item by spacing on all four sides and doubles the outer edge for
 * columns 0 and 1, while item types in the skip list get no offset. Columns are counted from the
 * first data item.
 */
package com.rennonix.hailive.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GoodsDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GoodsDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(childPosition);
        // Stays 1 for any non-grid layout manager, so every item then falls in column 0 and gets
        // the doubled left edge.
        int column = 1;
        if(parent.getLayoutManager() instanceof GridLayoutManager) {
            column = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        } else if(parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            column = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // The header layout count is removed so the first data item is column 0; with 2 columns,
        // data item 3 gives 3 % 2 = 1 and a doubled right edge.
        int realPos = childPosition - ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount();
        // 跳过头部、尾部等特殊布局
        if (viewType != 268435729
                && viewType != 268436002
                && viewType != 268436275
                && viewType != 268436821) {
            outRect.set(spacing, spacing, spacing, spacing);
            int p = realPos % column;
            if(p == 0) { // 第一列
                outRect.left = spacing * 2;
            } else if(p == 1) { // 第二列
                outRect.right = spacing * 2;
            }
        }
    }

}
