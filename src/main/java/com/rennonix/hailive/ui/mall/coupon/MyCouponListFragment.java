/*
 * Lists the user's coupons page by page, filtered by the status code passed to newInstance and
 * stored in the fragment's arguments. initView reads that status, styles the RecyclerView, wires
 * pull-to-refresh to load page 1, and wires load-more to load the stored next page. loadData
 * starts the first load by auto-refreshing. Every request goes to ShopModel.my_coupons with the
 * page and status, and AdapterPageUtils.setFirstPageData fills the adapter and returns the page
 * for the next load-more.
 */
package com.rennonix.hailive.ui.mall.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.CouponInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StringUtils;

import java.util.List;

/**
 * 商城里我的优惠券的Fragment
 *
 */
public class MyCouponListFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    /**
     * The filter sent with each request; it stays 0 when no status argument is found.
     */
    private int status = 0;
    private int page = 1;
    private CouponAdapter adapter;

    private void loadCoupons(final int pageIndex) {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().my_coupons(pageIndex, status),
                new CommonObserver<HttpResult>(swl) {
                    @Override
                    protected void onData(HttpResult result) {
                        List<CouponInfo> list = result.parseShopList(CouponInfo.class);
                        // The request's own pageIndex is passed so the helper knows which page
                        // this data is, whatever value page holds by then.
                        page = AdapterPageUtils.setFirstPageData(adapter, list, pageIndex);
                    }
                });
    }

    public static MyCouponListFragment newInstance(int status) {
        MyCouponListFragment fragment = new MyCouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        try {
            // If getArguments() returns null, the exception is caught and status keeps 0.
            status = getArguments().getInt("status", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        // 5dp of top and bottom padding with clipToPadding off lets rows scroll into the padding
        // instead of being cut at it.
        rv.setPadding(0, StringUtils.dp2px(getActivity(), 5.0f), 0, StringUtils.dp2px(getActivity(), 5.0f));
        rv.setClipToPadding(false);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponAdapter(getActivity(), false);
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.rv_empty);
        ((TextView) adapter.getEmptyLayout().findViewById(R.id.tv_tip)).setText("暂无优惠券");
        adapter.getEmptyLayout().setVisibility(View.GONE);

        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCoupons(1);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCoupons(page);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_layout;
    }

    @Override
    protected void loadData() {
        // Auto-refreshes only when swl is bound; autoRefresh calls the refresh listener, which
        // loads page 1.
        if (swl != null) {
            swl.autoRefresh();
        }
    }
}
