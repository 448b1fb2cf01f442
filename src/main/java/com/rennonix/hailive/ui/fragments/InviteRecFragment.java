/*
 * Shows a paged list of recommended users for the user id in the arguments, built the same way as
 * the popular-users list but with the recommend request. initView creates the adapter, wires its
 * load-more footer to onLoadMore and loads page 0. The response handler reads page to choose
 * between replacing and appending, and the error handler steps it back.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.adapters.InvitationAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class InviteRecFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    public InvitationAdapter adapter;
    /**
     * Taken from the "id" argument; the adapter gets it, and it is also sent as the last request
     * parameter.
     */
    public String userId;
    /**
     * Starts at 0 for the first page and grows through o(); a failed page steps it back.
     */
    private int page = 0;


    @Override
    protected void initArgs() {
        userId = getArguments().getString("id");
    }

    @Override
    protected void initView(View self) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new InvitationAdapter(null, userId);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setOnInviteChangedListener(new InvitationAdapter.OnInviteChangedListener() {

        });
        loadRecUsers();
    }

    @Override
    protected int getLayoutId() {
        // Reuses the fragment_invite_people layout, which must contain the mRecyclerView view
        // bound above.
        return R.layout.fragment_invite_people;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onLoadMore() {

        // Incremented before loading and reverted on error, so tapping the failed load-more footer
        // asks for the same page again.
        page++;
        loadRecUsers();


    }

    /**
     * 加载推荐
     */
    private void loadRecUsers() {
        // The request reads page at call time, so the page sent is whatever onLoadMore or the
        // first load left there.
        ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().findRecommendUsers(UserSession.getUserId(), page, DataInfo.PHONE_STR, "", userId),
                new RefreshObserver<HttpResult>(false) {
                    @Override
                    protected void _onNext(HttpResult result) {
                        final List<UserBean> list = result.parseList(UserBean.class);
                        // On page 0 a non-empty result replaces the list; an empty one only shows
                        // a toast and keeps what is already shown.
                        if (page < 1) {
                            if (list == null || list.size() == 0) {
                                ToastUtils.showShortToast(activity, "暂无数据");
                                return;
                            }
                            adapter.setNewData(list);
                            return;
                        }
                        // On later pages an empty result ends paging with loadMoreEnd; otherwise
                        // the users are appended and the footer is reset so it can fire again.
                        if (list == null || list.size() == 0) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                            return;
                        } else {
                            adapter.addData(list);
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    protected void _onError() {
                        // Nothing changes when the first load fails. Only load-more failures step
                        // page back and show the retry footer, so a failure at page 2 goes back to
                        // 1, and the retry asks for 2 again.
                        if (page > 0) {
                            page--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    protected void _dialogDismiss() {
                    }

                    @Override
                    protected void _showDialog() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }
}
