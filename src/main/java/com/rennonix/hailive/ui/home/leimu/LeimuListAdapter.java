/*
 * Renders LeimuListActivity's grid: each category becomes a square tile with its icon and name,
 * and a tap reports an event and routes through DeepLinkRouter with the category's app URL, web
 * URL, id, name and icon.
 */
package com.rennonix.hailive.ui.home.leimu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.category.RecommendCategory;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.qiniuyun.widget.ActivityUtils;

import java.util.List;

public class LeimuListAdapter extends BaseQuickAdapter<RecommendCategory, BaseViewHolder> {



    /**
     * Side of each square tile in pixels; 0 if measuring fails, in which case the layout's own
     * size is kept.
     */
    private int itemWidth = 0;

    public LeimuListAdapter(Context context, List<RecommendCategory> data) {
        super(R.layout.item_leimu_list, data);

        // Three tiles share the screen width less 20dp; e.g. a 1080 px screen with a 60 px margin
        // gives (1080 - 60) / 3 = 340 px.
        try {
            //计算出每个item的合适宽度
            itemWidth = (int) ((ActivityUtils.getScreenWidth(context) - StringUtils.dp2px(context, 20.0F)) / 3.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RecommendCategory item) {

        if (itemWidth > 0) {
            ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
            // Setting the height equal to the width makes every tile square.
            lp.height = lp.width = itemWidth;
        }

        //icon
        ImageView logoView = helper.getView(R.id.iv_img);
        // Uses the adapter's own getContext, since no context field is kept.
        ImageLoader.loadImage(getContext(), item.getIcon(), logoView, R.mipmap.img_placeholder_cate);

        //name
        helper.setText(R.id.tv_name, item.getName());


        //item 点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed report is printed and swallowed so routing still happens.
                try {
                    EventReporter.reportSimpleEvent(getContext(), "首页类目列表", item.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DeepLinkRouter.routeOrOpenSecond(
                        item.getApp_url(),
                        item.getUrl(),
                        item.getId(),
                        getContext(),
                        item.getName(),
                        item.getIcon(),
                        "");
            }
        });

    }

}
