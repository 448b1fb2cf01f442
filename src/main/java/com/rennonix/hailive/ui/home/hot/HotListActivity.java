/*
 * Full-page list of hot news with paged loading: pull-to-refresh asks for page 0, reaching the end
 * asks for the stored page, and each successful reply goes to AdapterPageUtils.setPageData, whose
 * return value becomes the next page to ask for. A banner image sits above the rows as a header,
 * and the title bar switches between two styles by how far the list has scrolled. initContent ends
 * with autoRefresh, which starts the first load through onRefresh.
 */
package com.rennonix.hailive.ui.home.hot;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.mvp.model.HomeOneModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.refresh.HZBHeaderView;

import java.util.List;

public class HotListActivity extends BaseActivity implements OnRefreshListener {


    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.titleBar)
    public TitleBar titleBar;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private VirtualLayoutManager layoutManager;
    private HotListAdapter adapter;
    /**
     * Page sent by the next load-more request; written only by the reply handler in loadData.
     */
    private int page;

    /**
     * The page parameter shadows the field, so the reply handler writes the field through
     * HotListActivity.this.
     */
    private void loadData(final int page) {

        //获取数据
        ObservableHelper.getInstance().subscribeCommon(new HomeOneModel().get_index_hot_news_more(page), new CommonObserver<HttpResult>(refreshLayout) {

            @Override
            protected void onData(HttpResult result) {
                // A failed reply changes neither the adapter nor the stored page.
                if (result.isSuccess()) {
                    List<HomeNewsData> data = result.parseList(HomeNewsData.class);
                    HotListActivity.this.page = AdapterPageUtils.setPageData(adapter, data, page);
                }

            }
        });


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_list;
    }


    @Override
    protected void initContent() {

        StatusBarHelper.setStatusBarTransparent(this);

        titleBar.setStyle(0, true);


        ImageView image = new ImageView(this);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader.loadImage(this, R.mipmap.img_hot_list_banner, image, R.color.touming);


        // Created with no data; rows arrive with the first refresh.
        adapter = new HotListAdapter(this, null);
        // The banner takes adapter position 0, so the first news row sits at position 1.
        adapter.addHeaderView(image);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(page);
            }
        });


        layoutManager = new VirtualLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new HZBHeaderView(this));
        refreshLayout.setOnRefreshListener(this);


        //根据滚动距离切换标题栏样式
        final int offsetY = StringUtils.dp2px(this, 64.0F);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getOffsetToStart is the distance scrolled from the top of the list; if dp2px
                // gives 192 px, scrolling 200 px selects style 1 and scrolling back to 192 px or
                // less restores style 0.
                int offset = layoutManager.getOffsetToStart();

                if (offset > offsetY) {
                    titleBar.setStyle(1, true);
                } else {
                    titleBar.setStyle(0, true);
                }
            }
        });

        refreshLayout.autoRefresh();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
