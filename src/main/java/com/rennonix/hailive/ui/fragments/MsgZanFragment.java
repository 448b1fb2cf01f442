/*
 * Shows a paged list of message items whose kind comes from the "value" argument, fetched through
 * MinePresenter with this fragment as the callback view. loadData asks for page 0. When the list
 * nears its end, the adapter's load-more module calls onLoadMore, which asks for the next page.
 * onSuccess replaces the data on page 0 and appends on later pages, and a failed later page is
 * rolled back in onError. The dialog callbacks do nothing.
 */
package com.rennonix.hailive.ui.fragments;

import android.os.Bundle;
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
import com.rennonix.hailive.ui.adapters.MsgZanAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;

import java.util.List;

public class MsgZanFragment extends BaseFragment<MinePresenter> implements BaseView, OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private MsgZanAdapter mAdapter;
    /**
     * Zero-based index of the last page requested. onSuccess and onError read it to decide between
     * replace and append, so it must match the request whose response arrives.
     */
    private int mPage = 0;


    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void _showDialog() {

    }

    @Override
    public void _dialogDismiss() {

    }

    /**
     * Load-more callback: asks for the same "value" kind the first load used.
     */
    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so the response handler already sees the new
        // page number.
        mPage++;
        presenter.getMyMessage(getArguments().getString("value"),mPage);
    }

    @Override
    public void onSuccess(HttpResult data) {
        List<MyMsgBean> list = data.parseList(MyMsgBean.class);
        if (mPage == 0) {
            // An empty or missing first page leaves the adapter untouched, and no empty view is
            // shown.
            if (list == null || list.size() == 0) {
                return;
            }
            mAdapter.setNewData(list);
        } else if (mPage > 0) {
            // An empty later page tells the load-more module that nothing is left, so it stops
            // calling onLoadMore.
            if (list == null || list.size() == 0) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            } else {
                mAdapter.addData(list);
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void onError() {
        // Only load-more failures are rolled back. For example, page 2 fails, mPage drops back to
        // 1, and the next onLoadMore asks for page 2 again. A failure on page 0 changes nothing.
        if (mPage > 0) {
            mPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data, and the first successful page fills it through
        // setNewData.
        mAdapter = new MsgZanAdapter(R.layout.layout_msg_item, null);
        // The fragment registers itself as the load-more listener, which is why it implements OnLoadMoreListener.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // The fragment needs arguments that carry the "value" key, and onLoadMore reuses that same
        // key.
        Bundle bundle=getArguments();
        presenter.getMyMessage(bundle.getString("value"),mPage);
    }

}
