/*
 * Shows a paged list of activities from ActivityPresenter, with pull-to-refresh and load-more.
 * pageIndex holds the page last requested: refresh resets it to 0, load-more increments it before
 * the request, and onError steps it back so the same page is asked for again. Page 0 results
 * replace the list only when non-empty, and later pages either append or end load-more. The
 * iv_back view opens the activity application screen after a login check.
 */
package com.rennonix.hailive.ui.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.HuodongHomeDetail;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.presenter.ActivityPresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.user.LoginActivity;

import java.util.List;

public class HuodongListFragment extends BaseFragment<ActivityPresenter> implements BaseView, OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    public HuodongAdapter adapter;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout mSwip;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    private StateView stateView11;
    /**
     * 0 is the first page; only onRefresh, onLoadMore and onError change it.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initArgs() {

    }


    @Override
    protected void initView(View view) {

        // The StateView shows a loading layout over fl_content. It switches to content when page 0
        // returns items or when _dialogDismiss runs.
        stateView11 = StateView.inject(fl_content);
        stateView11.setLoadingResource(R.layout.stateview_loading);
        stateView11.setRetryResource(R.layout.stateview_retry);
        mSwip.setColorSchemeResources(R.color.colorEnd, R.color.colorEnd);
        mSwip.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HuodongAdapter(R.layout.adapter_rank_home_list, null);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_work1);
        // If empty_work1 lacks any of these views, the resulting exception is printed and the
        // remaining empty-view settings are skipped.
        try {
            View empty_view = adapter.getEmptyLayout();
            TextView tv_title = empty_view.findViewById(R.id.tv_empty_title);
            TextView tv_hint1 = empty_view.findViewById(R.id.tv_hint1);
            LinearLayout layout_root=empty_view.findViewById(R.id.layout_root);
            layout_root.setBackgroundColor(getResources().getColor(R.color.white));
            tv_title.setText("暂无活动");
            tv_hint1.setVisibility(View.VISIBLE);
            tv_hint1.setText("申请活动，让大家参与你的活动");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void loadData() {
        // Requests whatever page pageIndex holds, which is 0 on the first load.
        stateView11.showLoading();
        presenter.getData(pageIndex);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter(this);
    }

    @Override
    public void onSuccess(HttpResult result) {
        mSwip.setRefreshing(false);
        List<HuodongHomeDetail> tmpList = result.parseList(HuodongHomeDetail.class);
        // A pageIndex below 1 means the first page. An empty or null list leaves the adapter and
        // the state view as they were.
        if (pageIndex < 1) {
            if (tmpList != null && tmpList.size() != 0) {
                stateView11.showContent();
                adapter.setNewData(tmpList);
            }
        } else {
            // A later page with items appends them and completes load-more; an empty one ends
            // load-more, so no further pages are requested.
            if (tmpList != null && tmpList.size() != 0) {
                adapter.addData(tmpList);
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }

        }

    }

    @OnClick({R.id.iv_back})
    void OnClick(View v) {
        // Opens HomeSecondActivity with type 25 and the 申请活动 title, sending logged-out users to
        // LoginActivity first.
        if (v.getId() == R.id.iv_back) {
            if (!UserSession.isLoggedIn()) {
                startActivity(new Intent(activity, LoginActivity.class));
                return;
            }
            startActivity(new Intent(activity, HomeSecondActivity.class)
                    .putExtra("title", "申请活动")
                    .putExtra("type", 25));
        }
    }

    @Override
    public void onError() {
        mSwip.setRefreshing(false);
        // Only load-more failures roll back. If page 3 fails, pageIndex returns to 2 and the next
        // load-more asks for 3 again. First-page errors just stop the refresh spinner.
        if (pageIndex > 0) {
            pageIndex -= 1;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so onSuccess and onError see the page being loaded.
        pageIndex += 1;
        presenter.getData(pageIndex);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        presenter.getData(pageIndex);
    }


    @Override
    public void _showDialog() {
    }

    @Override
    public void _dialogDismiss() {
        stateView11.showContent();
    }

}
