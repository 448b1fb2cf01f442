/*
 * Lists users for one feature id under a title supplied by the caller. start() passes the id and
 * title as extras and readIntentArgs() reads them back. initContent() sets the title, an empty
 * InvitationAdapter and a pull-to-refresh listener. It then calls autoRefresh, so the first load
 * runs through the same loadUsers path as a manual pull. loadUsers() requests the feature list for
 * the current user id and this id, and replaces the adapter data on success.
 */
package com.rennonix.hailive.ui.activitys.user;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.UserBean;
import com.rennonix.hailive.bean.home.IndexFeatureByType;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.HomeOneModel;
import com.rennonix.hailive.ui.adapters.InvitationAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.TitleBar;

import java.util.List;

public class MoreUserActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    @BindView(R.id.rv)
    RecyclerView rv;
    String id,title;
    InvitationAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_swl_rv;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void readIntentArgs() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initContent() {

        // A missing or empty title keeps the title bar's own text.
        if(!StringUtils.isEmpty(title)) titleBar.setCenterText(title);

        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadUsers();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; loadUsers fills it through setNewData.
        adapter = new InvitationAdapter(null,null);
        rv.setAdapter(adapter);
        // Fires the refresh listener, so the first request goes through loadUsers without a
        // separate call.
        swl.autoRefresh();
    }

    private void loadUsers() {
        ObservableHelper.getInstance()
                .subscribeCommon(new HomeOneModel().get_index_feature_with_type(UserSession.getUserId(),id)
                        , new CommonObserver<HttpResult>(swl) {
                            @Override
                            protected void onData(HttpResult httpResult) {
                                // A failed result leaves the current list in place. A successful
                                // one replaces the whole list rather than appending to it.
                                if (httpResult.isSuccess()) {
                                    List<UserBean> list = httpResult.parseObject(IndexFeatureByType.class).getData();
                                    adapter.setNewData(list);
                                }
                            }
                        });
    }

    public static void start(Context context, String id,String title) {
        Intent intent = new Intent(context, MoreUserActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

}
