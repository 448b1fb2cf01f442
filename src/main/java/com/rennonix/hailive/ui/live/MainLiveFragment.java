/*
 * Builds the live tab: a title bar, a header holding a pager of upcoming lives, and a paged list
 * of current and past lives below it. loadData runs both requests, the upcoming lives and page 0
 * of the list, and pull-to-refresh calls it again. The header is shown only when the upcoming list
 * is non-empty. page holds the value the next load-more asks for, taken from AdapterPageUtils
 * after each list response.
 */
package com.rennonix.hailive.ui.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.LiveModel;
import com.rennonix.hailive.mvp.presenter.LivePresenter;
import com.rennonix.hailive.ui.adapters.SuperAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.AutoPlayHelper;
import com.rennonix.hailive.widget.TitleBar;

import java.util.List;

/**
 * The "live" tab: upcoming lives in a pager on top, then the lives that are on or have ended
 * (replays), paged.
 */
public class MainLiveFragment extends BaseFragment {

    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;

    private SuperAdapter adapter;
    private WillLiveAdapter willLiveAdapter;
    private View headerView;
    private AutoPlayHelper scrollHelper;
    /**
     * Starts at 0 because loadData asks for page 0 first.
     */
    private int page = 0;

    public static MainLiveFragment newInstance(FragmentPlace place) {
        MainLiveFragment fragment = new MainLiveFragment();
        Bundle args = new Bundle();
        args.putSerializable("place", place);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_live;
    }

    @Override
    protected LivePresenter createPresenter() {
        return null;
    }

    @Override
    public String getPageName() {
        return "直播";
    }

    @Override
    protected void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        setupTitleBar(titleBar);
        titleBar.setCenterText(getPageName());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SuperAdapter(activity, null);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for whatever page the last response set; nothing is incremented here.
                loadLives(page);
            }
        });

        // Inflated against the list's parent so its layout params resolve, but not attached; the
        // adapter adds it as a header below.
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_main_live, (ViewGroup) mRecyclerView.getParent(), false);
        RollPagerView rollPager = headerView.findViewById(R.id.roll_pager);
        willLiveAdapter = new WillLiveAdapter(rollPager, activity);
        rollPager.setAdapter(willLiveAdapter);
        // Stays hidden until loadWillLives finds at least one upcoming live.
        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
        // Keeps the header in place while the main list shows its empty view.
        adapter.setHeaderWithEmptyEnable(true);
        mRecyclerView.setAdapter(adapter);

        scrollHelper = new AutoPlayHelper(true);
        scrollHelper.bindRecyclerView(mRecyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns both loads, so the upcoming pager and page 0 are fetched
                // again.
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        loadWillLives();
        loadLives(0);
    }

    private void loadWillLives() {
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().get_will_live(), new CommonObserver<HttpResult>(false) {
            @Override
            protected void onData(HttpResult result) {
                // A failed result is treated like an empty one: the pager gets null and the header
                // is hidden.
                List<HomeNewsData> list = result.isSuccess() ? result.parseList(HomeNewsData.class) : null;
                willLiveAdapter.setData(list);
                headerView.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void loadLives(final int pageNo) {
        // Unlike the upcoming-lives call, this observer is handed the refresh layout.
        ObservableHelper.getInstance().subscribeCommon(new LiveModel().get_living_and_lived(pageNo), new CommonObserver<HttpResult>(refreshLayout) {
            @Override
            protected void onData(HttpResult result) {
                // Parses the list without checking isSuccess; AdapterPageUtils places it for
                // pageNo and returns the page to request next.
                page = AdapterPageUtils.setPageData(adapter, result.parseList(HomeNewsData.class), pageNo);
            }
        });
    }

    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }
}
