/*
 * Shows a logged-in user a paged list of coupon activities from ShopModel.coupon_activity, with
 * pull-to-refresh and load-more. Both paths call loadCoupons: a refresh always asks for page 1,
 * and a load-more asks for the page stored from the previous response.
 * AdapterPageUtils.setFirstPageData returns that page after putting the list into the adapter. The
 * first load starts by auto-refreshing after creation, and the adapter is built with fromMall
 * false, so a status-4 tap opens the coupon's shop.
 */
package com.rennonix.hailive.ui.mall.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.UserSession;

import java.util.List;

/**
 * 优惠券活动列表
 *
 */
public class CouponListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;

    /**
     * Page to request on the next load-more; it starts at 1 and each successful response
     * overwrites it.
     */
    private int page = 1;
    private CouponAdapter adapter;

    private void loadCoupons(final int pageIndex) {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().coupon_activity(pageIndex),
                new CommonObserver<HttpResult>(swl) {
                    @Override
                    protected void onData(HttpResult result) {
                        List<CouponInfo> list = result.parseShopList(CouponInfo.class);
                        // The captured pageIndex tells the helper which page this data belongs to,
                        // even if page changed while the request ran.
                        page = AdapterPageUtils.setFirstPageData(adapter, list, pageIndex);
                    }
                });
    }


    public static void start(Context context) {
        // When the user is not logged in, this returns without starting the activity.
        if (!UserSession.checkLoggedIn(context)) return;
        context.startActivity(new Intent(context, CouponListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(this, false);
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.rv_empty);
        // The empty view is hidden right after it is set, so it stays out of sight while the first
        // page loads.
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
    protected void afterCreate() {
        if (swl != null) {
            // autoRefresh fires the refresh listener, which loads page 1.
            swl.autoRefresh();
        }
    }
}
