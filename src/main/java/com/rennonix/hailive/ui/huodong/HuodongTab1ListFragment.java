/*
 * Loads one activity's posts page by page into a HuodongListAdapter and configures the adapter
 * from the fragment arguments, with status as the list type and type as the display type. Each
 * first page is rebuilt with a header item holding the activity time and description, plus an
 * empty-state item when there are no posts. An RxBus "upLoad" event triggers a full refresh, and
 * AutoPlayHelper is bound to the RecyclerView.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.HuodongDetail;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.util.AutoPlayHelper;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表
 */

public class HuodongTab1ListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener {

    public HuodongListAdapter adapter;
    @BindView(R.id.swip)
    public SwipeRefreshLayout swl;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Kept so that onDestroy can unregister it from RxBus.
     */
    public Observable<String> upLoadSubscription;
    private int pageIndex = 0;
    private String activityId;
    private int status;
    private int type;
    private String activityTime;
    private String activityDescribe;
    private AutoPlayHelper scrollHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab1_list;
    }


    @Override
    protected void initArgs() {
        // getArguments() must be non-null here. A missing status or type defaults to 0, which the
        // adapter treats as list type 0 and display type 0.
        activityId = getArguments().getString("activity_id");
        status = getArguments().getInt("status", 0);
        type = getArguments().getInt("type", 0);
        activityTime = getArguments().getString("time");
        activityDescribe = getArguments().getString("describe");
    }

    @Override
    protected BasePresenter createPresenter() {

        // There is no presenter; requests go straight through ObservableHelper in loadVideoList.
        return null;
    }


    @Override
    protected void initView(View view) {
        swl.setOnRefreshListener(this);
        swl.setColorSchemeResources(R.color.colorEnd, R.color.colorEnd);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        // Created with null data and configured right after. Rows bind only once onRefresh below
        // returns data, so the setters take effect in time.
        adapter = new HuodongListAdapter(getActivity(), null);
        mRecyclerView.setAdapter(adapter);
        adapter.setActivityId(activityId);
        adapter.setListType(status);
        adapter.setDisplayType(type);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Any String posted under "upLoad" reloads the list from page 0.
        upLoadSubscription = RxBus.getDefault().toObservable("upLoad", String.class);
        upLoadSubscription.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String t) {
                onRefresh();
            }
        });
        scrollHelper = new AutoPlayHelper(true);
        scrollHelper.bindRecyclerView(mRecyclerView);
        // The first load starts here, which is why loadData is empty.
        onRefresh();
    }

    @Override
    protected void loadData() {
    }


    @Override
    public void onLoadMore() {
        // pageIndex moves before the request, and loadVideoList captures the new value.
        pageIndex += 1;
        loadVideoList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister("upLoad", upLoadSubscription);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on here because onRefresh is also called from initView and from
        // the RxBus event, not only by a swipe.
        swl.setRefreshing(true);
        pageIndex = 0;
        loadVideoList();
    }

    @Override
    protected boolean shouldStopVideoOnPause() {
        return true;
    }

    private void loadVideoList() {
        // Captured so the response handler branches on the page this request asked for, even if
        // pageIndex changes before the response arrives.
        final int requestedPage = pageIndex;
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().activityVideoList(activityId, UserSession.getUserId(),
                requestedPage, "0", ""), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult response) {
                List<HuodongDetail> huodongDetailList = response.parseList(HuodongDetail.class);
                // On page 0, three posts become four rows (the header plus the posts). No posts
                // become two rows (the header plus one adapter_type 2 item), and load-more ends at
                // once.
                if (requestedPage == 0) {
                    if (huodongDetailList == null || huodongDetailList.size() == 0) {
                        huodongDetailList = new ArrayList<>();
                        HuodongDetail huodongDetail = new HuodongDetail();
                        huodongDetail.setAdapter_type(2);
                        huodongDetailList.add(huodongDetail);
                        // Passing true to loadMoreEnd hides the end-of-list footer in this adapter
                        // library.
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                    HuodongDetail huodongDetail = new HuodongDetail();
                    huodongDetail.setTime(activityTime);
                    huodongDetail.setDescribe(activityDescribe);
                    huodongDetail.setAdapter_type(1);
                    huodongDetailList.add(0, huodongDetail);
                    adapter.setNewData(huodongDetailList);
                } else {
                    // Later pages append their posts, or end load-more when the page is empty or
                    // null.
                    if (huodongDetailList == null || huodongDetailList.size() == 0) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.addData(huodongDetailList);
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }
        });
    }
}
