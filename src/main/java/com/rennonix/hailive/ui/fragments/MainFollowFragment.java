/*
 * A follow tab that switches one recycler view between two adapters based on the user's follow
 * count. One is a feed of followed users' posts with a horizontal recommended-users header; the
 * other, used when the user follows nobody, is a paged list of recommended users with a follow-all
 * button. Pull-to-refresh drives everything: loadFollowState fetches the user's index data, picks
 * the adapter and starts the matching paged loader, whose observer is given the refresh layout.
 * Event-bus messages with what 2 patch follow states or reload the feed, and 16 restarts the
 * refresh. page and recommendPage hold the next page for each adapter's load-more.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.mvp.presenter.FollowInfoPresenter;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.adapters.SuperAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.follow.FollowEmptyAdapter;
import com.rennonix.hailive.ui.follow.RecommendUserHorizontalAdapter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.AutoPlayHelper;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.EventReporter;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ThrottledClickListener;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.TitleBar;

import com.orhanobut.logger.Logger;

import java.util.List;

public class MainFollowFragment extends BaseFragment {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Next page for the follow feed: set to whatever AdapterPageUtils.setPageData returns after
     * each load, and sent by the feed's load-more listener.
     */
    private int page = 0;
    private SuperAdapter followAdapter;
    private FollowEmptyAdapter emptyAdapter;
    private VirtualLayoutManager layoutManager;
    private AutoPlayHelper scrollHelper;
    private boolean firstLoad = true;
    private RecommendUserHorizontalAdapter recommendAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.btn_follow_all)
    Button btn_follow_all;

    /**
     * Same role as page, but for the recommended-users list shown while the user follows nobody.
     */
    private int recommendPage = 0;


    /**
     * 加载推荐
     */
    private void loadRecommendUsers() {
        // Fetches page 0 of recommendations with no user filter for the feed header. When the call
        // succeeds, an empty list shrinks the header to 1 px, keeping it out of view, while a
        // non-empty list fills the horizontal adapter and sets the height to -2, WRAP_CONTENT. A
        // failed result leaves the header as it was.
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().findRecommendUsers(UserSession.getUserId(), 0, DataInfo.PHONE_STR, "", ""), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    final List<UserBean> list = result.parseList(UserBean.class);
                    if (list == null || list.size() <= 0) {
                        try {
                            headerView.getLayoutParams().height = 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        recommendAdapter.setNewData(list);
                        try {
                            headerView.getLayoutParams().height = -2;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }



    private void loadEmptyRecommend(final int pageNo) {
        // Loads one page of recommended users into emptyAdapter and keeps the next page in
        // recommendPage; loadFollowState asks for page 0, and the empty adapter's load-more asks
        // for later pages.
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().findRecommendUsers(UserSession.getUserId(), pageNo, DataInfo.PHONE_STR, "", ""), new CommonObserver<HttpResult>(refreshLayout) {
            @Override
            protected void onData(HttpResult result) {
                final List<UserBean> list = result.parseList(UserBean.class);
                recommendPage = AdapterPageUtils.setPageData(emptyAdapter, list, pageNo);
            }
        });
    }


    public static MainFollowFragment newInstance(FragmentPlace mode) {
        MainFollowFragment frag = new MainFollowFragment();
        Bundle args = new Bundle();
        // The place is stored as a serializable argument under the key "place".
        args.putSerializable("place", mode);
        frag.setArguments(args);
        return frag;
    }



    private void loadFollowState() {
        // Chooses the adapter from the user's index data. A failed result or a follow count of 0
        // or less shows emptyAdapter, reveals the follow-all bar and loads recommendations from
        // page 0. Otherwise it restores the feed adapter, hides the bar, and reloads both the feed
        // and the header recommendations from page 0.
        ObservableHelper.getInstance().subscribeCommon(new MineModel().myIndex(UserSession.getUserId()), new CommonObserver<HttpResult>(false) {
            @Override
            protected void onFailed() {
                // A failed request starts no loader, so the pull-to-refresh is ended here.
                refreshLayout.finishRefresh(false);
            }

            @Override
            protected void onData(HttpResult result) {
                final UserBean bean = result.parseObject(UserBean.class);
                if (!result.isSuccess() || bean.getCount_follow() <= 0) {
                    // Swapping adapters keeps each adapter's own data, so switching back to the
                    // feed shows the old list until the page-0 reload arrives.
                    mRecyclerView.setAdapter(emptyAdapter);
                    ll_bottom.setVisibility(View.VISIBLE);
                    loadEmptyRecommend(0);
                    //新用户注册之后关注
                    try {
                        // Only the STAND place changes the title bar: it becomes a skip screen
                        // whose right text, in the primary colour, reports a skip event and closes
                        // the activity. Any exception here is logged, so the empty list still
                        // shows.
                        if (fragmentPlace == null) {
                            return;
                        }
                        if (fragmentPlace == FragmentPlace.STAND) {
                            titleBar.setVisibility(View.VISIBLE);
                            titleBar.setCenterText("");
                            titleBar.getLeftGroup().setVisibility(View.INVISIBLE);
                            titleBar.getRightGroup().setVisibility(View.VISIBLE);
                            titleBar.getRight_tv().setVisibility(View.VISIBLE);
                            titleBar.getRight_tv().setText("跳过");
                            titleBar.setRightEnabled(false);
                            titleBar.getRight_tv().setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                            titleBar.getRight_tv().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventReporter.reportSimpleEvent(getActivity(), "新用户关注", "skip");
                                    getActivity().finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    mRecyclerView.setAdapter(followAdapter);
                    ll_bottom.setVisibility(View.GONE);
                    loadFollowList(0);
                    if (firstLoad) {
                        loadRecommendUsers();
                    }
                    firstLoad = true;
                }
            }
        });
    }



    private View headerView;
    private View emptyView;

    @Override
    protected void onEventMessage(EventMessage message) {
        if (message.getWhat() == 2) {
            Logger.d("收到 follow消息");
            boolean loadFollow = true;//是否刷新关注列表
            try {
                if (message.getData() != null) {
                    Object[] arr = (Object[]) message.getData();
                    int status = (int) arr[0];
                    String userId = (String) arr[1];
                    Logger.d("收到 follow消息详细" + status + "userId" + userId);
                    if (status == 0) {
                        loadFollow = false;
                        followAdapter.updateFollow(status, userId);
                    } else if (emptyAdapter != null && mRecyclerView.getAdapter() == emptyAdapter) {
                        loadFollow = false;
                        emptyAdapter.updateFollowStatus(status, userId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (loadFollow) {
                loadFollowList(0);
            }
        } else if (message.getWhat() == 16) {
            loadData();
        }
    }

    public void loadFollowList(final int pageNo) {
        // Loads one page of the followed-users feed into followAdapter; refreshes and follow
        // changes pass 0, and load-more passes page. The refresh layout is handed to the observer
        // with the request.
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().followInfo(pageNo), new CommonObserver<HttpResult>(refreshLayout) {
            @Override
            protected void onData(HttpResult result) {
                List<HomeNewsData> datas = result.parseList(HomeNewsData.class);
                page = AdapterPageUtils.setPageData(followAdapter, datas, pageNo);
            }
        });
    }

    @Override
    public boolean isNeedRefresh() {
        return true;
    }

    @Override
    public int[] getTabIds() {
        return new int[]{R.mipmap.ic_toptab_follow_on, R.mipmap.ic_toptab_follow_off};
    }

    @Override
    protected void initView(View self) {
        setupTitleBar(titleBar);
        layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        followAdapter = new SuperAdapter(getActivity(), null, SuperAdapter.MODE_LIAOBA_SHORT_DATE);
        followAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFollowList(page);
            }
        });

        //推荐用户头部
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_user, (ViewGroup) mRecyclerView.getParent(), false);
        // The recommendation header starts full width (-1 is MATCH_PARENT) and 1 px tall, so it
        // stays hidden until loadRecommendUsers finds users and sets it to wrap its content.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
        RecyclerView recommend_recycler_view = headerView.findViewById(R.id.mRecyclerView);
        recommend_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recommendAdapter = new RecommendUserHorizontalAdapter(null);
        recommend_recycler_view.setAdapter(recommendAdapter);
        headerView.findViewById(R.id.ll_check_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeSecondActivity.class).putExtra("title", "推荐用户").putExtra("type", 22));
            }
        });
        followAdapter.addHeaderView(headerView);


        //没有内容显示的检查更多关注
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_for_follow, (ViewGroup) mRecyclerView.getParent(), false);
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        layoutParams.height = StringUtils.dp2px(activity, 200.0F);
        emptyView.setLayoutParams(layoutParams);
        final TextView follow_go = emptyView.findViewById(R.id.tv_follow2more);
        follow_go.setText("赶快去关注感兴趣的人吧");
        // With this on, the recommendation header stays above the 200 dp empty view, so an empty
        // feed still shows the header.
        followAdapter.setHeaderWithEmptyEnable(true);
        followAdapter.setEmptyView(emptyView);

        scrollHelper = new AutoPlayHelper(true);
        scrollHelper.bindRecyclerView(mRecyclerView);


        //无关注：
        emptyAdapter = new FollowEmptyAdapter(getActivity(), null);
        emptyAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadEmptyRecommend(recommendPage);
            }
        });
        // A local header for emptyAdapter only; it shadows the headerView field, which remains the
        // recommendation header resized by loadRecommendUsers.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_follow, (ViewGroup) mRecyclerView.getParent(), false);
        emptyAdapter.addHeaderView(headerView);

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh, including autoRefresh from loadData and after follow-all, begins
                // at loadFollowState, so the adapter choice is checked again each time.
                loadFollowState();
            }
        });

        //关注所有
        btn_follow_all.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Made unclickable before the request, on top of the click throttle, and handed to
                // the observer along with the request.
                btn_follow_all.setClickable(false);
                ObservableHelper.getInstance().subscribeCommon(new InteractionModel().follow_all_recommend_users(), new CommonObserver<HttpResult>(btn_follow_all) {
                    @Override
                    protected void onData(HttpResult result) {
                        if (result.isSuccess()) {
                            ToastUtils.showShortToast(getActivity(), result.getMessage());
                            try {

                                // In the STAND place the activity closes, the ok event is reported
                                // and a what-2 message with no data is posted, which this class's
                                // handler treats as a full feed reload. In any other place the tab
                                // refreshes itself, so loadFollowState checks the new follow
                                // count.
                                if (fragmentPlace == FragmentPlace.STAND) {
                                    getActivity().finish();
                                    EventReporter.reportSimpleEvent(getActivity(), "新用户关注", "ok");
                                    EventBus2.post(new EventMessage<>(2));
                                } else {
                                    refreshLayout.autoRefresh();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void loadData() {
        // Starts the refresh animation, whose listener runs loadFollowState, rather than loading
        // directly.
        refreshLayout.autoRefresh();
    }

    @Override
    protected FollowInfoPresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }
}
