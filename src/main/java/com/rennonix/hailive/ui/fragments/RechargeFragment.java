/*
 * Lists the user's recharge records page by page and shows an empty-state screen when there are
 * none. ChargePresenter runs each request and calls back onSuccess or onError. loadData asks for
 * the current page, and the adapter's load-more callback calls loadNextPage, which raises page
 * first. The value of page when a callback runs decides whether the list is replaced, appended or
 * marked finished, and a failed load-more lowers it again.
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
import com.rennonix.hailive.bean.Charge;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.mvp.presenter.ChargePresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.adapters.WalletChargeAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.util.UserSession;

import java.util.List;

/**
 * 充值详情
 */

public class RechargeFragment extends BaseFragment<ChargePresenter> implements BaseView{

    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    public WalletChargeAdapter adapter;
    /**
     * Zero-based; onSuccess and onError read it to tell the first load from later pages.
     */
    private int page = 0;

    private StateView stateView10;
    private View contentView;
    private TextView titleView, subtitleView;

    @Override
    protected ChargePresenter createPresenter() {
        return new ChargePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    protected void initView(View view) {
        // Must be set up before the first onSuccess, which shows either the empty view or the
        // content through stateView10.
        stateView10 = StateView.inject(mFL_content);
        stateView10.setEmptyResource(R.layout.view_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WalletChargeAdapter(R.layout.item_charge_record, null);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
    }

    public void loadNextPage() {
        // page is raised before the request so that onSuccess sees the new page number; onError
        // lowers it again if the request fails.
        page++;
        if (presenter!=null)
        presenter.getData(UserSession.getUserId(), page);
    }

    @Override
    protected void loadData() {
        presenter.getData(UserSession.getUserId(), page);
    }

    @Override
    public void onError() {
        // Same rule as page >= 1: only a failed later page is undone. For example, if page 4
        // fails, page drops to 3 and the next pull retries page 4.
        if (page > 0) {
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
        List<Charge.DataBean> dataBeans = data.parseList(Charge.DataBean.class);

        if (page < 1) {
            if (dataBeans == null || dataBeans.size() == 0) {
                // On the first page with no records, the empty layout is shown and its two text
                // views get the no-recharge messages.
                contentView = stateView10.showEmpty();
                titleView = (TextView) contentView.findViewById(R.id.txt_status_text);
                subtitleView = (TextView) contentView.findViewById(R.id.txt_sub_text);
                subtitleView.setVisibility(View.VISIBLE);
                titleView.setText("你还没有充值记录");
                subtitleView.setText("去充值，与主播们互动起来");
            } else {
                stateView10.showContent();
                adapter.setNewData(dataBeans);
            }
        } else {
            // An empty or null later page ends paging.
            if (dataBeans != null && dataBeans.size() != 0) {
                adapter.addData(dataBeans);
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(); // 加载到最后一页，尾部显示"没有更多"，并且禁止继续上拉加载更多
            }
        }
    }

}
