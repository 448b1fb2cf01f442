/*
 * Shows the user's "report" messages in a paged list. loadData requests the current page through
 * the presenter, and reaching the list end calls onLoadMore for the next page. The presenter then
 * calls onSuccess or onError. The page field is the only state linking a request to its response,
 * so each result is interpreted by the page value at the moment it arrives.
 */
package com.rennonix.hailive.ui.baoliao;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.MyMsgBean;
import com.rennonix.hailive.mvp.presenter.MinePresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.base.BaseFragment;

import java.util.List;

/**
 * @Description: 报料信息
 */
public class MsgBaoliaoFragment extends BaseFragment<MinePresenter> implements BaseView, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Zero-based page number sent with each request. onSuccess reads it to decide whether a result
     * replaces the list or extends it.
     */
    private int page = 0;
    private MsgBaoliaoAdapter adapter;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_update;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with null data, and rows arrive only through onSuccess.
        adapter = new MsgBaoliaoAdapter(R.layout.item_msg_baoliao, null);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        presenter.getMyMessage("report", page);
    }

    @Override
    public void onError() {
        // A failure on the first page changes nothing, so no load-more state is touched while page
        // stays 0.
        if (page > 0) {
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void _dialogDismiss() {

    }

    @Override
    public void _showDialog() {

    }

    @Override
    public void onLoadMore() {
        // Load-more callback: the page is advanced before the request; onError steps it back
        // if the request fails so the next attempt asks for the same page.
        presenter.getMyMessage("report", ++page);
    }

    @Override
    public void onSuccess(HttpResult result) {
        List<MyMsgBean> datas = result.parseList(MyMsgBean.class);
        if (page == 0) {
            // An empty first page returns early and leaves the adapter as it was.
            if (datas == null || datas.size() == 0) {
                return;
            }
            adapter.setNewData(datas);
        } else if (page > 0) {
            // An empty later page calls loadMoreEnd so the list stops asking for more. A non-empty
            // page is appended, and loadMoreComplete lets the next load fire.
            if (datas == null || datas.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(datas);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }
}
