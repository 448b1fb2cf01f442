/*
 * Lists the user's coupons for one status as a paged, swipe-refreshable list. newInstance stores
 * the status in the arguments and initArgs reads it back; initView wires the adapter, its
 * load-more listener and an empty view whose button opens DuoDuoActivity; loadData starts with a
 * refresh. Every load goes through loadCoupons, which records the requested page and, on an ok
 * response, lets AdapterPageUtils.setPageData fill the adapter and return the page the next
 * load-more should ask for.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.duoduo.DuoDuoCoupon;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.DuoDuoModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.AdapterPageUtils;

import java.util.List;

public class DuoDuoFuLiFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private DuoDuoFuliAdapter adapter;

    @BindView(R.id.mRecyclerView)
    public RecyclerView rv;

    @BindView(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout swl;

    private int status;
    /**
     * Page the next load-more requests; reset to 0 by onRefresh and replaced by setPageData's
     * return after each ok response.
     */
    private int pageNumber;


    private void loadCoupons(int pageNumber) {
        this.pageNumber = pageNumber;
        ObservableHelper.getInstance().subscribeCommon(new DuoDuoModel().getCouponByUserId(status,pageNumber),
                new CommonObserver<HttpResult>(swl) {
                    @Override
                    protected void onData(HttpResult body) {
                        if (body.isOk()) {
                            List<DuoDuoCoupon> coupons = body.parseList(DuoDuoCoupon.class);

                            // Assigned through the outer class because the parameter of the same
                            // name shadows the field here.
                            DuoDuoFuLiFragment.this.pageNumber = AdapterPageUtils.setPageData(adapter,coupons,pageNumber);
                        }
                    }
                });
    }

    public static DuoDuoFuLiFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status",status);
        DuoDuoFuLiFragment fragment = new DuoDuoFuLiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs() {
        // Requires an instance made through newInstance; a fragment never given arguments returns
        // null from getArguments.
        status = getArguments().getInt("status");
    }

    @Override
    public void onLoadMore() {
        loadCoupons(pageNumber);
    }

    @Override
    public void onRefresh() {
        swl.setRefreshing(true);
        loadCoupons(0);
    }

    @Override
    protected void initView(View root) {

        swl.setOnRefreshListener(this);
        swl.setColorSchemeResources(R.color.main_color, R.color.main_color);
        swl.setBackgroundColor(Color.WHITE);

        adapter = new DuoDuoFuliAdapter(getActivity(),null);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);


        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_duoduo_fuli,(ViewGroup)rv.getParent(),false);
        // Shown by the adapter in place of rows when the list is empty.
        adapter.setEmptyView(footerView);

        TextView goButton = footerView.findViewById(R.id.go_button);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),DuoDuoActivity.class));
            }
        });

    }



    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_duoduo_fuli;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
