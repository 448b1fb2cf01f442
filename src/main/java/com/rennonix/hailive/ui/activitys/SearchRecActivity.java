/*
 * Shows a paged list of users that match a search text, starting again from page 0 when the
 * keyboard's search action fires and adding pages when the list's load-more module asks for them.
 * initContent reads the starting keyword and an id from the launching Intent, attaches the
 * StateView and adapter, then sends the first request. Every request goes through requestSearch,
 * which reads the current text box and the shared pageIndex. Its callback replaces the rows or
 * shows the empty view for page 0, and adds rows or ends loading for later pages.
 */
package com.rennonix.hailive.ui.activitys;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.adapters.InvitationAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchRecActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fl_container)
    FrameLayout mFL_content;
    /**
     * Wraps mFL_content so the screen can switch between the list and the empty layout; it is
     * created in initContent before any request can answer.
     */
    private StateView stateView;
    private TextView emptyTextView;

    /**
     * Zero-based page to ask for next. A search action resets it to 0 and onLoadMore raises it,
     * and its value decides whether a response replaces or adds rows.
     */
    private int pageIndex = 0;
    public InvitationAdapter resultAdapter;

    /**
     * Starting text from the "search" extra; it stays null when the extra is absent, and then the
     * box is left empty.
     */
    public String keyword;

    @OnClick({R.id.iv_left})
    void OnClick(View v) {
        switch (v.getId()) {

            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_rec;
    }

    @Override
    protected void initContent() {
        try {
            // getStringExtra returns null rather than throwing when the key is missing.
            keyword = getIntent().getStringExtra("search");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come before requestSearch, because _onNext calls showEmpty or showContent on this
        // StateView.
        stateView = StateView.inject(mFL_content);
        stateView.setEmptyResource(R.layout.layout_no_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no rows. The same "id" extra is also read again and sent with
        // every search request.
        resultAdapter = new InvitationAdapter(null, getIntent().getStringExtra("id"));
        mRecyclerView.setAdapter(resultAdapter);
        if (!StringUtils.isEmpty(keyword)) {
            edt_search.setText(keyword);
            // Moves the cursor to the end of the prefilled text.
            edt_search.setSelection(keyword.length());
        }
        resultAdapter.getLoadMoreModule().setOnLoadMoreListener(this);


        // The first request goes out even when no keyword was passed, searching with whatever the
        // box holds.
        requestSearch();

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed. Returning false for any other action lets
                // the editor handle it as usual.
                boolean isSearch = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search starts at page 0, so its response replaces the list instead of
                    // being added to it.
                    pageIndex = 0;
                    requestSearch();
                    isSearch = true;
                }
                return isSearch;
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Advanced before the request; a failed request rolls it back, so the retried load-more
        // asks for the same page.
        pageIndex++;
        requestSearch();
    }

    private void requestSearch() {

        // The box text is read when each request is built, so a load-more pages through the text
        // as it is now, not the text of the last search.
        ObservableHelper.getInstance().subscribeRefresh(new MineModel().searchUsers(pageIndex, getIntent().getStringExtra("id"), edt_search.getText().toString()), new RefreshObserver<HttpResult>(false) {
            @Override
            protected void _onError() {
                // At page 0 there is no load-more in progress, so a failed first page changes
                // neither the counter nor the list.
                if (pageIndex > 0) {
                    pageIndex--;
                    resultAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            protected void _onNext(HttpResult httpInfo) {
                mRecyclerView.setVisibility(View.VISIBLE);
                List<UserBean> data = httpInfo.parseList(UserBean.class);
                // For page 0, an empty result shows the empty layout with a fixed message and
                // stops there, and a non-empty one replaces all rows. For later pages, an empty
                // result calls loadMoreEnd so the list stops asking, and a non-empty one adds rows
                // and marks that load complete.
                if (pageIndex < 1) {
                    if (data == null || data.size() == 0) {
                        View view = stateView.showEmpty();
                        // showEmpty returns the empty layout's root, so its text and background
                        // are found and set again on each empty first page.
                        emptyTextView = view.findViewById(R.id.txt_empty);
                        LinearLayout linearLayout = view.findViewById(R.id.layout_loading);
                        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.loading_bg));
                        emptyTextView.setText("暂无搜索内容");
                        return;
                    } else {
                        stateView.showContent();
                        resultAdapter.setNewData(data);
                    }
                } else {
                    if (data == null || data.size() == 0) {
                        resultAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        resultAdapter.addData(data);
                        resultAdapter.getLoadMoreModule().loadMoreComplete();
                    }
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
        });
    }

    /**
     * No presenter is used; requests go straight through MineModel.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
