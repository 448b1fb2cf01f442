/*
 * Shows the signed-in user's DuoDuo entries in a paged list with pull-to-refresh and load-more,
 * and keeps one entry current after the user acts on it. The adapter records the tapped entry's id
 * and list position in the static DataInfo.MY_DUO_DUO_ID and MY_DUO_DUO_P. On every resume, and on
 * event code 3, this activity checks those values, refetches that entry's detail and swaps it into
 * the list. It then resets them with DataInfo.cleanDuoDuo.
 */
package com.rennonix.hailive.ui.duoduo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.duoduo.DuoDuo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.DuoDuoModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.EventMessage;

import java.util.Collections;
import java.util.List;

public class MyDuoDuoActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.swl)
    public SwipeRefreshLayout swl;

    private MyDuoDuoAdapter adapter;
    /**
     * Page to request on load-more. It is set to the requested number when a load starts, then
     * overwritten with the value AdapterPageUtils.setPageData returns after an ok response.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_duoduo;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected void initContent() {
        swl.setOnRefreshListener(this);
        swl.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        // Scales the spinner in and places it between 50 and 200 pixels from the top.
        swl.setProgressViewOffset(true, 50, 200);

        // Starts with no data; rows arrive from the first loadActivities call below.
        adapter = new MyDuoDuoAdapter(this, null);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Reaching the end of the list calls onLoadMore, which continues from the stored page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setEmptyView(R.layout.layout_empty);

        // Takes the same path as a user pull, so the first page 0 load also shows the refresh
        // spinner.
        onRefresh();
    }

    @Override
    protected void onEventMessage(EventMessage event) {
        // Code 3 is the signal to refresh the saved entry; other codes are ignored here.
        if (event.getCode() == 3) {
            com.orhanobut.logger.Logger.d("收到 duoduoDismiss消息");
            handleDuoDuoDismiss();
        }
    }

    @Override
    public void onLoadMore() {
        loadActivities(page);
    }

    @Override
    public void onRefresh() {
        swl.setRefreshing(true);
        // Page 0 restarts paging, and setPageData receives pageNo 0 for this load.
        loadActivities(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so an entry changed from its detail page or a dialog
        // is refreshed. With nothing saved it returns at once.
        handleDuoDuoDismiss();
    }

    private void loadActivities(final int pageNo) {
        // Recorded before the request is sent; it is replaced only if the response is ok.
        page = pageNo;
        ObservableHelper.getInstance().subscribeCommon(new DuoDuoModel().getUserActivities(pageNo), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult bean) {
                if (bean.isOk()) {
                    List<DuoDuo> duoDuos = bean.parseList(DuoDuo.class);
                    // Hands the parsed rows and pageNo to AdapterPageUtils to fill the adapter.
                    // Its return value is what the next onLoadMore requests.
                    page = AdapterPageUtils.setPageData(adapter, duoDuos, pageNo);
                }
            }
        });
    }

    // Reloads the last clicked item so its state is current after returning from a detail or dialog.
    private void handleDuoDuoDismiss() {
        try {
            // ID 0 or position -1 means nothing is saved, so there is nothing to reload.
            if (DataInfo.MY_DUO_DUO_ID == 0 || DataInfo.MY_DUO_DUO_P == -1) return;
            // With a missing or empty list the saved values stay untouched for a later call.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                // Reloads only when the row at the saved position still holds the saved id; if
                // another entry now sits there, the state is just cleared. A position past the end
                // of the list throws into the outer catch, which also clears.
                if (adapter.getData().get(DataInfo.MY_DUO_DUO_P).getActivity_id() == DataInfo.MY_DUO_DUO_ID) {
                    ObservableHelper.getInstance().subscribeCommon(new DuoDuoModel().getActivityDetailWithUserId(DataInfo.MY_DUO_DUO_ID),
                            new CommonObserver<HttpResult>() {
                                @Override
                                protected void onFailed() {
                                    // A failed request drops the saved entry instead of leaving it
                                    // for the next resume.
                                    DataInfo.cleanDuoDuo();
                                }

                                @Override
                                protected void onData(HttpResult bean) {
                                    try {
                                        if (bean.isOk()) {
                                            DuoDuo duoDuo = bean.parseObject(DuoDuo.class);
                                            // Replaces every list element equal to the old row
                                            // with the fetched one, then redraws only the saved
                                            // position.
                                            Collections.replaceAll(adapter.getData(), adapter.getData().get(DataInfo.MY_DUO_DUO_P), duoDuo);
                                            adapter.notifyItemChanged(DataInfo.MY_DUO_DUO_P);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Cleared whether or not the response was ok or the swap
                                    // threw.
                                    DataInfo.cleanDuoDuo();
                                }
                            });
                } else {
                    DataInfo.cleanDuoDuo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DataInfo.cleanDuoDuo();
        }
    }
}
