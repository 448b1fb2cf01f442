/*
 * Searches one activity's videos for the text typed in edt_search and pages the results into a
 * HuodongListAdapter. start() puts the activity id, status and display type into the Intent, and
 * readIntentArgs reads them back. initContent builds the state view, adapter and progress dialog,
 * opens the keyboard and waits for the keyboard's search action. That action shows the dialog,
 * hides the keyboard and calls loadData(true) for page 0. onLoadMore raises page and calls
 * loadData(false). Both calls send the text currently in edt_search with the current page.
 */
package com.rennonix.hailive.ui.huodong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.HuodongDetail;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.presenter.AskAnswerPresenter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.UserSession;

import java.util.List;

/**
 * Description:搜索活动视频
 */
public class SearchHuodongActivity extends BaseActivity implements OnLoadMoreListener {

	public HuodongListAdapter adapter;
	@BindView(R.id.edt_search)
	EditText edt_search;
	public Dialog loadingDialog;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	private VirtualLayoutManager layoutManager;
	private int page = 0;
	@BindView(R.id.LL_top)
	LinearLayout mLL_top;
	@BindView(R.id.fl_content)
	FrameLayout mFL_content;
	/**
	 * Wraps mFL_content so that either the empty layout set in initContent or the normal content
	 * is shown.
	 */
	private StateView stateView12;
	private String activityId;
	private int status;
	private int type;

	private void hideKeyboard() {
		// peekDecorView can return null when the window has no decor view yet. In that case no
		// hide request is sent.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Only a new search resets page. The query is read from edt_search at call time for every
	 * page, including load-more pages.
	 */
	private void loadData(final boolean clearLastKey) {
		if (clearLastKey) {
			page = 0;
		}
		ObservableHelper.getInstance().subscribeCommon(
				new InteractionModel().activityVideoList(activityId, UserSession.getUserId(),
						page, "0", edt_search.getText().toString()), new CommonObserver<HttpResult>() {
					
					@Override
					protected void onData(HttpResult result) {
						mRecyclerView.setVisibility(View.VISIBLE);
						List<HuodongDetail> list = result.parseList(HuodongDetail.class);
						// The dialog is dismissed on every reply, including load-more replies,
						// where it was not shown.
						loadingDialog.dismiss();
						if (page < 1) {
							// An empty first page shows the empty layout with its message and
							// returns before touching the adapter, so the adapter keeps whatever
							// it held before.
							if (list == null || list.size() == 0) {
								TextView textViewMessage = stateView12.showEmpty()
										.findViewById(R.id.tv_empty);
								textViewMessage.setText("搜索无结果");
								return;
							}
							stateView12.showContent();
							adapter.setNewData(list);

						} else {
							if (list == null || list.size() == 0) {
								// Unlike the rank fragment, this calls loadMoreEnd with no
								// argument.
								adapter.getLoadMoreModule().loadMoreEnd();
							} else {
								adapter.addData(list);
								adapter.getLoadMoreModule().loadMoreComplete();
							}
						}
					}
				});

	}

	/**
	 * The extras use the same keys that readIntentArgs reads, and the display type travels under
	 * the key "type".
	 */
	public static void start(Context context, String Id, int status, int displayType) {
		Intent intent = new Intent(context, SearchHuodongActivity.class);
		intent.putExtra("activity_id", Id);
		intent.putExtra("status", status);
		intent.putExtra("type", displayType);
		context.startActivity(intent);
	}

	private void showKeyboard() {
		InputMethodManager inputmanger = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputmanger.showSoftInput(edt_search, 0);
	}

	@Override
	protected AskAnswerPresenter createPresenter() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_huodong;
	}

	@Override
	protected void initContent() {
		StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
		stateView12 = StateView.inject(mFL_content);
		stateView12.setEmptyResource(R.layout.layout_empty_huodong);
		layoutManager = new VirtualLayoutManager(context);
		mRecyclerView.setLayoutManager(layoutManager);

		adapter = new HuodongListAdapter(this, null);
		adapter.setActivityId(activityId);
		adapter.setListType(status);
		adapter.setDisplayType(type);
		mRecyclerView.setAdapter(adapter);
		adapter.getLoadMoreModule().setOnLoadMoreListener(this);
		// One dialog is created here and reused: the search action shows it, and each reply
		// dismisses it.
		loadingDialog = DialogUtils.showProgressDialog(context, "搜索中...");

		edt_search.setHint("搜索感兴趣的作品");
		showKeyboard();
		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed by returning true. Any other
				// action returns false and is left to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					loadingDialog.show();
					hideKeyboard();
					loadData(true);
					return true;
				}
				return false;
			}
		});
	}

	@OnClick({ R.id.tv_cancel })
	void onClick(View view) {
		// tv_cancel is the only id bound to this handler, and it closes the screen.
		switch (view.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		}
	}

	@Override
	protected void readIntentArgs() {
		activityId = getIntent().getStringExtra("activity_id");
		status = getIntent().getIntExtra("status", 0);
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request and is not rolled back in this class if the
		// request fails.
		page++;
		loadData(false);
	}
}
