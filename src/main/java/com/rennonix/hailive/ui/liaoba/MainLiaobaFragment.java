/*
 * Lists circle posts of one release type, 1 by default or 2 when baoliao is set, with pull to
 * refresh, paged loading and a publish button. loadCircle is the only request path. Refresh, first
 * load and event 5 ask for page 0, load-more asks for the page kept in page, and each reply goes
 * through AdapterPageUtils.setPageData, whose return value becomes the next page. Publishing needs
 * a logged-in user and opens the editor with the same release type.
 */
package com.rennonix.hailive.ui.liaoba;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.liaoba.LiaobaData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.TitleBar;

/**
 * Community feed tab: the "share" circle (release type 1) or, with baoliao set, the news tips
 * (release type 2). Pull to refresh, paged loading, and a button to publish a post of that kind.
 */
public class MainLiaobaFragment extends BaseFragment implements OnLoadMoreListener {

    private TitleBar titleBar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Chooses both the release type (2 when true, 1 otherwise) and the page title.
     */
    private boolean baoliao;
    private LiaobaAdapter adapter;
    /**
     * The page number onLoadMore will request, set from setPageData's return value after each
     * reply.
     */
    private int page = 0;

    public static MainLiaobaFragment newInstance(boolean baoliao, FragmentPlace place) {
        MainLiaobaFragment fragment = new MainLiaobaFragment();
        Bundle args = new Bundle();
        args.putBoolean("baoliao", baoliao);
        args.putSerializable("place", place);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initArgs reads the "baoliao" argument with this field as its default. A value set here
     * before initArgs survives only if the argument is absent; a value set after initArgs replaces
     * it.
     */
    public void setBaoliao(boolean baoliao) {
        this.baoliao = baoliao;
    }

    @Override
    protected void initArgs() {
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        baoliao = getArguments().getBoolean("baoliao", baoliao);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_liaoba;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public String getPageName() {
        return baoliao ? "报料" : "分享";
    }

    @Override
    protected void initView(View rootView) {
        titleBar = rootView.findViewById(R.id.titleBar);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        setupTitleBar(titleBar);
        titleBar.setCenterText(getPageName());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with no list; the first loadCircle reply fills it.
        adapter = new LiaobaAdapter(activity, null);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        rootView.findViewById(R.id.iv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCircle(0);
            }
        });
    }

    @Override
    protected void loadData() {
        loadCircle(0);
    }

    @Override
    public void onLoadMore() {
        // Continues from page, the value the last reply produced.
        loadCircle(page);
    }

    private void loadCircle(final int pageNum) {
        // Only the user id, the page and the release type are sent; the other two arguments are
        // null.
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().getCircle(UserSession.getUserId(), null, pageNum, null, baoliao ? 2 : 1),
                new CommonObserver<HttpResult>(refreshLayout) {
                    @Override
                    protected void onData(HttpResult result) {
                        // The next page to request is whatever setPageData returns for this reply
                        // and pageNum.
                        page = AdapterPageUtils.setPageData(adapter, result.parseList(LiaobaData.class), pageNum);
                    }
                });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventMessage(EventMessage message) {
        // Event 5 reloads the list from page 0.
        if (message.getWhat() == 5) {
            loadCircle(0);
        }
    }

    private void publish() {
        // A guest is sent to login instead of the editor.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        EditLiaobaActivity.start(activity, baoliao ? 2 : 1);
    }
}
