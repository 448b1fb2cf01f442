/*
 * Shows one tab of a user's published, viewed or collected content, picked by the "tab" and
 * "user_id" arguments. Pages of HomeNewsData come from MinePresenter.getMyAll and are shown in a
 * SuperAdapter list. A StateView around the content frame switches between the loading, empty,
 * retry and content layouts. Several triggers reset mPage to 0 and reload: the first load, event
 * code 18, event code 81 on the user_publish_all tab only, any string posted on the "Emptying"
 * RxBus channel, and a tap on retry. Empty first pages get tab-specific titles, and the publish
 * tabs use different text when the viewer is not the listed user.
 */
package com.rennonix.hailive.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.AutoPlayHelper;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.presenter.MinePresenter;
import com.rennonix.hailive.mvp.view.BaseView;
import com.rennonix.hailive.ui.adapters.SuperAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;

import io.reactivex.Observable;

import java.util.List;

public class MyAllFragment extends BaseFragment<MinePresenter> implements BaseView, OnLoadMoreListener {
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SuperAdapter mAdapter;
    private String userId;
    private String tab;
    private AutoPlayHelper recyclerViewHelper;
    /**
     * Registered under "Emptying" in initView and unregistered in onDestroy with the same tag and
     * object.
     */
    public Observable<String> subscription;

    private StateView mStateView;
    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptySubtitleView;
    /**
     * Zero-based page last requested. onSuccess compares it to 0 to choose between the empty state
     * or replacing the data and appending more.
     */
    private int mPage = 0;

