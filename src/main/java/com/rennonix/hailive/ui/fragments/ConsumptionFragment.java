/*
 * Shows the current user's consumption records as a paged list with load-more. loadData asks
 * ConsumptionPresenter for page 0, and onLoadMore raises page before asking for the next one. The
 * presenter answers through onSuccess or onError. The shared page counter decides whether a result
 * replaces the list or is appended, and an empty first page swaps the list for an empty-state
 * view.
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
import com.rennonix.hailive.bean.Consumption;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.mvp.presenter.ConsumptionPresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.adapters.WalletConsumptionAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.util.UserSession;

import java.util.List;

public class ConsumptionFragment extends BaseFragment<ConsumptionPresenter> implements BaseView, OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_content)
    FrameLayout mFL_content;
    public WalletConsumptionAdapter adapter;
    private StateView stateView13;
    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptyHintView;
    /**
     * Zero-based page last requested; onLoadMore raises it and onError lowers it again, so a retry
     * after a failed load-more asks for the same page.
     */
    private int page = 0;

    @Override
    public void _showDialog() {

    }

    @Override
    public void _dialogDismiss() {

    }

    @Override
    public void onSuccess(HttpResult result) {
        List<Consumption.DataBean> list = result.parseList(Consumption.DataBean.class);
        // Page 0 replaces the adapter data; when it comes back empty, the empty layout is shown
        // with its title and hint filled in and the hint made visible.
        if (this.page < 1) {
            if (list == null || list.size() == 0) {
                emptyView = stateView13.showEmpty();
                emptyTitleView = (TextView) emptyView.findViewById(R.id.data_empty_title);
                emptyHintView = (TextView) emptyView.findViewById(R.id.data_empty_hint);
                emptyHintView.setVisibility(View.VISIBLE);
                emptyTitleView.setText("你还没有消费记录");
                emptyHintView.setText("去商城里看看感兴趣的商品");
                return;
            }
            stateView13.showContent();
            adapter.setNewData(list);
        } else {
            // An empty later page marks the end so no further load-more fires; otherwise rows are
            // appended, for example page 2 adds its rows under those of pages 0 and 1.
            if (list == null || list.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            adapter.addData(list);
            adapter.getLoadMoreModule().loadMoreComplete();

        }
    }

    @Override
    public void onError() {
        // Only a failed load-more is undone, for example page 3 goes back to 2 and the footer
        // shows the failure; an error on page 0 changes nothing here.
        if (this.page > 0) {
            this.page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consumption;
    }

    @Override
    protected ConsumptionPresenter createPresenter() {
        return new ConsumptionPresenter(this);
    }

    @Override
    protected void initView(View view) {
        stateView13 = StateView.inject(mFL_content);
        // This layout is what showEmpty inflates in onSuccess, and it must contain
        // data_empty_title and data_empty_hint.
        stateView13.setEmptyResource(R.layout.layout_network_error_gray);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data until the first page arrives in onSuccess.
        adapter = new WalletConsumptionAdapter(R.layout.item_consumption,null);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        presenter.getData(UserSession.getUserId(), this.page);
    }

    @Override
    public void onLoadMore() {
        this.page++;
        presenter.getData(UserSession.getUserId(), this.page);
    }
}
