/*
 * Lists an activity's comments, showing each fetched page in reverse of the order the server
 * returned it. Page 0 replaces the list. A pull-to-refresh asks for the next page and inserts it
 * above the existing rows. An RxBus event under "HuodongComment" sets page back to 0 and reloads,
 * and onDestroy unregisters that stream. All requests go through loadComments, and MyObserver
 * reads the shared page field only when the reply arrives.
 */
package com.rennonix.hailive.ui.huodong;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.HuodongComment;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

/**
 * 活动评论
 */
public class HuodongTab3CommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;

	/**
	 * The reply is matched against the page field as it is when the reply arrives, not when the
	 * request was sent.
	 */
	class MyObserver extends RefreshObserver<HttpResult> {

		MyObserver() {
			super(false);
		}

		@Override
		protected void _onNext(HttpResult result) {
			mSwip.setRefreshing(false);
			List<HuodongComment> list = result.parseList(HuodongComment.class);
			// The reversal happens in place on the parsed list, before it is handed to the
			// adapter. For the items [a, b, c], the adapter receives [c, b, a].
			Collections.reverse(list);
			// A page below 1 is treated as the first page, and its items replace everything in the
			// adapter.
			if (page < 1) {
				int s = list.size();
				mRecyclerView.smoothScrollToPosition(list.size());
				adapter.setNewData(list);

			} else {
				// An empty later page adds no rows and leaves page at its raised value.
				if (list.size() != 0) {
					// Inserting at index 0 puts the newly fetched page above the rows already
					// shown.
					adapter.addData(0, list);
				}
			}
		}

		@Override
		protected void _onError() {
			mSwip.setRefreshing(false);
			// A failed request undoes the increment made in onRefresh, so the next pull asks for
			// the same page again. Page 0 is never lowered below 0.
			if (page > 0) {
				page--;
			}
		}

		@Override
		protected void _showDialog() {
		}

		@Override
		protected void _dialogDismiss() {
		}

		@Override
		public void onSubscribe(Disposable d) {
		}

	}

	private String activityId;

	public Observable<String> commentEvent;
	private ActivityCommentAdapter adapter;

	@BindView(R.id.swl)
	SwipeRefreshLayout mSwip;
	private int page = 0;
	private int status;
	private String time;
	private String describe;

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	private void loadComments() {
		ObservableHelper.getInstance()
				.subscribeRefresh(
						new InteractionModel().activityCommentList(
								UserSession.getUserId(), activityId, page),
						new MyObserver());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_comment;
	}

	@Override
	protected void initArgs() {
		activityId = getArguments().getString("activity_id");
		status = getArguments().getInt("status", 0);
		time = getArguments().getString("time");
		describe = getArguments().getString("describe");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters under "HuodongComment", the same key that initView observes.
		RxBus.getInstance().unregister("HuodongComment", commentEvent);
	}

	@Override
	public void onRefresh() {
		// The swipe gesture does not reset to the first page. It raises page by one, so each pull
		// fetches one more page and prepends it.
		page++;
		loadComments();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void initView(View root) {
		// The emitted string itself is ignored. Any event on this key restarts the list at page 0.
		commentEvent = RxBus.getInstance().observe("HuodongComment", String.class);
		commentEvent.subscribe(new SimpleObserver<String>() {

			@Override
			protected void onResult(String t) {
				page = 0;
				loadComments();
			}
		});
		mSwip.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
		mSwip.setOnRefreshListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity,
				LinearLayoutManager.VERTICAL, false));
		adapter = new ActivityCommentAdapter(R.layout.item_activity_comment, null);
		// The empty view reuses the empty-comment layout. It hides tv_uploader_top and pushes the
		// message 100 dp down from the top.
		View headerView = View.inflate(activity, R.layout.layout_empty_comment, null);
		TextView tv_info = headerView.findViewById(R.id.tv_info);
		tv_info.setPadding(0, StringUtils.dp2px(activity, 100), 0, 0);
		TextView tv_uploader_top = headerView.findViewById(R.id.tv_uploader_top);
		tv_uploader_top.setVisibility(View.GONE);
		tv_info.setText("暂无评论，马上抢沙发");
		adapter.setEmptyView(headerView);
		mRecyclerView.setAdapter(adapter);
		// The initial load runs with page still at 0, so its reply replaces the adapter data.
		loadComments();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected boolean shouldStopVideoOnPause() {
		return true;
	}
}
