/*
 * Load-more footer for the adapter library, differing from the primary one only in its layout: it
 * inflates view_load_more_secondary. It hands the library the loading, complete, end and fail
 * views by id so it can switch between them.
 */
package com.rennonix.hailive.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;

public class SecondaryItemProvider extends BaseLoadMoreView {

    @Override
    public View getLoadComplete(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_fail_view);
    }

    @Override
    public View getLoadingView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_loading_view);
    }

    @Override
    public View getRootView(ViewGroup viewGroup) {
        // This layout must also contain the four state view ids. The view is inflated without
        // attaching it to the parent.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_load_more_secondary, viewGroup, false);
    }
}
