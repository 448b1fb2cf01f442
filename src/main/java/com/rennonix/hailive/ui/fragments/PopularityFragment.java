/*
 * Shows a paged list of popular users in a RecyclerView and loads more pages as the user scrolls.
 * initView sends the first request for page 0 and wires the adapter's load-more module to
 * onLoadMore, which raises page and requests again. Every response goes through the same observer.
 * Page 0 replaces the list, later pages append or end paging, and an error on a later page steps
 * page back.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.follow.RecommendUserAdapter;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PopularityFragment extends BaseFragment implements OnLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    public RecommendUserAdapter adapter;
    /**
     * Zero-based page index shared by the request and the response handler; the handler reads its
     * current value to choose between replacing and appending.
     */
    private int page = 0;

    private void loadPopularUsers() {
        // The dialog hooks in this observer are empty, so these requests show no loading dialog of
        // their own.
        ObservableHelper.getInstance().subscribeRefresh(
                new InteractionModel().findPopularUsers(UserSession.getUserId(), page, "", "", ""), new RefreshObserver<HttpResult>(false) {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected void _showDialog() {
                    }

                    @Override
                    protected void _dialogDismiss() {
                    }

                    @Override
                    protected void _onError() {
                        // Only a failed load-more is undone. For example, if page 3 fails, page
                        // drops to 2 and the footer shows the failed state, so the next pull asks
                        // for page 3 again. A failed first load leaves the list as it is.
                        if (page >= 1) {
                            page--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(HttpResult data) {
                        List<UserBean> popularUserBeans = data.parseList(UserBean.class);
                        // On page 0 an empty result shows a toast and leaves the adapter
                        // untouched; a non-empty one replaces the adapter data.
                        if (page < 1) {
                            if (popularUserBeans == null || popularUserBeans.size() == 0) {
                                ToastUtils.showShortToast(activity, "暂无数据");
                                return;
                            } else {
                                adapter.setNewData(popularUserBeans);
                            }
                        } else {
                            // An empty or null later page is taken as the end of the list.
                            if (popularUserBeans != null && popularUserBeans.size() != 0) {
                                adapter.addData(popularUserBeans);
                                adapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                adapter.getLoadMoreModule().loadMoreEnd(); // 加载到最后一页，尾部显示"没有更多"，并且禁止继续上拉加载更多
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mystar_popular;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        loadPopularUsers();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with null data and is filled by the first response through
        // setNewData.
        adapter = new RecommendUserAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onLoadMore() {
        // page is raised before the request and lowered again on failure, so a failed page is
        // tried again rather than skipped.
        page++;
        loadPopularUsers();
    }
}
