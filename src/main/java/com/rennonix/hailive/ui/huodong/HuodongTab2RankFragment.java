/*
 * Shows a ranked, paged list of one activity's videos, with pull-to-refresh and load-more.
 * initArgs reads the bundle. initView builds the adapter and ends by calling onRefresh, which
 * resets page to 0. onLoadMore advances page instead. Both paths go through loadData2, which hands
 * the current page to a new MyObserver. The reply is therefore applied as the page it was
 * requested for: page 0 replaces the adapter's data, and later pages append or end load-more.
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
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.AutoPlayHelper;
import com.rennonix.hailive.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class HuodongTab2RankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		OnLoadMoreListener {

	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	class MyObserver extends CommonObserver<HttpResult> {
		/**
		 * The page is captured when the request is made, because onRefresh and onLoadMore change
		 * the shared page field while a reply may still be pending. For example, a refresh that
		 * sets page to 0 while page 3 is still loading does not make the page-3 reply replace the
		 * list.
		 */
		private final int requestedPage;

		MyObserver(SwipeRefreshLayout refreshLayout, int requestedPage) {
			super(refreshLayout);
			this.requestedPage = requestedPage;
		}

		@Override
		protected void onData(HttpResult result) {
			List<HuodongDetail> list = result.parseList(HuodongDetail.class);

			// A first-page reply with no items is replaced by a single HuodongDetail whose
			// adapter_type is 2, so the adapter has one item to show. Load-more is also ended, so
			// no second page is requested.
			if (requestedPage == 0) {
				if (list == null || list.size() == 0) {
					list = new ArrayList<>();
					HuodongDetail detail = new HuodongDetail();
					detail.setAdapter_type(2);
					list.add(detail);
					adapter.getLoadMoreModule().loadMoreEnd(true);
				}
				adapter.setNewData(list);

			} else {
				// Footers are removed on every later-page reply, before the items are appended or
				// the end is signalled.
				adapter.removeAllFooterView();
				if (list == null || list.size() == 0) {
					adapter.getLoadMoreModule().loadMoreEnd(true);
				} else {
					adapter.addData(list);
					adapter.getLoadMoreModule().loadMoreComplete();
				}
			}
		}
	}
	@BindView(R.id.swl)
    public SwipeRefreshLayout swl;

    public HuodongListAdapter adapter;
    private String activityId;
	private int page = 0;

	private AutoPlayHelper preloader;
	private int status;
	private int type;
	private String time;
	private String describe;

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	private void loadData2() {
		// Every request sends the activity id, the current user id and the current page value. The
		// swl passed to MyObserver is given to CommonObserver for each request.
		ObservableHelper.getInstance().subscribeCommon(
				new InteractionModel().activityVideoList(activityId,
						UserSession.getUserId(), page, "1", ""),
				new MyObserver(swl, page));

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab_rank;
	}

	@Override
	protected void initArgs() {
		activityId = getArguments().getString("activity_id");
		status = getArguments().getInt("status", 0);
		type = getArguments().getInt("type", 0);
		time = getArguments().getString("time");
		describe = getArguments().getString("describe");
	}

	@Override
	protected void initView(View root) {
		swl.setOnRefreshListener(this);
		swl.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
		// A VirtualLayoutManager is set on the list before the adapter is attached.
		VirtualLayoutManager manager = new VirtualLayoutManager(activity);
		mRecyclerView.setLayoutManager(manager);
		adapter = new HuodongListAdapter(getActivity(), null);
		adapter.setShowRank(true);
		adapter.setActivityId(activityId);
		adapter.setListType(status);
		adapter.setDisplayType(type);
		mRecyclerView.setAdapter(adapter);
		adapter.getLoadMoreModule().setOnLoadMoreListener(this);

		// The helper is bound to the same RecyclerView that holds the rank adapter.
		preloader = new AutoPlayHelper(true);
		preloader.bindRecyclerView(mRecyclerView);
		// The first page is fetched here, after the adapter and load-more listener exist, because
		// loadData is empty in this class.
		onRefresh();
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request and is not lowered again in this class if
		// the request fails.
		page++;
		loadData2();
	}

	@Override
	public void onRefresh() {
		// The spinner is shown both for a user pull and for the initial call from initView.
		swl.setRefreshing(true);
		page = 0;
		loadData2();
	}

	@Override
	protected boolean shouldStopVideoOnPause() {
		return true;
	}
}
