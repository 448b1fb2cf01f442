/*
 * Pages the mall category grid inside a banner. Each banner page is a list of MallCate items drawn
 * by a nested five-column RecyclerView, and tapping a category opens CatesListActivity with its
 * name and id. Page views and their nested adapters are built once in onCreateHolder. onBindView
 * only adjusts the bottom padding and swaps in that page's list.
 */
package com.rennonix.hailive.ui.mall.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.mall.index.MallCate;
import com.rennonix.hailive.util.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class MallCatesAdapter extends BannerAdapter<List<MallCate>, MallCatesAdapter.CateViewHolder> {

    private Context context;

    public MallCatesAdapter(Context context, List<List<MallCate>> list) {
        super(list);
        this.context = context;
    }

    @Override
    public CateViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Vertical scrolling is switched off, so the grid only lays its items out in rows of five.
        // For example, ten items fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5){
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        // The 30 dp bottom padding set here is a default, since onBindView sets the padding again
        // for each page.
        recyclerView.setPadding(BannerUtils.dp2px(5), BannerUtils.dp2px(15),BannerUtils.dp2px(5), BannerUtils.dp2px(30));
        recyclerView.setAdapter(new BaseQuickAdapter<MallCate, BaseViewHolder>(R.layout.item_mall_cate) {

            @Override
            protected void convert(BaseViewHolder holder, MallCate cate) {
                ImageLoader.loadPlaceholder(context, cate.getThumb_url(), (ImageView) holder.getView(R.id.image));
                holder.setText(R.id.name, cate.getName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The category id goes to CatesListActivity, where an id of 0 would open
                        // the searchable listing that has no category.
                        CatesListActivity.start(context, cate.getName(), cate.getCate_id());
                    }
                });
            }
        });

        return new CateViewHolder(recyclerView);
    }

    @Override
    public void onBindView(CateViewHolder holder, List<MallCate> cates, int position, int size) {
        try {
            // With an item count of one or less, the bottom padding shrinks from 30 dp to 20 dp.
            // The other sides stay at 5, 15 and 5 dp.
            if (getItemCount() <= 1) {
                holder.recyclerView.setPadding(BannerUtils.dp2px(5), BannerUtils.dp2px(15),BannerUtils.dp2px(5), BannerUtils.dp2px(20));
            }else {
                holder.recyclerView.setPadding(BannerUtils.dp2px(5), BannerUtils.dp2px(15),BannerUtils.dp2px(5), BannerUtils.dp2px(30));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The nested adapter receives the page's list directly. If this fails, the error is
        // printed and the page keeps its previous items.
        try {
            ((BaseQuickAdapter) holder.recyclerView.getAdapter()).setNewData(cates);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    class CateViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public CateViewHolder(@NonNull RecyclerView view) {
            super(view);
            this.recyclerView = view;
        }
    }
}
