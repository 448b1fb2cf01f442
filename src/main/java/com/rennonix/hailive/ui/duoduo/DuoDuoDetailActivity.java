/*
 * Shows one activity's detail screen in one of two modes chosen by the launching intent: a header
 * (banner, goods info, a rank panel and an embedded web page) and a footer (rules, end time,
 * no-data and retry text) around a receive list in a swipe-refresh RecyclerView. initContent
 * builds the dialogs, header and footer and attaches them to the adapter. Each onResume,
 * pull-to-refresh or type-3 event message goes through onRefresh to loadDetail, which fetches the
 * detail through DuoDuoModel and, on an ok response, stores it in duoDuo and rebinds everything
 * with bindDetail. The mode field picks both the request (mode 1 uses the user-specific one and
 * needs login) and which rank panel bindDetail fills. Scrolling switches the title bar between
 * transparent and opaque once the list is more than 64dp from its start.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.duoduo.DuoDuo;
import com.rennonix.hailive.bean.duoduo.DuoDuoReceive;
import com.rennonix.hailive.net.ApiConfig;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.DuoDuoModel;
import com.rennonix.hailive.ui.activitys.ImagePagerActivity;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.ShareDispatcher;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.widget.AppJsBridge;
import com.rennonix.hailive.widget.TitleBar;
import com.rennonix.hailive.widget.X5WebView;
import com.rennonix.hailive.widget.dialog.DuoDuoMakeCouponDialog;
import com.rennonix.hailive.widget.dialog.DuoDuoShareDialog;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;

import io.reactivex.Observable;

import java.util.ArrayList;

public class DuoDuoDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts with no rows; initContent adds the header and footer, and refreshReceiveList appends
     * rows.
     */
    private DuoDuoReceiveAdapter adapter;

    /**
     * Read from the "activity_id" extra (0 if absent) and used in both detail requests, the web
     * page URL and every dialog call.
     */
    private int activityId;
    /**
     * 0 分享金领取榜
     * 1 好友助力榜
     */
    private int mode;


    /**
     * Null until the first ok detail response, and replaced by each later one; while null,
     * bindDetail only switches the rank panel and returns.
     */
    private DuoDuo duoDuo;

    /**
     * Both dialogs are created in initContent, before any of the listeners that show them can be
     * clicked.
     */
    private DuoDuoShareDialog shareDialog;
    private DuoDuoMakeCouponDialog couponDialog;

    /**
     * Kept as a field so the scroll listener can read getOffsetToStart from it.
     */
    private VirtualLayoutManager layoutManager;

    /**
     * The two extras written here are the keys readIntentArgs reads back, so renaming one side
     * breaks the other.
     */
    public static void start(Context context,int activityId, int mode) {
        Intent intent = new Intent(context, DuoDuoDetailActivity.class);
        intent.putExtra("activity_id",activityId);
        intent.putExtra("mode",mode);
        context.startActivity(intent);
    }

    /**
     * Assigned by DuoDuoDetailActivity_ViewBinding, which is why these fields are not private.
     */
    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.swl)
    public SwipeRefreshLayout swl;

    @BindView(R.id.title_bar)
    public TitleBar titleBar;

    /**
     * Inflated in initContent; every header widget below is looked up from it in bindHeaderViews,
     * not from the activity layout.
     */
    private View headerView;

    private TextView bannerCountText;
    private LinearLayout rewardRankLayout;
    private TextView totalRewardLabel;
    private TextView totalGoldText;
    private TextView remainingGoldText;
    private ProgressBar progressBar;

    private LinearLayout friendRankLayout;
    private LinearLayout unclaimedLayout,claimedLayout;
    private TextView totalRewardDescText, progressDescText,priceText;
    private ProgressBar friendProgressBar;
    private X5WebView webView;
    /**
     * Unlike the header and footer widgets, these two buttons come from the activity layout
     * through findViewById in initContent.
     */
    private TextView makeCouponButton;
    private TextView actionButton;

    private TextView ruleText;
    private LinearLayout topContentLayout;
    private LinearLayout bottomContentLayout;
    private TextView endTimeText;
    private TextView goodsNameText;
    private TextView addressText;
    private TextView extraText;
    private TextView rankTitleText;
    private TextView noDataText;
    private TextView refreshText;
    private ImageView bannerImage;

    /**
     * Shows the spinner, then one second later on the main thread appends ten rows from
     * createDummyReceives, hides the spinner and shows the content blocks with the retry text
     * hidden; each call appends another ten rather than replacing the list.
     */
    private void refreshReceiveList() {
        swl.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.addData(createDummyReceives());
                swl.setRefreshing(false);
                updateVisibility(true,false);
            }
        },1000);
    }

    /**
     * hasData shows or hides both the header's top block and the footer's bottom block together;
     * failed decides which one of the no-data and retry texts is visible, so exactly one of the
     * two always shows.
     */
    private void updateVisibility(boolean hasData,boolean failed) {
        topContentLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        bottomContentLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        noDataText.setVisibility(failed ? View.GONE : View.VISIBLE);
        refreshText.setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds ten DuoDuoReceive instances with no fields set.
     */
    private ArrayList<DuoDuoReceive> createDummyReceives() {
        ArrayList<DuoDuoReceive> list = new ArrayList<>();
        for (int i=0;i<10;i++) {

            DuoDuoReceive receive = new DuoDuoReceive();
            list.add(receive);
        }
        return list;
    }

    /**
     * Called after every ok load; it first rewires both buttons' listeners and resets their
     * visibility, so the mode and status branches below only override what differs.
     */
    private void bindDetail() {
        // The rank panel depends only on mode, so it is switched before the null check and shows
        // even before any detail has loaded.
        updateRankHeader();

        if (duoDuo == null) return;

        titleBar.setCenterText(duoDuo.getGoods_name());

        // With at least one banner URL, only the first image is loaded and the counter reads
        // "1/n", e.g. "1/3" for three URLs; a tap opens the full-screen pager over the whole list
        // starting at index 0.
        if (duoDuo.getGoods_adv_url_array() != null && duoDuo.getGoods_adv_url_array().size() > 0) {
            ImageLoader.loadDefault(this,duoDuo.getGoods_adv_url_array().get(0),bannerImage);
            bannerCountText.setText("1/" + duoDuo.getGoods_adv_url_array().size());
            bannerCountText.setVisibility(View.VISIBLE);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerConfig config = new PictureViewerConfig.Builder()
                            .setImageList((ArrayList<String>) duoDuo.getGoods_adv_url_array())
                            .setPosition(0)
                            .setFolder("pictureviewer")
                            .setShowIndicator(true)
                            .setAllowSave(true)
                            .build();
                    ImagePagerActivity.start(context, config);
                }
            });
        } else {
            // Without images the counter is hidden and any listener from an earlier bind is
            // removed, so a tap does nothing.
            bannerCountText.setVisibility(View.GONE);
            bannerImage.setOnClickListener(null);
        }

        StringUtils.showDescription(duoDuo.getActivity_describe());
        ruleText.setText(duoDuo.getRule());
        goodsNameText.setText(duoDuo.getGoods_name());
        addressText.setText(duoDuo.getAddress());
        // Default wiring: the coupon button opens the coupon dialog and the main button the share
        // dialog; the mode 1 branches below may replace the main button's listener.
        makeCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.showForActivity(activityId);
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.showForActivity(activityId);
            }
        });
        // The coupon button starts hidden on each bind; only mode 1, in progress, with myNum above
        // 0 but below maxNum, shows it again.
        makeCouponButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);


        endTimeText.setText("截止日期: " + TimeFormatUtils.formatDateTime(duoDuo.getEnd_time()));


        // The bar's maximum is the total and its progress the remaining amount, both truncated to
        // int, so a total of 100.5 and a remainder of 30.9 draw 30 of 100 and the bar shrinks as
        // money is claimed.
        if (mode == 0) {
            totalRewardLabel.setText("分享金总额(单个商品价值" +duoDuo.getGoods_price() + "元)");
            totalGoldText.setText(duoDuo.getTotal_gold() + "元");
            remainingGoldText.setText("剩余分享金" + duoDuo.getSurplus_total_gold() + "元");
            progressBar.setMax((int) duoDuo.getTotal_gold());

            // The animated setProgress overload exists only from API 24, so older devices jump to
            // the value.
            if (Build.VERSION.SDK_INT >= 24) {
                progressBar.setProgress((int) duoDuo.getSurplus_total_gold(), true);
            } else {
                progressBar.setProgress((int) duoDuo.getSurplus_total_gold());
            }

            // Status 0 enables the button with a free-claim label and a yellow bar; statuses 1 and
            // 4 disable it with an ended or used-up label and a grey bar; any other status keeps
            // the label and enabled state left by an earlier bind.
            if (duoDuo.getStatus() == 0) {
                actionButton.setText("立即免费领取");
                actionButton.setEnabled(true);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.duoduo_yellow_progress_drawable));
            } else if (duoDuo.getStatus() == 1) {
                actionButton.setText("活动已结束");
                actionButton.setEnabled(false);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.duoduo_grey_progress_drawable));
            } else if (duoDuo.getStatus() == 4) {
                actionButton.setText("分享金已被领取完");
                actionButton.setEnabled(false);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.duoduo_grey_progress_drawable));
            }


        } else if (mode == 1) {

            // Starts with the unclaimed block; the user_status check at the end swaps it for the
            // claimed block.
            unclaimedLayout.setVisibility(View.VISIBLE);
            claimedLayout.setVisibility(View.GONE);

            friendProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.duoduo_blue_progress_drawable));
            // Maximum is goods price times the obtainable count, progress the user's gold; e.g.
            // price 10 and count 3 give a maximum of 30, so user gold 12 fills 40% of the bar.
            friendProgressBar.setMax((int) (duoDuo.getGoods_price() * duoDuo.getGoods_get_number()));
            friendProgressBar.setProgress((int) duoDuo.getUser_gold());

            // Html.fromHtml renders the font tag so only the remaining amount shows in #ff6539.
            totalRewardDescText.setText(Html.fromHtml("总分享金" + duoDuo.getTotal_gold() + "元，剩余" +
                    "<font color='#ff6539'>" + duoDuo.getSurplus_total_gold() + "</font>元"));

            // Set with setText rather than appended, so the append calls in the status-0 branch
            // extend a fresh string on each bind.
            progressDescText.setText(Html.fromHtml("你已获得<font color='#ff6539'>" + duoDuo.getUser_gold() + "</font>元"));


            if (duoDuo.getStatus() == 0) {
                //进行中
                if (duoDuo.getMyNum() > 0) {

                    // Once myNum reaches maxNum the button offers the reward and opens the coupon
                    // dialog; below it the text names cprice and myNum + 1, e.g. myNum 1 and
                    // cprice 5 say 5 more yuan gets 2 shares, and the coupon button appears.
                    if (duoDuo.getMyNum() >= duoDuo.getMaxNum()) {
                        progressDescText.append("，可领取" + duoDuo.getMaxNum() + "份福利");
                        actionButton.setText("立即领取福利");
                        actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                couponDialog.showForActivity(activityId);
                            }
                        });

                    } else {
                        progressDescText.append("，还差" + (duoDuo.getCprice()) + "元可领取" + (duoDuo.getMyNum() + 1) +"份");
                        makeCouponButton.setVisibility(View.VISIBLE);
                        actionButton.setText("分享领取分享金");
                    }

                } else {
                    // With no shares yet only the missing amount is appended, and the coupon
                    // button stays hidden.
                    progressDescText.append("，还差" + (duoDuo.getCprice()) + "元");
                    actionButton.setText("分享领取分享金");
                }

            } else if (duoDuo.getStatus() == 1) {
                // Ended and used-up states replace the progress text entirely rather than
                // appending, grey the bar and disable the button.
                progressDescText.setText("活动已截止");
                friendProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.duoduo_grey_progress_drawable));
                actionButton.setEnabled(false);
                actionButton.setText("活动已截止");
            } else if (duoDuo.getStatus() == 4) {
                progressDescText.setText("分享金已被领取完");
                friendProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.duoduo_grey_progress_drawable));
                actionButton.setEnabled(false);
                actionButton.setText("分享金已被领取完");

            }

            // user_status 1 overrides every branch above: it shows the claimed block valued at
            // coupons_number times goods_price (2 coupons at price 10 give 20), re-enables the
            // button and points it at DuoDuoFuliActivity.
            if (duoDuo.getUser_status() == 1) {
                unclaimedLayout.setVisibility(View.GONE);
                claimedLayout.setVisibility(View.VISIBLE);
                priceText.setText("¥" + (duoDuo.getCoupons_number() * duoDuo.getGoods_price()));
                makeCouponButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setEnabled(true);
                actionButton.setText("已领取" +(duoDuo.getCoupons_number() * duoDuo.getGoods_price()) + "元福利，立即查看");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DuoDuoDetailActivity.this,DuoDuoFuliActivity.class));
                    }
                });

            }
        }
    }

    /**
     * Hides both panels, then shows the one for mode with its title; any mode other than 0 or 1
     * leaves both hidden and the title unchanged.
     */
    private void updateRankHeader() {
        rewardRankLayout.setVisibility(View.GONE);
        friendRankLayout.setVisibility(View.GONE);

        if (mode == 0) {
            rewardRankLayout.setVisibility(View.VISIBLE);
            rankTitleText.setText("分享金领取榜");
        } else if (mode == 1) {
            friendRankLayout.setVisibility(View.VISIBLE);
            rankTitleText.setText("好友助力榜");
        }
    }

    /**
     * Must run after headerView is inflated and after activityId is read, since it looks every
     * widget up from headerView and builds the page URL from activityId before loading it.
     */
    private void bindHeaderViews() {
        topContentLayout = headerView.findViewById(R.id.top_content_layout);
        rankTitleText = headerView.findViewById(R.id.rank_title_text);
        bannerImage = headerView.findViewById(R.id.banner_image);
        goodsNameText = headerView.findViewById(R.id.goods_name_text);
        addressText = headerView.findViewById(R.id.address_text);
        extraText = headerView.findViewById(R.id.extra_text);
        bannerCountText = headerView.findViewById(R.id.banner_count_text);
        rewardRankLayout = headerView.findViewById(R.id.reward_rank_layout);
        totalRewardLabel = headerView.findViewById(R.id.total_reward_label);
        totalGoldText = headerView.findViewById(R.id.total_gold_text);
        remainingGoldText = headerView.findViewById(R.id.remaining_gold_text);
        progressBar = headerView.findViewById(R.id.progress_bar);
        friendRankLayout = headerView.findViewById(R.id.friend_rank_layout);
        unclaimedLayout = headerView.findViewById((R.id.unclaimed_layout));
        claimedLayout = headerView.findViewById(R.id.claimed_layout);
        totalRewardDescText = headerView.findViewById(R.id.total_reward_desc_text);
        progressDescText = headerView.findViewById(R.id.progress_desc_text);
        priceText = headerView.findViewById(R.id.price_text);
        friendProgressBar = headerView.findViewById(R.id.friend_progress_bar);

        webView = headerView.findViewById(R.id.web_view);

        // For example, activity id 42 gives activityUrl followed by "?activity_id=42".
        String url = ApiConfig.activityUrl + "?activity_id=" + activityId;
        com.orhanobut.logger.Logger.d("activity_url==" + url);

        // Wide viewport with overview mode lays the page out at its own width and scales it to
        // fit; DOM storage, database and app cache are on, file access is off, and JavaScript is
        // on so page scripts can reach the "APP" bridge.
        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);

        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(true);

        webSetting.setCacheMode(-1);

        webSetting.setAllowFileAccess(false);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same host as activityUrl stay in this web view; a URL whose host is
                // null or different falls through to the external branch.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(Uri.parse(ApiConfig.activityUrl).getHost())) {
                    return false;
                }
                // Other sites open outside the app, away from the APP bridge.
                try {
                    // If no installed app can open the URL the exception is only printed; true is
                    // still returned, so the web view does not load it either.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After every finished page, appends a viewport meta tag of width=device-width to
                // the page head through a javascript: URL.
                view.loadUrl("javascript:" +
                        "var meta = document.createElement('meta'); " +
                        "meta.setAttribute('name', 'viewport'); " +
                        "meta.setAttribute('content', 'width=device-width'); " +
                        "document.getElementsByTagName('head')[0].appendChild(meta);");
            }
        });

        // Exposes AppJsBridge to page scripts under the name APP; it is registered before loadUrl
        // so the first page can call it.
        webView.addJavascriptInterface(new AppJsBridge(this), "APP");
        webView.loadUrl(url);
    }


    /**
     * Mode 1 requests the user-specific detail, any other mode the plain one; only an ok body
     * replaces duoDuo and rebinds, otherwise the previous detail and header stay as they were.
     */
    private void loadDetail() {
        Observable call = null;
        if (mode == 1) {
            call = new DuoDuoModel().getActivityDetailWithUserId(activityId);
        } else {
            call = new DuoDuoModel().getActivityDetail(activityId);
        }
        ObservableHelper.getInstance().subscribeCommon(call, new CommonObserver<HttpResult>(swl) {
            @Override
            protected void onData(HttpResult body) {
                if (body.isOk()) {
                    duoDuo = body.parseObject(DuoDuo.class);

                    bindDetail();
                }
            }
        });
    }

    /**
     * Missing extras fall back to activity 0 and mode 0.
     */
    @Override
    protected void readIntentArgs() {
        activityId = getIntent().getIntExtra("activity_id", 0);
        mode  = getIntent().getIntExtra("mode", 0);
    }

    /**
     * Order matters: the adapter and dialogs exist before any listener can use them, the two
     * buttons are found before a load can reach bindDetail, and headerView is inflated before
     * bindHeaderViews reads from it.
     */
    @Override
    protected void initContent() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The title bar starts transparent while the list is at its start; the scroll listener
        // below switches it.
        titleBar.setModeAlpha(0);

        titleBar.getRightGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.showForActivity(activityId);
            }
        });

        swl.setOnRefreshListener(this);
        swl.setColorSchemeResources(R.color.main_color, R.color.main_color);
        // The spinner scales in and travels between 50 and 200 pixels from the top instead of
        // starting at the edge.
        swl.setProgressViewOffset(true, 50, 200);

        adapter = new DuoDuoReceiveAdapter(this, null);

        shareDialog = new DuoDuoShareDialog(this);
        couponDialog = new DuoDuoMakeCouponDialog(this);

        makeCouponButton = findViewById(R.id.make_coupon_button);
        actionButton = findViewById(R.id.action_button);

        // Inflated with rv's parent only for layout params (not attached), then handed to the
        // adapter as its header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_duoduo_detail, (ViewGroup) rv.getParent(),false);
        bindHeaderViews();

        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_duoduo_detail,(ViewGroup)rv.getParent(),false);
        bottomContentLayout = footerView.findViewById(R.id.bottom_content_layout);
        endTimeText = footerView.findViewById(R.id.end_time_text);
        ruleText = footerView.findViewById(R.id.rule_text);
        noDataText = footerView.findViewById(R.id.no_data_text);
        refreshText = footerView.findViewById(R.id.refresh_text);

        // The retry text reloads the receive list, not the detail.
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshReceiveList();
            }
        });

        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);

        layoutManager = new VirtualLayoutManager(this);
        rv.setLayoutManager(layoutManager);

        rv.setAdapter(adapter);

        // 64dp converted once to pixels; at a density of 3 the threshold is 192 px.
        int offset = StringUtils.dp2px(this, 64);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Beyond the threshold the title bar turns opaque; at or below it, transparent
                // again.
                int offset1 = layoutManager.getOffsetToStart();

                if (offset1 > offset) {
                    titleBar.setModeAlpha(1);
                } else {
                    titleBar.setModeAlpha(0);
                }
            }
        });


        // Shows the rank panel for mode at once, before any detail has arrived.
        updateRankHeader();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duoduo_detail;
    }

    /**
     * Only mode 1 requires login, matching loadDetail's use of the user-specific request in that
     * mode.
     */
    @Override
    protected boolean needLogin() {
        return mode == 1;
    }

    /**
     * No presenter: this screen calls DuoDuoModel directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Needed for onEventMessage to receive messages.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventMessage(EventMessage eventMessage) {
        // 3: duoduo dismiss message
        if (eventMessage.getType() == 3) {
            com.orhanobut.logger.Logger.d("收到 duoduoDismiss消息");
            onRefresh();
        }
    }

    /**
     * Shared entry for swipe, resume and event reloads; it sets the spinner itself because
     * onResume and onEventMessage call it directly rather than through the gesture.
     */
    @Override
    public void onRefresh() {
        swl.setRefreshing(true);
        loadDetail();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ShareDispatcher.dispatchPendingShare(DuoDuoDetailActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }


}
