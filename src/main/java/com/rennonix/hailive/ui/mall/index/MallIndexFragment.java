/*
 * Builds the mall home: a two-column staggered goods grid whose one header holds the banners, the
 * category pager, the active advert, a lives row, recommended groups and a cross-border row. A
 * refresh, started either by loadData through autoRefresh or by pulling, fires two separate
 * requests: loadIndex fills the header through showIndex, and loadGoods(1) resets the grid.
 * Load-more then asks for page, which each goods response updates. popupShown lasts for the
 * fragment's life, so the popup advert opens once even though every refresh calls showIndex again.
 */
package com.rennonix.hailive.ui.mall.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.bean.mall.index.HomeDataGroup;
import com.rennonix.hailive.bean.mall.index.MallCate;
import com.rennonix.hailive.bean.mall.index.MallHomeData;
import com.rennonix.hailive.bean.mall.index.MallIndex;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.goods.GoodsAdapter;
import com.rennonix.hailive.ui.mall.goods.GoodsDetailActivity;
import com.rennonix.hailive.ui.mall.live.LiveAdapterHome;
import com.rennonix.hailive.ui.mall.other.SearchMallActivity;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.DeepLinkRouter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页: banners, category pages, the active advert, lives, recommended tag groups and
 * cross-border goods from v1/index/home, over the paged goods index. The popup advert shows once
 * per fragment.
 */
public class MallIndexFragment extends BaseFragment {
    private SmartRefreshLayout swl;
    private GoodsAdapter goodsAdapter;
    private Banner banner, bannerCates;
    private ImageView imvActive;
    private View livesGroup, internationalGroup;
    private LiveAdapterHome liveAdapter;
    private BaseQuickAdapter<HomeDataGroup, BaseViewHolder> recommendAdapter;
    private BaseQuickAdapter<MallHomeData, BaseViewHolder> internationalAdapter;
    /**
     * Set when the popup is first shown and never cleared, so later refreshes skip the dialog.
     */
    private boolean popupShown;
    /**
     * Next goods page for load-more, replaced by AdapterPageUtils after each goods response.
     */
    private int page = 1;