    @Override
    protected void onEventMessage(EventMessage message) {
        // Code 81 reloads only the user_publish_all tab, and code 18 reloads whatever tab this is.
        switch (message.getCode()) {
            case 81:
                // Exceptions are only printed, such as a null tab failing on equals. An event can
                // therefore never crash the handler.
                try {
                    if (tab.equals("user_publish_all")) {
                        mPage = 0;
                        presenter.getMyAll(userId, mPage, tab);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 18:
                try {
                    mPage = 0;
                    presenter.getMyAll(userId, mPage, tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void _showDialog() {

    }

    @Override
    protected void initArgs() {
        // Both keys are read from the arguments without defaults. Every later tab.equals call
        // needs a non-null tab.
        userId = getArguments().getString("user_id");
        tab = getArguments().getString("tab");
        com.orhanobut.logger.Logger.d("MyAllFragment--tab" + tab);
    }

    @Override
    public void _dialogDismiss() {

    }

    @Override
    public void onLoadMore() {
        // No rollback here. A failed page leaves mPage advanced, and onError shows the retry view,
        // whose tap reloads from page 0.
        mPage++;
        presenter.getMyAll(userId, mPage, tab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("Emptying", subscription);
    }

    @Override
    public void onError() {
        // The retry view replaces the whole list, whether the failed request was the first page or
        // a later one.
        mStateView.showRetry();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(HttpResult data) {
        List<HomeNewsData> list = data.parseList(HomeNewsData.class);
        if (mPage == 0) {
            if (list == null || list.size() == 0) {
                // showEmpty returns the layout set by setEmptyResource, and the title and subtitle
                // are looked up in it each time it is shown.
                emptyView = mStateView.showEmpty();
                emptyTitleView = emptyView.findViewById(R.id.tv_empty_title);
                emptySubtitleView = emptyView.findViewById(R.id.tv_empty_subtitle);
                // The subtitle is hidden by default, and only the view and collect tabs turn it
                // back on with a hint. A tab key outside the listed ones keeps whatever title the
                // layout holds.
                emptySubtitleView.setVisibility(View.GONE);
                if (tab.equals("user_publish_all")) {
                    // This compares the signed-in user with the listed user. A visitor gets a
                    // third-person message and the owner gets a second-person one.
                    if (!UserSession.getUserId().equals(userId)) {
                        emptyTitleView.setText("TA暂未发布内容");
                    } else {
                        emptyTitleView.setText("你还没有发布内容");
                    }
                } else if (tab.equals("user_publish_live")) {
                    if (!UserSession.getUserId().equals(userId)) {
                        emptyTitleView.setText("TA暂未发布直播");
                    } else {
                        emptyTitleView.setText("你还没有发布直播");
                    }
                } else if (tab.equals("user_publish_question")) {
                    if (!UserSession.getUserId().equals(userId)) {
                        emptyTitleView.setText("TA暂未发布问答");
                    } else {
                        emptyTitleView.setText("你还没有发布问答");
                    }
                } else if (tab.equals("user_view_all")) {
                    emptyTitleView.setText("你还没有浏览任何内容");
                    emptySubtitleView.setVisibility(View.VISIBLE);
                    emptySubtitleView.setText("去首页看看感兴趣的内容吧");
                } else if (tab.equals("user_view_live")) {
                    emptyTitleView.setText("你还没有浏览任何直播内容");
                    emptySubtitleView.setVisibility(View.VISIBLE);
                    emptySubtitleView.setText("去直播页面看看感兴趣的直播吧");
                } else if (tab.equals("user_view_question")) {
                    emptyTitleView.setText("你还没有浏览任何问答");
                    emptySubtitleView.setVisibility(View.VISIBLE);
                    emptySubtitleView.setText("去互动中问答页面看看感兴趣的问题吧");
                } else if (tab.equals("user_collect_all")) {
                    emptyTitleView.setText("你还没有收藏任何内容");
                    emptySubtitleView.setVisibility(View.VISIBLE);
                    emptySubtitleView.setText("去首页看看感兴趣的内容吧");
                } else if (tab.equals("user_collect_live")) {
                    emptyTitleView.setText("你还没有收藏任何直播内容");
                    emptySubtitleView.setVisibility(View.VISIBLE);
                    emptySubtitleView.setText("去直播页面看看感兴趣的直播吧");
                } else if (tab.equals("user_collect_question")) {
                    emptyTitleView.setText("你还没有收藏任何问答");
                    emptySubtitleView.setVisibility(View.VISIBLE);
                    emptySubtitleView.setText("去互动中问答页面看看感兴趣的问题吧");
                }
                return;
            }
            // This switches back from the loading, empty or retry layout before data is set, or
            // the list would stay hidden.
            mStateView.showContent();
            mAdapter.setNewData(list);
            mAdapter.removeAllFooterView();
        } else {
            mAdapter.removeAllFooterView();
            if (list == null || list.size() == 0) {
                // An empty later page ends load-more. mPage stays at the page that came back
                // empty.
                mAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            } else {
                mAdapter.addData(list);
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_all;
    }

    @Override
    protected void initView(View view) {
        // StateView wraps the content frame. Its three layouts are set here before loadData calls
        // showLoading.
        mStateView = StateView.inject(mFL_content);
        mStateView.setLoadingResource(R.layout.layout_loading);
        mStateView.setEmptyResource(R.layout.layout_empty_my_all);
        mStateView.setRetryResource(R.layout.layout_error);
        mRecyclerView.setLayoutManager(new VirtualLayoutManager(activity));
        mAdapter = new SuperAdapter(getActivity(), null, SuperAdapter.MODE_LIAOBA);
        mRecyclerView.setAdapter(mAdapter);
        // The fragment itself is the load-more listener, so onLoadMore drives paging.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setFollowVisible(false);

        // The posted string's value is ignored, and any post just reloads page 0.
        subscription = RxBus.getInstance().register("Emptying", String.class);
        subscription.subscribe(new SimpleObserver<String>() {
                    @Override
                    protected void onResult(String str) {
                        mPage = 0;
                        presenter.getMyAll(userId, mPage, tab);
                    }
                });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mPage = 0;
                presenter.getMyAll(userId, mPage, tab);
            }
        });
        recyclerViewHelper = new AutoPlayHelper(true);
        recyclerViewHelper.bindRecyclerView(mRecyclerView);
    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        // The loading view is shown first. When the presenter is null, no request is sent and
        // nothing leaves that state.
        if (presenter != null) {
            mPage = 0;
            presenter.getMyAll(userId, mPage, tab);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


}
