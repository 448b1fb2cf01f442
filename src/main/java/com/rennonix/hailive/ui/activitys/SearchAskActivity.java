/*
 * Searches questions by the typed text and shows the results in a paged list, with an empty-state
 * view when the first page has none. Pressing the search key resets page to 0 and asks
 * AskAnswerPresenter for data; load-more increments page and asks again with the current text. The
 * presenter answers through onSuccess or onError. Both dismiss the loading dialog; onSuccess fills
 * the list and onError steps page back.
 */
package com.rennonix.hailive.ui.activitys;

import android.app.Dialog;
import android.content.Context;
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
import com.rennonix.hailive.bean.AskList;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.mvp.presenter.AskAnswerPresenter;
import com.rennonix.hailive.mvp.view.AskAnswerView;
import com.rennonix.hailive.ui.adapters.AskListAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.UserSession;

public class SearchAskActivity extends BaseActivity<AskAnswerPresenter> implements OnLoadMoreListener, AskAnswerView {

    @BindView(R.id.mLL_top)
    LinearLayout mLL_top;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;

    public AskListAdapter adapter;
    public Dialog loadingDialog;
    private VirtualLayoutManager layoutManager;

    /**
     * Page of the last request; 0 is a new search, and higher values are load-more pages.
     */
    private int page = 0;

    private void hideKeyboard(){
        // peekDecorView returns null before the window's decor view exists; in that case nothing
        // is hidden.
        View v =getWindow().peekDecorView();
        if(v !=null){
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }

    private StateView stateView;

    private void initView2() {
        // StateView is injected into mFL_content to switch between the list and the empty layout.
        stateView = StateView.inject(mFL_content);
        stateView.setEmptyResource(R.layout.activity_search_ask_none);
        layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AskListAdapter(R.layout.ask_list_item, null);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);


        // The dialog is created here and shown only when a search starts. onSuccess and onError
        // dismiss it.
        loadingDialog = DialogUtils.showProgressDialog(context, "搜索中...");
        edt_search.setHint("搜索感兴趣的问题");
        //弹出键盘
        showKeyboard();

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索键
                    loadingDialog.show();

                    hideKeyboard();

                    // A new search always starts at page 0, so onSuccess replaces the list instead
                    // of appending to it.
                    page =0;
                    // The user id is passed as both of the first two arguments.
                    presenter.getData(UserSession.getUserId(), UserSession.getUserId(), page, edt_search.getText().toString());
                    flag = true;
                }
                // Returns true only for the search key, so other editor actions keep their default
                // handling.
                return flag;
            }
        });
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_search, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_ask;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void initContent() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        initView2();
    }

    @Override
    public void onError() {
        loadingDialog.dismiss();
        // Only a failed load-more steps page back, so the next onLoadMore asks for the same page
        // again: if page 2 fails, page becomes 1 and the retry increments it to 2. A failed first
        // page changes nothing else.
        if (page >= 1) {
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadMore() {
        // page is increased before the request, and onError steps it back if the request fails;
        // the query is the field's current text.
        page++;
        presenter.getData(UserSession.getUserId(), UserSession.getUserId(), page, edt_search.getText().toString());
    }

    @OnClick({R.id.cancel})
    void onClick(View view) {
        if (view.getId() == R.id.cancel) {
            finish();
        }
    }

    @Override
    public void onSuccess(AskList al) {
        loadingDialog.dismiss();
        mRecyclerView.setVisibility(View.VISIBLE);

        // A page below 1 is a new search: the results replace the list, or the empty view is shown
        // with its text set to "搜索无结果".
        if (page < 1) {
            if (al.getData() == null || al.getData().size() == 0) {
                TextView textView = stateView.showEmpty().findViewById(R.id.tv_store_check);
                textView.setText("搜索无结果");
            } else {
                stateView.showContent();
                adapter.setList(al.getData());
            }

        } else {
            // An empty later page ends load-more; otherwise the rows are appended and load-more
            // stays available.
            if (al.getData() == null || al.getData().size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();//显示加载结束操作
            } else {
                adapter.addData(al.getData());
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * Left empty, as the loading dialog is shown on the search key and dismissed in onSuccess and
     * onError.
     */
    @Override
    public void _showDialog() {

    }

    @Override
    public void _dialogDismiss() {

    }

    @Override
    protected AskAnswerPresenter createPresenter() {
        // The presenter receives this activity as its AskAnswerView and reports back through
        // onSuccess and onError.
        return new AskAnswerPresenter(this);
    }

}