    @Override
    protected void initView(View rootView) {
        StatusBarHelper.applyStatusBarPadding(getActivity(), rootView.findViewById(R.id.ll_search));
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMallActivity.start(getActivity(), 0);
            }
        });
        swl = rootView.findViewById(R.id.swl);
        RecyclerView rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsAdapter = new GoodsAdapter();
        rv.setAdapter(goodsAdapter);

        // Inflated against the grid's parent but not attached; it is added as the goods adapter's
        // header further down, so every section scrolls inside the grid.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.mall_header_index, (ViewGroup) rv.getParent(), false);
        banner = header.findViewById(R.id.banner);
        // Both banners start with empty lists and get their data from showIndex.
        banner.setAdapter(new MallBannerAdapter(getActivity(), new ArrayList<MallHomeData>()));
        bannerCates = header.findViewById(R.id.banner_cates);
        bannerCates.setAdapter(new MallCatesAdapter(getActivity(), new ArrayList<List<MallCate>>()));
        // The category pager does not loop on its own.
        bannerCates.isAutoLoop(false);
        imvActive = header.findViewById(R.id.imv_active);

        livesGroup = header.findViewById(R.id.ll_lives);
        RecyclerView rvLives = header.findViewById(R.id.rv_lives);
        rvLives.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        liveAdapter = new LiveAdapterHome();
        rvLives.setAdapter(liveAdapter);

        RecyclerView rvRecommend = header.findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so this list moves with the outer grid instead of scrolling by
        // itself.
        rvRecommend.setNestedScrollingEnabled(false);
        recommendAdapter = new BaseQuickAdapter<HomeDataGroup, BaseViewHolder>(R.layout.mall_item_index_group) {
            @Override
            protected void convert(BaseViewHolder holder, HomeDataGroup group) {
                holder.setText(R.id.tv_title, group.getTitle());
                holder.setText(R.id.tv_tips, group.getTips());
                RecyclerView tagList = holder.getView(R.id.rv);
                // A recycled row keeps its inner grid and TagAdapter, which are created only the
                // first time that row view is bound; every bind replaces the tag list.
                if (tagList.getAdapter() == null) {
                    tagList.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    tagList.setAdapter(new TagAdapter());
                }
                ((TagAdapter) tagList.getAdapter()).setList(group.getTags());
            }
        };
        rvRecommend.setAdapter(recommendAdapter);

        internationalGroup = header.findViewById(R.id.ll_international);
        header.findViewById(R.id.tv_international_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatesListActivity.start(getActivity(), "全球购", 0);
            }
        });
        RecyclerView rvInternational = header.findViewById(R.id.rv_international);
        rvInternational.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        internationalAdapter = new BaseQuickAdapter<MallHomeData, BaseViewHolder>(R.layout.mall_item_index_goods) {
            @Override
            protected void convert(BaseViewHolder holder, MallHomeData goods) {
                ImageLoader.loadDefault(getContext(), goods.getThumb_url(), (ImageView) holder.getView(R.id.imv_cover));
                holder.setText(R.id.tv_name, goods.getGoods_name());
                holder.setText(R.id.tv_price, "¥" + goods.getGoods_price());
                // The listener is set again on each bind so a reused row opens the goods it now
                // shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetailActivity.start(getContext(), goods.getGoods_id());
                    }
                });
            }
        };
        rvInternational.setAdapter(internationalAdapter);
        goodsAdapter.addHeaderView(header);

        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The index and goods requests run side by side; neither waits on the other, and
                // only the index call is tied to the refresh layout.
                loadIndex();
                loadGoods(1);
            }
        });
        goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadGoods(page);
            }
        });
    }

    @Override
    protected void loadData() {
        // Skips the refresh while initView has not yet set swl; autoRefresh fires the listener
        // above, which does the actual loads.
        if (swl != null) {
            swl.autoRefresh();
        }
    }

    private void loadIndex() {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().index_home(), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    showIndex(result.parseObject(MallIndex.class));
                }
            }
        });
    }

    private void loadGoods(int pageNum) {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().good_index(pageNum), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                // Uses parseShopList with no isSuccess check, unlike the index call;
                // setFirstPageData places the list for pageNum and returns the next page number.
                List<MallGoods> list = result.parseShopList(MallGoods.class);
                page = AdapterPageUtils.setFirstPageData(goodsAdapter, list, pageNum);
            }
        });
    }

    private void showIndex(MallIndex index) {
        // A null banner list becomes an empty one, so the banner is hidden rather than handed
        // null.
        List<MallHomeData> banners = index.getBanners() == null ? new ArrayList<MallHomeData>() : index.getBanners();
        banner.setDatas(banners);
        banner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        // Categories are passed as the pages from getViewPagerCates(10), while visibility is
        // judged on the raw getCates list.
        bannerCates.setDatas(index.getViewPagerCates(10));
        bannerCates.setVisibility(index.getCates() == null || index.getCates().isEmpty() ? View.GONE : View.VISIBLE);

        final MallHomeData active = index.getActive_adv();
        // The advert shows only with a non-empty image url; otherwise it is hidden, which also
        // removes one shown by an earlier refresh.
        if (active != null && !StringUtils.isEmpty(active.getImg_url())) {
            imvActive.setVisibility(View.VISIBLE);
            ImageLoader.loadDefault(getActivity(), active.getImg_url(), imvActive);
            imvActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with an empty link does nothing.
                    if (!StringUtils.isEmpty(active.getLink())) {
                        DeepLinkRouter.route(active.getLink(), getActivity());
                    }
                }
            });
        } else {
            imvActive.setVisibility(View.GONE);
        }

        liveAdapter.setList(index.getLives());
        // Visibility is read from the adapter after setList, so the group is hidden whenever the
        // adapter ends up holding no lives.
        livesGroup.setVisibility(liveAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        recommendAdapter.setList(index.getRecommend());
        internationalAdapter.setList(index.getInternational_goods());
        internationalGroup.setVisibility(internationalAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);

        MallHomeData popup = index.getPopup_adv();
        // The flag is set before the dialog opens, so a later refresh cannot open a second one.
        if (!popupShown && popup != null) {
            popupShown = true;
            new AdvDialog(getActivity()).showAdvert(popup.getImg_url(), popup.getLink());
        }
    }

    @Override
    public int[] getTabIds() {
        return new int[]{R.mipmap.mall_tab_home, R.mipmap.mall_tab_home_s};
    }

    @Override
    public String getPageName() {
        return "首页";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_fragment_index;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Tiles of a recommended group: a tag tile opens its tag page, any other tile follows its link.
     */
    private static class TagAdapter extends BaseQuickAdapter<MallHomeData, BaseViewHolder> {
        TagAdapter() {
            super(R.layout.item_mall_cate);
        }

        @Override
        protected void convert(BaseViewHolder holder, MallHomeData tag) {
            ImageLoader.loadPlaceholder(getContext(), tag.getThumb_url(), (ImageView) holder.getView(R.id.image));
            holder.setText(R.id.name, tag.getAdv_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-zero tags_id wins over the link, and a tile with neither does nothing
                    // when tapped.
                    if (tag.getTags_id() != 0) {
                        TagListActivity.start(getContext(), tag.getTags_id(), tag.getAdv_name(), tag.getImg_url());
                    } else if (!StringUtils.isEmpty(tag.getLink())) {
                        DeepLinkRouter.route(tag.getLink(), getContext());
                    }
                }
            });
        }
    }
}
