/*
 * Lists the user's earnings records page by page and shows an empty-state screen when there are
 * none. ProfitPresenter runs each request and calls back onSuccess or onError. loadData asks for
 * the current page, and onLoadMore raises page first. The value of page when a callback runs
 * decides whether the list is replaced, appended or marked finished.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.Profit;
import com.rennonix.hailive.mvp.presenter.ProfitPresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.adapters.WalletProfitAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.util.UserSession;

import java.util.List;

/**
 * 收益详情
 */

public class ProfitFragment extends BaseFragment<ProfitPresenter> implements BaseView, OnLoadMoreListener {

    /**
     * Container into which initView injects the StateView that switches between the empty layout
     * and the list.
     */
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    public WalletProfitAdapter adapter;
    /**
     * Zero-based; onSuccess and onError read it to tell the first load from a load-more.
     */
    private int page = 0;

    private StateView stateView;
    private View contentView;
    private TextView titleView, subtitleView;

    @Override
    protected ProfitPresenter createPresenter() {
        return new ProfitPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    protected void initView(View view) {
        // Must run before onSuccess, which uses stateView to show or hide the empty view.
        stateView = StateView.inject(mFL_content);
        stateView.setEmptyResource(R.layout.view_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WalletProfitAdapter(R.layout.item_account_record, null);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        // Requests the current page, which is 0 unless a load-more has already run.
        presenter.getData(UserSession.getUserId(), page);
    }

    @Override
    public void onError() {
        // Only load-more failures step page back. For example, if page 2 fails, page becomes 1 and
        // the next pull requests page 2 again. A failed first load changes nothing on screen.
        if (page >= 1) {
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void _showDialog() {

    }

    @Override
    public void _dialogDismiss() {

    }

    @Override
    public void onSuccess(HttpResult data) {
        List<Profit.DataBean> dataBeans = data.parseList(Profit.DataBean.class);
        if (page < 1) {
            if (dataBeans == null || dataBeans.size() == 0) {
                // showEmpty returns the inflated view_empty layout; its two text views get the
                // no-earnings messages, and the subtitle is made visible because it is used here.
                contentView = stateView.showEmpty();
                titleView = (TextView) contentView.findViewById(R.id.txt_status_text);
                subtitleView = (TextView) contentView.findViewById(R.id.txt_sub_text);
                subtitleView.setVisibility(View.VISIBLE);
                titleView.setText("你还没有任何收益");
                subtitleView.setText("开通海星号发布直播可获得收益");
            } else {
                stateView.showContent();
                adapter.setNewData(dataBeans);
            }
        } else {
            // A later page with no records ends paging, so the footer stops offering more.
            if (dataBeans != null && dataBeans.size() != 0) {
                adapter.addData(dataBeans);
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(); // 加载到最后一页，尾部显示"没有更多"，并且禁止继续上拉加载更多
            }
        }
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request; onError lowers it again, so a failed page is
        // asked for again.
        page++;
        presenter.getData(UserSession.getUserId(), page);
    }
}
