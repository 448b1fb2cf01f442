/*
 * Binds a related-news row: the cover image through ImageLoader's default loading, the title, the
 * name, and sham_view followed by 浏览.
 */
package com.rennonix.hailive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.NewsMore;
import com.rennonix.hailive.util.ImageLoader;

import java.util.List;

public class NewsMoreAdapter extends BaseQuickAdapter<NewsMore, BaseViewHolder> {

    public NewsMoreAdapter(int layoutResId, List<NewsMore> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsMore item) {
        ImageLoader.loadDefault(getContext(),item.getImg(),helper.getView(R.id.coverImageView));
        // sham_view is shown as given, with no number formatting, and the layout comes from the
        // caller.
        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.user_name,item.getName())
                .setText(R.id.views,item.getSham_view()+"浏览");
    }
}
