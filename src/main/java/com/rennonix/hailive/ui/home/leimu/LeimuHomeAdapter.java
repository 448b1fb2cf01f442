/*
 * Displays recommended categories as quarter-screen-wide tiles, at most seven, followed by a 更多
 * tile shown only when more than seven are supplied. setNewData keeps the complete list in
 * categories but gives the adapter only the first seven; tapping the extra tile opens
 * LeimuListActivity and posts that complete list with code 7. Tapping a category tile reports an
 * event and hands its URLs, id, name and icon to DeepLinkRouter.
 */
package com.rennonix.hailive.ui.home.leimu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.category.RecommendCategory;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.qiniuyun.widget.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class LeimuHomeAdapter extends BaseQuickAdapter<RecommendCategory, BaseViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    private View headerView;
    /**
     * Tile width in pixels, a quarter of the screen, e.g. 270 px on a 1080 px screen; stays 0 if
     * measuring fails, and convert then keeps the layout's width.
     */
    private int itemWidth = 0;

    /**
     * Full list from the last non-null setNewData; starts empty, so a tap before any data posts an
     * empty list.
     */
    private List<RecommendCategory> categories;

    public LeimuHomeAdapter(Context context, List<RecommendCategory> data, RecyclerView recyclerView) {
        super(R.layout.item_leimu_home, data);
        this.context = context;
        this.recyclerView = recyclerView;

        // Computed before initHeader because the extra tile reads itemWidth for its own width.
        try {
            itemWidth = (int) (ActivityUtils.getScreenWidth(context) / 4.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initHeader();

        categories = new ArrayList<>();
    }

    private void initHeader() {
        // The extra tile reuses the category tile layout so it matches the others.
        headerView = LayoutInflater.from(context).inflate(R.layout.item_leimu_home, (ViewGroup) recyclerView.getParent(), false);

        headerView.getLayoutParams().width = itemWidth;

        ImageView logoView = headerView.findViewById(R.id.iv_img);
        TextView titleView = headerView.findViewById(R.id.tv_name);

        ImageLoader.loadImage(context, R.mipmap.ic_leimu_more, logoView, R.mipmap.img_placeholder_cate);
        titleView.setText("更多");

        addFooterView(headerView);
        setFooterWithEmptyEnable(true);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity launch is asynchronous, so the list posted next is already out when
                // LeimuListActivity starts; that activity reads code 7 in its sticky-event
                // handler.
                context.startActivity(new Intent(context, LeimuListActivity.class));

                EventBus2.post(new EventMessage<>(7, categories));
            }
        });

        // Hidden until setNewData gets more than seven categories.
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void setNewData(List<RecommendCategory> data) {

        // A null list is ignored: the adapter, categories and the extra tile's visibility stay as
        // they were.
        if (null == data) {
            return;
        }

        categories = data;
        if (data.size() > 7) {
            //超过7个需要显示更多
            List<RecommendCategory> list = new ArrayList<>(data.subList(0, 7));
            super.setNewData(list);
            headerView.setVisibility(View.VISIBLE);
        } else {
            super.setNewData(data);
            headerView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void convert(final BaseViewHolder helper, final RecommendCategory item) {

        FrameLayout fl = helper.getView(R.id.mFL_item);
        if (itemWidth > 0) {
            ViewGroup.LayoutParams lp = fl.getLayoutParams();
            lp.width = itemWidth;
            fl.setLayoutParams(lp);
        }


        //icon
        ImageView logoView = helper.getView(R.id.iv_img);
        ImageLoader.loadImage(context, item.getIcon(), logoView, R.mipmap.img_placeholder_cate);

        //name
        helper.setText(R.id.tv_name, item.getName());


        //item 点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A failed report is printed and swallowed so that routing below still runs.
                    EventReporter.reportSimpleEvent(context, "首页类目", item.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DeepLinkRouter.routeOrOpenSecond(
                        item.getApp_url(),
                        item.getUrl(),
                        item.getId(),
                        context,
                        item.getName(),
                        item.getIcon(),
                        "");
            }
        });

    }

}
