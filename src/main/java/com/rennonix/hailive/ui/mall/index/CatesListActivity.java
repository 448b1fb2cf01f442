/*
 * Lists mall goods in a two-column staggered grid, either for one category or, when no category id
 * arrives, for the international listing. Four tabs change the query: selecting or reselecting a
 * tab updates the tabPosition and sortType fields, refreshes the sort arrow on the last tab and
 * calls loadGoods. loadGoods builds the request from those fields and stores the next page number
 * for load-more. The search bar is shown only in the no-category mode.
 */
package com.rennonix.hailive.ui.mall.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.goods.GoodsAdapter;
import com.rennonix.hailive.ui.mall.other.SearchMallActivity;
import com.rennonix.hailive.widget.TitleBar;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

public class CatesListActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.search_group)
    ViewGroup search_group;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    private GoodsAdapter goodsAdapter;
    /**
     * page holds the next page to request, as returned by AdapterPageUtils. cateId 0 means no
     * category was passed.
     */
    private int page = 1, pageSize, cateId;
    private TextView sortTabView;
    /**
     * sortType is -1 for no sort, 0 for the down arrow and 1 for the up arrow, as drawn by
     * updateSortIcon. Only the price tab at index 3 ever keeps a value other than -1.
     */
    private int sortType = -1, tabPosition = 0;
    private List<String> tabTitles = Arrays.asList("商品", "销量", "新品", "价格");

    /**
     * Pass the title shown in the title bar and the category id. An id of 0 gives the searchable
     * listing that calls index_international.
     */
    public static void start(Context context, String title, int cateId) {
        context.startActivity(new Intent(context, CatesListActivity.class).putExtra("title", title).putExtra("cate_id", cateId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cates_list;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);

        try {
            titleBar.setCenterText(getIntent().getStringExtra("title"));
            cateId = getIntent().getIntExtra("cate_id", 0);
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (cateId == 0) {
            search_group.setVisibility(View.VISIBLE);
        }else {
            search_group.setVisibility(View.GONE);
        }

        for (String tabTitle : tabTitles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitle);

            tabLayout.addTab(tab);
        }

        // Relies on TabLayout's first child being the strip that holds one TabView per tab, and on
        // a TabView's second child being its label. Index 3 is the price tab, whose label carries
        // the sort arrow.
        ViewGroup parent0 = (ViewGroup) tabLayout.getChildAt(0);
        TabLayout.TabView child3 = (TabLayout.TabView) parent0.getChildAt(3);

        sortTabView = (TextView) child3.getChildAt(1);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting any tab bolds its label, clears the sort and reloads from page 1.
                // onTabUnselected removes the bold from the previous tab's label.
                tabPosition = tab.getPosition();

                LinearLayout parent0 = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout child3 = (LinearLayout) parent0.getChildAt(tab.getPosition());
                TextView tabView = (TextView) child3.getChildAt(1);

                tabView.getPaint().setFakeBoldText(true);
                sortType = -1;
                updateSortIcon();
                loadGoods(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout parent0 = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout child3 = (LinearLayout) parent0.getChildAt(tab.getPosition());
                TextView tabView = (TextView) child3.getChildAt(1);

                tabView.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the price tab again toggles the order: from none it goes to 0, then
                // alternates 0 → 1 → 0, reloading each time. Reselecting any other tab only clears
                // the sort, with no reload.
                if (tab.getPosition() == 3) {
                    if (sortType == -1) {
                        sortType = 0;
                    }else if (sortType == 0) {
                        sortType = 1;
                    }else {
                        sortType = 0;
                    }

                    loadGoods(1);
                }else {
                    sortType = -1;
                }

                updateSortIcon();
            }
        });

        updateSortIcon();

        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsAdapter = new GoodsAdapter();
        rv.setAdapter(goodsAdapter);
        goodsAdapter.setEmptyView(R.layout.list_no_data);

        // The first load happens here. Later pages are requested with the page value stored by the
        // previous response.
        loadGoods(1);
        goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadGoods(page);
            }
        });
    }

    private void updateSortIcon() {
        int iconRes;

        try {
            if (this.sortType == -1) {
                iconRes = R.drawable.lib_icon_sort_none;
            }else if (this.sortType == 0) {
                iconRes = R.drawable.lib_icon_sort_down;
            }else {
                iconRes = R.drawable.lib_icon_sort_up;
            }

            Drawable drawable = getResources().getDrawable(iconRes);
            // Bounds must be set, because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws nothing without them.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sortTabView.setCompoundDrawables(null, null, drawable, null);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                SearchMallActivity.start(this, 3);
                break;
        }
    }

    private void loadGoods(int pageNum) {
        // The value sent in the page-size slot is the selected tab index plus one, so tabs 0 to 3
        // send 1 to 4.
        pageSize = tabPosition + 1;

        Observable apiCall;
        if (cateId != 0) {
            apiCall = new ShopModel().index_goods_by_cate(cateId, pageNum, pageSize, sortType);
        }else {
            apiCall = new ShopModel().index_international(pageNum, pageSize, sortType);
        }

        // The request above has already taken sortType, so clearing it here for non-price tabs
        // affects only later requests.
        if (tabPosition != 3) {
            sortType = -1;
        }

        ObservableHelper.getInstance().subscribeCommon(apiCall, new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult data) {
                List<MallGoods> goodsList = data.parseShopList(MallGoods.class);
                // setFirstPageData receives the requested page number. Its return value is stored
                // as page, the number the next load-more call requests.
                page = AdapterPageUtils.setFirstPageData(goodsAdapter, goodsList, pageNum);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
