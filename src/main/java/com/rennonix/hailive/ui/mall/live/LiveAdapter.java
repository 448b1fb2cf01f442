/*
 * Renders each live entry as a card showing its cover, shop, title, viewer count and a status
 * badge, with a nested three-column grid of up to three goods previews. The nested RecyclerView's
 * layout manager and GoodsAdapter2 are created on the first bind and kept on the recycled holder.
 * Each later bind only pushes new data and the on-sale count into them. A row tap, or a tap on any
 * preview or on the empty goods view, always ends in the same row click handler. The canEnterLive
 * flag, read at tap time, decides whether that handler may reopen the push screen for a status 1
 * entry.
 */
package com.rennonix.hailive.ui.mall.live;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.LiveInfo;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.mvp.model.ShopModel;

public class LiveAdapter extends BaseQuickAdapter<LiveInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * When false, which is the default until setCanEnterLive is called, every row tap opens the
     * detail page and no request is made.
     */
    private boolean canEnterLive = false;

    public LiveAdapter() {
        super(R.layout.item_live_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveInfo liveInfo) {
        ImageLoader.loadRoundedAll(getContext(), liveInfo.getAvator(), (ImageView) holder.getView(R.id.live_cover), 5);
        ImageLoader.loadPlaceholder(getContext(), liveInfo.getShop_avator(), (ImageView) holder.getView(R.id.img_avatar));
        ((TextView) holder.getView(R.id.live_title)).setText(Html.fromHtml(liveInfo.getTitle()));
        holder.setText(R.id.tv_shop_name, liveInfo.getShop_name());

        TextView liveStatus = (TextView) holder.getView(R.id.live_status);
        ImageView liveStatusImg = (ImageView) holder.getView(R.id.live_status_img);
        TextView tv_online = (TextView) holder.getView(R.id.tv_online);

        // Visibility is reset on every bind because holders are recycled, so a row last bound with
        // status 1 (image shown, text hidden) shows the text badge again for other statuses.
        liveStatus.setVisibility(View.VISIBLE);
        liveStatusImg.setVisibility(View.GONE);
        tv_online.setVisibility(View.VISIBLE);
        // The count goes through StringUtils.formatCount before the suffix is appended, so the
        // displayed number may be abbreviated rather than raw.
        tv_online.setText(StringUtils.formatCount(liveInfo.getCount()) + "人");

        if (liveInfo.getLive_status() == 1) {
            liveStatus.setVisibility(View.GONE);
            liveStatusImg.setVisibility(View.VISIBLE);

            // The cast relies on the layout giving live_status_img an AnimationDrawable, and the
            // animation is restarted on each bind of a status 1 row.
            AnimationDrawable animationDrawable = (AnimationDrawable) liveStatusImg.getDrawable();
            animationDrawable.start();

        } else if (liveInfo.getLive_status() == 2) {
//            直播结束
            liveStatus.setVisibility(View.VISIBLE);

            liveStatus.setBackgroundResource(R.drawable.live_item_graybg);
            liveStatus.setText("直播已结束");
        } else if (liveInfo.getLive_status() == 3) {
//            直播生成回放
            liveStatus.setVisibility(View.VISIBLE);

            liveStatus.setBackgroundResource(R.drawable.live_item_graybg);
            liveStatus.setText("生成回放中");
        } else if (liveInfo.getLive_status() == 4) {
//            直播回放
            liveStatus.setVisibility(View.VISIBLE);

            liveStatus.setBackgroundResource(R.drawable.live_item_graybg);
            liveStatus.setText("回放");
        } else if (liveInfo.getLive_status() == 5) {
//           直播中止
            liveStatus.setVisibility(View.VISIBLE);

            liveStatus.setBackgroundResource(R.drawable.live_item_graybg);
            liveStatus.setText("中止");
        }

        RecyclerView goods_content = (RecyclerView) holder.getView(R.id.goods_content);
        // A recycled holder already carries its layout manager, so it is only created once per
        // view; vertical scrolling is disabled so the outer list does all scrolling.
        if (goods_content.getLayoutManager() == null) {
            goods_content.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        if (goods_content.getAdapter() == null) {
            // Adapter setup happens only once per holder, so the empty view and item click
            // forwarding are wired a single time; both call performClick on the row, making taps
            // on goods behave exactly like a row tap.
            goods_content.setAdapter(new GoodsAdapter2());
            ((GoodsAdapter2) goods_content.getAdapter()).setEmptyView(R.layout.empty_live_goods);
            ((GoodsAdapter2) goods_content.getAdapter()).getEmptyLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });
            ((GoodsAdapter2) goods_content.getAdapter()).setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    holder.itemView.performClick();
                }
            });
        }
        ((GoodsAdapter2) goods_content.getAdapter()).setOnSaleCount(liveInfo.getOn_sale());
        // Only the first three goods are shown, for example a list of 5 becomes subList(0, 3) with
        // 3 cells; subList is a view backed by the bean's list, not a copy.
        if (liveInfo.getGoods_array().size() > 3) {
            ((BaseQuickAdapter) goods_content.getAdapter()).setNewData(liveInfo.getGoods_array().subList(0, 3));
        } else {
            ((GoodsAdapter2) goods_content.getAdapter()).setNewData(liveInfo.getGoods_array());
        }

        holder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (canEnterLive) {
                    // Only status 1 asks the server for a continued session; the response's own
                    // status is checked again because it may have changed since the list was
                    // loaded.
                    if (liveInfo.getLive_status() == 1) {
                        ShopModel shopModel = new ShopModel();
                        ObservableHelper.getInstance().subscribeCommon(shopModel.live_continue(liveInfo.getId()), new CommonObserver<HttpResult>() {
                            @Override
                            protected void onData(HttpResult result) {
                                if (result.isSuccess()) {
                                    LiveInfo liveInfo1 = result.parseObject(LiveInfo.class);
                                    if (liveInfo1.getLive_status() == 1) {
                                        // The push screen uses the id and publish URL from the
                                        // fresh response, then the hosting screen is finished only
                                        // when the adapter's context is an Activity.
                                        MallLivePushActivity.start2(getContext(), liveInfo1.getId(), liveInfo1.getPublish_url());
                                        try {
                                            if (getContext() instanceof Activity) {
                                                ((Activity) getContext()).finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A non-success result does nothing; a success whose
                                        // status is no longer 1 falls back to the detail page
                                        // using the list item's id.
                                        MallLiveDetailActivity.startLiveDetail(getContext(), liveInfo.getId());
                                    }
                                }
                            }
                        });
                    } else {
                        MallLiveDetailActivity.startLiveDetail(getContext(), liveInfo.getId());
                    }
                } else {
                    MallLiveDetailActivity.startLiveDetail(getContext(), liveInfo.getId());
                }
            }
        });
    }

    /**
     * Inner (non-static) adapter for the goods previews; when more than three goods are on sale,
     * its last visible cell swaps the price for the total count.
     */
    class GoodsAdapter2 extends BaseQuickAdapter<MallGoods, BaseViewHolder> {
        int onSaleCount;

        public GoodsAdapter2() {
            super(R.layout.item_live_goods);
        }

        @Override
        protected void convert(BaseViewHolder holder, MallGoods mallGoods) {
            ImageLoader.loadRoundedAll(getContext(), mallGoods.getGoods_cover(), (ImageView) holder.getView(R.id.img_goods), 5);
            // Example: onSaleCount 7 with 3 cells gives positions 0 and 1 a price and position 2
            // an empty price with tv_count visible; with onSaleCount 3 or less every cell shows
            // its price.
            holder.setText(R.id.live_price_text, onSaleCount > 3 && holder.getAdapterPosition() == getData().size() - 1 ? "" : "¥" + mallGoods.getGoods_price());
            holder.setGone(R.id.tv_count, !(onSaleCount > 3 && holder.getAdapterPosition() == getData().size() - 1));
            // The text is always set, but it is only visible on the last cell when the count
            // exceeds three, per the setGone call above.
            holder.setText(R.id.tv_count, onSaleCount + "\n商品");
        }

        public void setOnSaleCount(int onSaleCount) {
            this.onSaleCount = onSaleCount;
        }
    }

    /**
     * The click handler reads this field when the tap happens, so changing it takes effect without
     * rebinding rows.
     */
    public void setCanEnterLive(boolean canEnterLive) {
        this.canEnterLive = canEnterLive;
    }
}
