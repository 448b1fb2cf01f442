/*
 * Shows a paged, pull-to-refresh list of activities under a header with a cover image and two
 * links, and restyles itself from a server config. initContent builds the header and list, then
 * onRefresh loads page 0 while loadActivityConfig fetches the color, cover and rule text.
 * Load-more requests currentPage, which AdapterPageUtils.setPageData updates after each page
 * arrives. DuoDuoAdapter records the tapped item's id and position in DataInfo statics. onResume
 * reads them and, if that item still sits at that position, refetches its detail and swaps it into
 * the list, clearing the record in every path it takes.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.duoduo.DuoDuo;
import com.rennonix.hailive.bean.duoduo.DuoDuoConfig;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ShareDispatcher;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.mvp.model.DuoDuoModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.widget.TitleBar;

import java.util.Collections;
import java.util.List;

/**
 * 多多活动列表界面
 */
public class DuoDuoActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.swl)
    public SwipeRefreshLayout swl;
    @BindView(R.id.tb)
    public TitleBar titleBar;
    private DuoDuoAdapter adapter;
    private VirtualLayoutManager layoutManager;
    private ImageView adCover;
    /**
     * Page to request next; set to the requested page before each load and replaced by what
     * setPageData returns on success.
     */
    private int currentPage;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; every request here goes straight through ObservableHelper.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_duoduo;
    }

    /**
     * 活动配置
     */
    private void loadActivityConfig() {
        ObservableHelper.getInstance().subscribeCommon(new DuoDuoModel().getActivityConfig(), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult httpResult) {
                if (httpResult.isOk()) {
                    final DuoDuoConfig config = httpResult.parseObject(DuoDuoConfig.class);
                    // The background color string must be in a form Color.parseColor accepts, such
                    // as #RRGGBB.
                    applyThemeColor(Color.parseColor(config.getBackground_color()));
                    ImageLoader.loadImage(DuoDuoActivity.this, config.getAdv_url(), adCover, R.mipmap.icon_default);
                    StringUtils.copyToClipboard(config.getRule());
                    // The rule text is copied to the clipboard and shown as the title bar's right
                    // text; tapping that area opens rule_url with the rule text as its title.
                    titleBar.setRight_text(config.getRule());
                    titleBar.getRightGroup().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebNavigator.openWeb(DuoDuoActivity.this, config.getRule_url(), config.getRule());

                        }
                    });
                }
            }
        });
    }

    /**
     * 活动列表数据
     */
    private void loadActivities(final int page) {
        // Recorded before the request, so if it fails the next load-more asks for this same page
        // again.
        currentPage = page;
        ObservableHelper.getInstance().subscribeCommon(new DuoDuoModel().getActivties(page), new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult httpResult) {
                if (httpResult.isOk()) {
                    List<DuoDuo> list = httpResult.parseList(DuoDuo.class);
                    // The returned value is taken as the next page for onLoadMore.
                    currentPage = AdapterPageUtils.setPageData(adapter, list, page);
                }
            }
        });
    }

    @Override
    protected void initContent() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarHelper.setStatusBarTransparent(this);
        StatusBarHelper.applyStatusBarPadding(this, swl);
        // Mode 0 to start; the scroll listener below switches between 0 and 1.
        titleBar.setModeAlpha(0);
        swl.setOnRefreshListener(this);
        swl.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        // The spinner scales in and travels from 50px to 200px from the top.
        swl.setProgressViewOffset(true, 50, 200);
        adapter = new DuoDuoAdapter(this, null);
        // The parent is passed for layout params, but nothing is attached because the adapter adds
        // the view as a header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.duoduo_ad_layout, (ViewGroup) rv.getParent(), false);
        adCover = headerView.findViewById(R.id.iv);
        headerView.findViewById(R.id.tv_duoduo_jilu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DuoDuoActivity.this, MyDuoDuoActivity.class));
            }
        });
        headerView.findViewById(R.id.tv_duoduo_fuli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DuoDuoActivity.this, DuoDuoFuliActivity.class));
            }
        });
        // The header takes an adapter position, which is why the adapter subtracts the header
        // count when it records a position.
        adapter.addHeaderView(headerView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        layoutManager = new VirtualLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Zero selects the default color until the config request supplies one.
        applyThemeColor(0);
        // 64dp in pixels; at density 2.0 this is 128px.
        final int threshold = StringUtils.dp2px(this, 64.0F);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rechecked on every scroll event: once the offset from the list start passes the
                // threshold the title bar uses mode 1, and below it mode 0.
                if (layoutManager.getOffsetToStart() > threshold) {
                    titleBar.setModeAlpha(1);
                } else {
                    titleBar.setModeAlpha(0);
                }
            }
        });
        // The list and the config load independently, so either can arrive first.
        onRefresh();
        loadActivityConfig();
    }

    private void applyThemeColor(int themeColor) {
        // Zero means no color was given, so the opaque default is used instead.
        if (themeColor == 0) {
            themeColor = 0xff180b50;
        }
        // setNavigationBarColor only exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(themeColor);
        }
        swl.setBackgroundColor(themeColor);
    }

    @Override
    public void onLoadMore() {
        loadActivities(currentPage);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onRefresh() {
        swl.setRefreshing(true);
        // A refresh always restarts at page 0.
        loadActivities(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ShareDispatcher.dispatchPendingShare(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // An ID of 0 or a position of -1 means nothing was recorded; this early return, unlike
            // the other paths, leaves DataInfo as it is.
            if (DataInfo.MY_DUO_DUO_ID == 0 || DataInfo.MY_DUO_DUO_P == -1 || adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
                return;
            }
            // The detail is refreshed only if the item at the recorded position still has the
            // recorded id. A position past the end throws here and is caught below.
            if (adapter.getData().get(DataInfo.MY_DUO_DUO_P).getActivity_id() == DataInfo.MY_DUO_DUO_ID) {
                ObservableHelper.getInstance().subscribeCommon(new DuoDuoModel().getActivityDetail(DataInfo.MY_DUO_DUO_ID), new CommonObserver<HttpResult>() {
                    @Override
                    protected void onData(HttpResult httpResult) {
                        try {
                            if (httpResult.isOk()) {
                                DuoDuo duoDuo = httpResult.parseObject(DuoDuo.class);
                                // replaceAll swaps every element equal to the old item for the
                                // fetched one.
                                Collections.replaceAll(adapter.getData(), adapter.getData().get(DataInfo.MY_DUO_DUO_P), duoDuo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cleared after success and after a parse failure, and onFailed clears it
                        // too, so the record is used once.
                        DataInfo.cleanDuoDuo();

                    }

                    @Override
                    protected void onFailed() {
                        DataInfo.cleanDuoDuo();
                    }
                });
            } else {
                DataInfo.cleanDuoDuo();

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the check also clears the record.
            DataInfo.cleanDuoDuo();
        }
    }
}
