/*
 * Shows a paged list of popular users for the user id taken from the arguments, through an adapter
 * whose load-more footer calls back into onLoadMore. initView builds the adapter with that id and
 * loads page 0. Every later load uses the shared page counter, which the response handler reads to
 * decide between replacing and appending.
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

public class InvitePeopleFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    public InvitationAdapter adapter;
    /**
     * Read from the "id" argument and passed both to the adapter and as the last request
     * parameter.
     */
    public String userId;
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
        loadPopularUsers();
    }

    @Override
    protected int getLayoutId() {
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

        // The page is advanced before the request; a failed request rolls it back, while an empty
        // response still leaves page moved forward.
        page++;
        loadPopularUsers();

    }

    private void loadPopularUsers() {
        // Sends the current value of page, so onLoadMore raises it before calling.
        ObservableHelper.getInstance().subscribeRefresh(new InteractionModel().findPopularUsers(UserSession.getUserId(), page, DataInfo.PHONE_STR, "", userId), new RefreshObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult result) {
                final List<UserBean> list = result.parseList(UserBean.class);
                // Page 0 replaces the list with the result; an empty first page shows a toast and
                // leaves the list unchanged.
                if (page < 1) {
                    if (list == null || list.size() == 0) {
                        ToastUtils.showShortToast(activity, "暂无数据");
                        return;
                    }
                    adapter.setNewData(list);
                    return;
                }
                // Later pages append: an empty result marks the end through loadMoreEnd, and any
                // other result is added and the footer reset with loadMoreComplete.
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
                // A failed first load changes nothing. A failed later page steps page back, so
                // failing at page 3 leaves page 2 and the next onLoadMore asks for 3 again.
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
