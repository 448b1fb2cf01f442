/*
 * Shows one special topic as a paged list of news items under a header that holds an image banner,
 * a title, an optional description and a like count, with a share-and-collect dialog behind the
 * title bar's right group. Pull-to-refresh, which is also started automatically on entry, loads
 * page 0. That first page fills the header, the like state and the dialog, while load-more passes
 * on the page value saved from the previous response. The like button and the dialog's hide
 * listener both go through doZan, which sends signed-out users to login and otherwise posts the
 * like. The load callbacks and the click handlers share specialData, page, zanCount and
 * shareDialog.
 */
package com.rennonix.hailive.ui.zhuanti;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.ZuantiData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.animation.AnimationStarter;
import com.rennonix.hailive.util.animation.ZanAnimation;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.mvp.presenter.HomeRecommendPresenter;
import com.rennonix.hailive.ui.adapters.SuperAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.bannar.Banner;
import com.rennonix.hailive.widget.bannar.BannerAdapter2;
import com.rennonix.hailive.widget.dialog.HaiShareMoreDialog;
import com.rennonix.hailive.wxapi.ShareHelper;

import java.util.List;

public class ZhuantiActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private SuperAdapter listAdapter;

    private String specialId = "";
    private HaiShareMoreDialog shareDialog;
    private View headerView;
    private Banner banner;
    private TextView tvTitle, tvContent;
    private ZuantiData specialData;
    /**
     * page holds the value AdapterPageUtils returned for the last load and is sent back unchanged
     * by onLoadMore; zanCount is the like count from the last page-0 load, which doZan displays as
     * zanCount + 1.
     */
    private int page, zanCount;
    /**
     * Zero selects the not-liked icon; any other value selects the liked icon.
     */
    private int zanFlag;

    /**
     * pageFlag 0 is a full refresh that rebuilds the header and dialog; any other value only
     * appends list items through AdapterPageUtils.
     */
    private void loadSpecial(final int pageFlag) {
        ObservableHelper.getInstance().subscribe(new CommonModel().getSpecial(specialId, pageFlag), new CommonObserver<HttpResult>(refreshLayout) {
            @Override
            protected void onData(HttpResult responseBody) {
                if (responseBody.isSuccess()) {
                    specialData = responseBody.parseObject(ZuantiData.class);
                    List<HomeNewsData> homeData = specialData.getList();
                    page = AdapterPageUtils.setPageData(listAdapter, homeData, pageFlag);
                    // Header, like state and dialog are set only on page 0, so load-more responses
                    // leave them as they were.
                    if (pageFlag < 1) {
                        // The header count check keeps repeated refreshes from stacking a second
                        // copy of the header.
                        if (listAdapter.getHeaderLayoutCount() == 0) {
                            listAdapter.addHeaderView(headerView);
                        }
                        tvTitle.setText(specialData.getTitle() + "");
                        // An empty description hides its line instead of leaving a blank gap.
                        if (StringUtils.isEmpty(specialData.getContent())) {
                            tvContent.setVisibility(View.GONE);
                        } else {
                            tvContent.setText(specialData.getContent());
                            tvContent.setVisibility(View.VISIBLE);
                        }

                        zanCount = specialData.getCount_zan();
                        tv_zan.setText(StringUtils.formatCount(zanCount, "赞"));
                        setupBanner(specialData.getImages());

                        zanFlag = specialData.getZan();
                        if (zanFlag == 0) {
                            iv_zan.setImageResource(R.drawable.corner_wslw);
                        } else {
                            iv_zan.setImageResource(R.drawable.corner_yzan);
                        }
                        // The dialog is built once and reused, but its share, collect and like
                        // data are reset on every page-0 load.
                        if (shareDialog == null) {
                            shareDialog = new HaiShareMoreDialog(context);
                        }
                        shareDialog.setShareData(specialData.getShare(), "special", specialData.getTitle(), specialData.getId(), "");
                        shareDialog.enableCollect();
                        shareDialog.updateFavoriteState(specialData.getCollect() == 1);
                        // Tapping the dialog's hide entry calls doZan; closing the dialog sends
                        // nothing.
                        shareDialog.setHideListener(new HaiShareMoreDialog.OnHideListener() {
                            @Override
                            public void onHide() {
                                doZan();
                            }
                        });
                        shareDialog.updateLikeState(specialData.getZan() == 1);
                    }
                }
            }
        });
    }

    /**
     * Each page-0 load builds a new adapter from the response's image list and restarts the
     * banner; bindTitle is left empty, so no captions appear.
     */
    private void setupBanner(List<String> images) {
        BannerAdapter2<String> adapter = new BannerAdapter2<String>(images) {
            @Override
            protected void bindTitle(TextView tvTitle, String data) {

            }


            @Override
            public void bindImage(ImageView imageView, String imageUrl) {
                // Each image gets 15 dp of padding on every side and a corner radius of 4 before
                // loading.
                int padding = StringUtils.dpToPx(ZhuantiActivity.this, 15.0F);
                imageView.setPadding(padding, padding, padding, padding);
                ImageLoader.loadRoundedAll(context, imageUrl, imageView, 4);
            }
        };
        banner.setBannerAdapter(adapter);
        banner.start();

    }

    /**
     * Signed-out users go to LoginActivity with no request sent; otherwise the like is posted for
     * specialId and the current user.
     */
    public void doZan() {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        LogZanModel model = new LogZanModel();
        ObservableHelper.getInstance().subscribe(model.doZanSpecial(UserSession.getUserId(), specialId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult responseBody) {
                // Only status 200 updates the count text and the dialog's like state.
                if (responseBody.getStatus() == 200) {
                    // The displayed count is zanCount + 1, for example 12 shows as 13, while
                    // zanCount itself is not changed.
                    tv_zan.setText(StringUtils.formatCount(zanCount + 1, "赞"));
                    if (shareDialog != null) {
                        shareDialog.updateLikeState(true);
                    }
                }


                // The liked icon and the 1000 ms animation sit outside the status check, so they
                // run for every response delivered to onData.
                iv_zan.setImageResource(R.drawable.corner_yzan);
                AnimationStarter.start(new ZanAnimation())
                        .setDuration(1000L)
                        .into(iv_zan);
            }
        });
    }

    @Override
    protected HomeRecommendPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhanti;
    }

    @Override
    protected void readIntentArgs() {
        // getStringExtra returns null when the caller passed no "id", which replaces the empty
        // default.
        specialId = getIntent().getStringExtra("id");
    }

    /**
     * Views, adapter and header must all exist before autoRefresh, because the refresh callback
     * fills them.
     */
    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        titleBar.getRightGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog exists only after the first successful page-0 load, so earlier taps
                // do nothing.
                if (specialData != null && shareDialog != null) {
                    shareDialog.show();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new SuperAdapter(this, null, SuperAdapter.MODE_VIDEO);
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        // The header is inflated without a parent and is attached to the adapter later, on the
        // first page-0 load.
        headerView = View.inflate(context, R.layout.layout_header_zhuanti, null);
        banner = headerView.findViewById(R.id.banner);
        tvTitle = headerView.findViewById(R.id.item_title);
        tvContent = headerView.findViewById(R.id.item_type);


        refreshLayout.setOnRefreshListener(this);
        // autoRefresh triggers onRefresh, which calls loadSpecial(0) to load the first page.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onLoadMore() {
        loadSpecial(page);
    }

    /**
     * btn_share opens ShareHelper's dialog from the share fields, separate from the title bar's
     * shareDialog, and does nothing until the data has loaded.
     */
    @OnClick({R.id.btn_share,R.id.btn_like_container})
    void onClick(View view){
        switch (view.getId()){
            case R.id.btn_like_container:
                doZan();
                break;
            case R.id.btn_share:
                if (specialData != null) {
                    ShareHelper.showShareDialog(context, specialData.getShare().getTitle(), specialData.getShare().getDescribe(), specialData.getShare().getUrl(), specialData.getShare().getImg(), "special", specialData.getId());
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadSpecial(0);
    }
}
