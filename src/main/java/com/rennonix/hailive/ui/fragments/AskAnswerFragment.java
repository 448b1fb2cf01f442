/*
 * Shows a paged list of questions under a header that holds a horizontal row of recommended users
 * and two shortcuts (a popularity list and question search), refreshes on pull-down and appends on
 * scrolling to the end. initView builds the state view, both adapters and the header, and
 * registers a "createSuccess" RxBus subscription that reloads the first page; onDestroy
 * unregisters it. loadData, onRefresh, onLoadMore and that subscription all call
 * presenter.getData, and the presenter answers through onSuccess or onError. They share the page
 * field: 0 replaces the list, anything higher appends, and a failed append rolls page back by one.
 */
package com.rennonix.hailive.ui.fragments;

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
import com.rennonix.hailive.bean.AskList;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.presenter.AskAnswerPresenter;
import com.rennonix.hailive.mvp.view.AskAnswerView;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.SearchAskActivity;
import com.rennonix.hailive.ui.adapters.AskListAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.follow.RecommendUserHorizontalAdapter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AskAnswerFragment extends BaseFragment<AskAnswerPresenter> implements AskAnswerView, SwipeRefreshLayout
        .OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mSwip)
    SwipeRefreshLayout mSwip;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;

    private StateView stateView;
    public RecommendUserHorizontalAdapter recommendAdapter;
    public AskListAdapter askListAdapter;
    public Observable<String> createSuccessSubscription;
    /**
     * Makes sure the empty-state footer is added once; it is set when the footer goes in and
     * cleared when a non-empty first page removes it.
     */
    private boolean emptyShown = false;
    /**
     * Zero-based page index shared by every load path; onSuccess and onError read it to decide
     * between replacing and appending.
     */
    private int page = 0;


    @Override
    protected AskAnswerPresenter createPresenter() {
        return new AskAnswerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_answer;
    }


    @Override
    protected void initArgs() {

    }

    @Override
    protected void initView(View view) {
        // The state view overlays mFL_content to show the loading, empty and network-error layouts
        // set on the next lines.
        stateView = StateView.inject(mFL_content);
        stateView.setEmptyResource(R.layout.layout_empty);
        stateView.setLoadingResource(R.layout.layout_loading);
        stateView.setRetryResource(R.layout.layout_net_error);
        mSwip.setColorSchemeResources(R.color.color_gray, R.color.color_gray);
        mSwip.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with null data; rows arrive later through setNewData or addData in onSuccess.
        askListAdapter = new AskListAdapter(R.layout.item_ask_list, null);
        //加载更多监听
        askListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The recommendation header is inflated by hand and attached to askListAdapter below, so
        // it scrolls with the question list as its first item.
        View mRecommendView = View.inflate(activity, R.layout.header_ask_recommend, null);
        RecyclerView mRecyclerViewHorizontal = mRecommendView.findViewById(R.id.mRecyclerViewHorizontal);
        LinearLayout ll_hot = mRecommendView.findViewById(R.id.ll_hot);
        LinearLayout ll_search = mRecommendView.findViewById(R.id.ll_search);

        // 推荐用户列表
        mRecyclerViewHorizontal.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
                false));
        loadRecommendUsers();
        // Data comes only from loadRecommendUsers, whose response handler calls setNewData on this
        // adapter.
        recommendAdapter = new RecommendUserHorizontalAdapter(null);
        recommendAdapter.showIntroduction();

        mRecyclerViewHorizontal.setAdapter(recommendAdapter);

        askListAdapter.addHeaderView(mRecommendView);

        mRecyclerView.setAdapter(askListAdapter);

        // The observable is kept in a field so onDestroy can unregister the same instance under
        // the same key.
        createSuccessSubscription = RxBus.getInstance().register("createSuccess", String.class);
        createSuccessSubscription.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String result) {
                // Resetting to page 0 sends the reply down onSuccess's replace branch; like
                // loadData it passes the user id as the second argument, whereas onRefresh and
                // onLoadMore pass "".
                page = 0;
                presenter.getData(UserSession.getUserId(), UserSession.getUserId(), page, "");
            }
        });


        ll_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //人气推荐
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("title",
                        "人气推荐").putExtra("type", 23));
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //问答搜索
                startActivity(new Intent(activity, SearchAskActivity.class));
            }
        });

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts at page 0, so onSuccess replaces the list instead of
        // appending.
        page = 0;
        presenter.getData(UserSession.getUserId(), "", page, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("createSuccess", createSuccessSubscription);

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; if it fails, onError steps it back. Example:
        // page 2 becomes 3, the call fails, page returns to 2, and the next load-more asks for 3
        // again.
        page++;
        presenter.getData(UserSession.getUserId(), "", page, "");
    }

    @Override
    protected void loadData() {
        // The loading overlay stays until the presenter calls _dialogDismiss, which switches the
        // state view to content.
        stateView.showLoading();
        presenter.getData(UserSession.getUserId(), UserSession.getUserId(), page, "");
    }

    @Override
    public void _dialogDismiss() {
        stateView.showContent();
    }

    @Override
    public void _showDialog() {

    }

    @Override
    public void onError() {
        // The refresh spinner is stopped on every failure, but page and the load-more state change
        // only for appended pages; a failed first page leaves the list as it was.
        mSwip.setRefreshing(false);
        if (page > 0) {
            page--;
            askListAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onSuccess(AskList askList) {
        mSwip.setRefreshing(false);
        // page below 1 means a first-page load, from loadData, onRefresh or a "createSuccess"
        // event.
        if (page < 1) {
            if (askList.getData() == null || askList.getData().size() == 0) {
                // An empty first page clears old rows, so a refresh that returns nothing does not
                // keep stale questions under the empty footer.
                askListAdapter.setNewData(null);
                //显示数据为空
                if (!emptyShown) {
                    View emptyView = View.inflate(activity, R.layout.layout_empty_ask, null);
                    TextView emptyTitle = emptyView.findViewById(R.id.tv_tip);
                    // The tip gets 100dp of top padding, converted to pixels, so it sits lower in
                    // the empty footer.
                    emptyTitle.setPadding(0, StringUtils.dp2px(activity, 100), 0, 0);
                    TextView emptyHint = emptyView.findViewById(R.id.tv_ask_hint);
                    emptyHint.setVisibility(View.VISIBLE);

                    emptyTitle.setText("暂无问答内容");
                    emptyHint.setText("发布提问，大家帮你回答");
                    askListAdapter.addFooterView(emptyView);
                    emptyShown = true;
                }

            } else {
                // Real data removes the empty footer and clears emptyShown, so a later empty
                // result can add it again.
                askListAdapter.removeAllFooterView();
                emptyShown = false;
                stateView.showContent();
                askListAdapter.setNewData(askList.getData());
            }
        } else {

            // For later pages, rows are appended and load-more reset for the next scroll; an empty
            // page ends load-more, and page keeps the incremented value.
            if (askList.getData() != null && askList.getData().size() != 0) {
                askListAdapter.addData(askList.getData());
                askListAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // 设置为没有更多数据
                askListAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * 加载推荐用户
     */
    private void loadRecommendUsers() {
        // Requests recommended users with the current user id, 0, DataInfo.PHONE_STR and two empty
        // strings; the response replaces recommendAdapter's data and errors are ignored.
        InteractionModel model = new InteractionModel();
        Observable<HttpResult> observable = model.findRecommendUsers(UserSession.getUserId(), 0, DataInfo
                .PHONE_STR, "", "");
        ObservableHelper.getInstance().subscribeRefresh(observable, new RefreshObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(HttpResult result) {
                // The list is parsed as UserBean items and replaces whatever the header row
                // showed.
                List<UserBean> users = result.parseList(UserBean.class);
                recommendAdapter.setNewData(users);
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }
        });
    }

    @OnClick({
            R.id.writeQuestion,
    })
    void OnClick(View view) {
        // Guests go to the login screen; signed-in users open HomeSecondActivity with type 12 to
        // write a question.
        if (view.getId() == R.id.writeQuestion) {
            if (!UserSession.isLoggedIn()) {
                startActivity(new Intent(activity, LoginActivity.class));
                return;
            }

            startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("title",
                    "创建问题").putExtra("type", 12));

        }
    }
}
