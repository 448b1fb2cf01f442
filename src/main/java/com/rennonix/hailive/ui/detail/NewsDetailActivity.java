/*
 * Shows one news item: a header with the article web page, author details, ads and related news,
 * followed by a paged comment list, with like, comment, share and delete actions. The intent id
 * drives three independent requests started at setup: the detail, the first comment page and a
 * view record. The detail response fills the header, loads the web page, builds the share dialog
 * and then asks for related news with the title. Comment paging keeps its next offset in
 * commentOffset, and scrollToComment lets a later related-news response jump the list to the
 * comments.
 */
package com.rennonix.hailive.ui.detail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HomeNewsData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.NewsDetail;
import com.rennonix.hailive.bean.NewsMore;
import com.rennonix.hailive.bean.comment.CommentData;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.CommonModel;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.model.LogViewModel;
import com.rennonix.hailive.mvp.model.LogZanModel;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.adapters.CommentAdapter;
import com.rennonix.hailive.ui.adapters.NewsMoreAdapter;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.HomeNewsItemBuilder;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.WebViewUtil;
import com.rennonix.hailive.util.animation.AnimationStarter;
import com.rennonix.hailive.util.animation.ZanAnimation;
import com.rennonix.hailive.widget.AppJsBridge;
import com.rennonix.hailive.widget.FollowView;
import com.rennonix.hailive.widget.InputTextMsgDialog;
import com.rennonix.hailive.widget.X5WebView;
import com.rennonix.hailive.widget.dialog.HaiShareMoreDialog;
import com.rennonix.hailive.widget.web.ResizeJsHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to clicks on header views built in code, to comment load-more requests from the adapter
 * and to text sent from the comment input dialog.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener,
        InputTextMsgDialog.TextMsgSendListener {
    @BindView(R.id.fl_title) FrameLayout fl_title;
    @BindView(R.id.mFL_content) FrameLayout mFL_content;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.title_bar) LinearLayout title_bar;
    @BindView(butterknife.R.id.line1) View line1;
    private VirtualLayoutManager layoutManager;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_help) ImageView iv_help;
    @BindView(R.id.fl_write) FrameLayout fl_write;
    @BindView(R.id.iv_zan) ImageView iv_zan;
    @BindView(R.id.tv_zan) TextView tv_zan;
    @BindView(R.id.tv_comment_num) TextView tv_comment_num;

    private CommentAdapter commentAdapter;
    private StateView stateView;
    /**
     * Offset of the next comment page, taken from what AdapterPageUtils.setPageData returns after
     * each load and passed on by onLoadMore.
     */
    private int commentOffset = 0;
    /**
     * Set from the intent or the comment button; when true, each related-news response scrolls the
     * list to position 1, just past the header.
     */
    private boolean scrollToComment = false;

    private X5WebView webView;
    private RecyclerView moreNewsRecycler;
    private NewsMoreAdapter newsMoreAdapter;
    private TextView tvTitle, tvOriginal, tvViewCount, tvAuthor, tvEditor, tvAuthName, tvPublishTime, tvDetailToggle;
    private ImageView ivAvatar, ivVerified;
    private LinearLayout llProfile, llAdContainer;
    private FrameLayout flMore;
    private RelativeLayout rlDetail;
    /**
     * Full related-news list from the latest response; the adapter may hold only its first eight,
     * and the item click listener reads ids from here by position.
     */
    private List<NewsMore> newsMoreList;
    private HaiShareMoreDialog shareDialog;
    private NewsDetail newsDetail;
    private TextView tvReport;
    private FollowView followView;
    private int followStatus;
    /**
     * userId is the article author's id from the detail and feeds the profile screen; newsId comes
     * from the intent and keys every request here.
     */
    private String userId, newsId;
    /**
     * These three are copied from the detail response, while toggleZan reads and updates
     * newsDetail directly instead.
     */
    private int collectStatus = 0;
    private int zanStatus = 0;
    private int zanCount = 0;
    private InputTextMsgDialog inputDialog;

    /**
     * Injected script rewrites every anchor with target _blank: it prefixes the href with
     * "newtab:" and sets target to _self, so the click stays in this view and reaches
     * shouldOverrideUrlLoading, which spots the prefix and opens the link outside.
     */
    private void disableBlankTargetLinks(WebView webView) {
        webView.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = 'newtab:'+link.href;link.setAttribute('target','_self');}}}");
    }

    /**
     * Needs newsDetail to be loaded; it is reached only through the share dialog's delete
     * listener, which exists only after the detail arrives.
     */
    private void showDeleteDialog() {
        DialogUtils.showConfirmDialog(context, "", "删除这条新闻？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so the delete request is sent only on
                // confirm; on a successful result the screen is closed.
                if (which == -1) {
                    CommonObserver<HttpResult> entityObserver = new CommonObserver<HttpResult>() {
                        @Override
                        protected void onData(HttpResult result) {
                            if (result.isSuccess()) {
                                finish();
                            }
                        }
                    };
                    try {
                        // An empty id stops the request silently, and any exception in building it
                        // is printed, not shown to the user.
                        if (StringUtils.isEmpty(newsDetail.getId())) return;
                        ObservableHelper.getInstance().subscribeCommon(new MineModel().userDel(UserSession.getUserId(), "news", newsDetail.getId(), "delete"), entityObserver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts a top-level comment with "0" as the fourth argument; a guest is sent to the login
     * screen and the text is not kept.
     */
    private void sendComment(String content) {
        if (!UserSession.isLoggedIn()) {
            this.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().doNewsComment(UserSession.getUserId(), newsId, "0", content), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                if (result.isSuccess()) {
                    ToastUtils.showShortToast(context, result.getMessage());
                    try {
                        // The server's fresh count overwrites the local one, so the label follows
                        // the server rather than a local +1.
                        newsDetail.setCount_comment("" + result.getCount_comment());
                        tv_comment_num.setText(StringUtils.formatCount(newsDetail.getCount_comment()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reloads from offset 0 so the new comment appears in the first page, then
                    // scrolls to position 1, the first row after the header view.
                    loadComments(0);
                    try {
                        layoutManager.scrollToPositionWithOffset(1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Offset 0 requests the first page; the returned list and the offset go to
     * AdapterPageUtils.setPageData, and its return value becomes the offset for the next
     * load-more.
     */
    private void loadComments(final int offset) {
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().newsCommentList(newsId, UserSession.getUserId(), offset), new CommonObserver<HttpResult>(false) {
            @Override
            protected void onData(HttpResult result) {
                List<CommentData> comments = result.parseList(CommentData.class);
                commentOffset = AdapterPageUtils.setPageData(commentAdapter, comments, offset);
            }
        });
    }

    /**
     * The header can only be filled here, because the web page URL, counts and share data all come
     * from this response; a failed status or unparseable body leaves the header empty.
     */
    private void loadNewsDetail() {
        ObservableHelper.getInstance().subscribeCommon(new CommonModel().getNewsDetail(UserSession.getUserId(), newsId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                if (!result.isSuccess()) return;
                newsDetail = result.parseObject(NewsDetail.class);
                if (newsDetail == null) return;
                initWebView(newsDetail.getWeb_url());
                tvEditor.setText("责任编辑：" + newsDetail.getResponsible_editor());
                // The verification label is hidden when the author has no authentication name,
                // else shown with it.
                if (TextUtils.isEmpty(newsDetail.getUser().getAuthentication_name())) {
                    tvAuthName.setVisibility(View.GONE);
                } else {
                    tvAuthName.setVisibility(View.VISIBLE);
                    tvAuthName.setText("" + newsDetail.getUser().getAuthentication_name());
                }

                tvTitle.setTypeface(App.getInstance().boldTypeface);
                tvTitle.setText(newsDetail.getTitle());
                tvOriginal.setText(newsDetail.getIf_original());
                tvViewCount.setText(newsDetail.getSham_view() + "次浏览");
                tvAuthor.setText(newsDetail.getUser().getName());
                tvPublishTime.setText(newsDetail.getCreatetime() + " 发布");
                tv_comment_num.setText(StringUtils.formatCount(newsDetail.getCount_comment()));
                // count_zan is parsed with Integer.valueOf, so it must be a decimal string; the
                // same value seeds zanCount below.
                tv_zan.setText(StringUtils.formatCountWithUnit(Integer.valueOf(newsDetail.getCount_zan()), "赞"));
                if (newsDetail.getZan() == 1) {
                    iv_zan.setImageResource(R.mipmap.ic_yq_zan_checked);
                }
                // The verified badge shows only for authors of type 1.
                ivVerified.setVisibility(newsDetail.getUser().getType() == 1 ? View.VISIBLE : View.GONE);

                userId = newsDetail.getUser_id();
                followStatus = newsDetail.getFollow();
                collectStatus = newsDetail.getCollect();
                zanStatus = newsDetail.getZan();
                zanCount = Integer.valueOf(newsDetail.getCount_zan());
                followView.bindUser(followStatus, userId);

                ImageLoader.loadPlaceholder(context, newsDetail.getUser().getIcon(), ivAvatar);

                // Related news is requested only now, since the request needs this article's
                // title.
                loadMoreNews(newsMoreAdapter, newsDetail.getTitle());

                shareDialog = new HaiShareMoreDialog(context);
                shareDialog.bindShareData(newsDetail.getShare(), "news", newsDetail.getTitle(), newsDetail.getId(), newsDetail.getUser_id(), true);
                shareDialog.enableCollect();
                shareDialog.updateFavoriteState(newsDetail.getCollect() == 1);
                // Hiding the share dialog calls toggleZan, the same path as the like button.
                shareDialog.setHideListener(new HaiShareMoreDialog.OnHideListener() {
                    @Override
                    public void onHide() {
                        toggleZan();
                    }
                });
                shareDialog.updateLikeState(newsDetail.getZan() == 1 ? true : false);
                shareDialog.setDeleteListener(new HaiShareMoreDialog.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        showDeleteDialog();
                    }
                });
                try {
                    // The container is cleared first so that a second detail response does not
                    // append duplicate ad rows; each ad entry is added as one news row.
                    llAdContainer.removeAllViews();
                    if (newsDetail.getAdv() != null && newsDetail.getAdv().size() > 0) {
                        for (HomeNewsData item : newsDetail.getAdv()) {
                            HomeNewsItemBuilder.addNewsItem(item, llAdContainer, NewsDetailActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows at most eight related items at first. Example: with 12 items, the first 8 are shown
     * and flMore becomes visible; tapping it swaps in all 12. With 8 or fewer, the list is shown
     * as is and flMore keeps its layout state.
     */
    private void loadMoreNews(final NewsMoreAdapter newsMoreAdapter, String title) {
        ObservableHelper.getInstance().subscribeCommon(new InteractionModel().getMoreAssociateNews(UserSession.getUserId(), newsId, title, 0), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                List<NewsMore> list = result.parseList(NewsMore.class);
                newsMoreList = list;
                if (list.size() > 8) {
                    flMore.setVisibility(View.VISIBLE);
                    List<NewsMore> subList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (subList.size() < 8) subList.add(list.get(i));
                    }
                    newsMoreAdapter.setNewData(subList);
                } else {
                    newsMoreAdapter.setNewData(list);
                }
                // Scrolls only after this response, so that, once the header's height can change
                // with the related list, the comments still land at the top.
                if (scrollToComment) {
                    layoutManager.scrollToPositionWithOffset(1, 0);
                }
            }
        });
    }

    /**
     * These views live in the inflated header layout, not in the activity's content, so they are
     * found on that view; the four click listeners route to onClick(View).
     */
    private void bindViews(View view) {
        webView = view.findViewById(R.id.webView);
        moreNewsRecycler = view.findViewById(R.id.moreNewsRecycler);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvOriginal = view.findViewById(R.id.tvOriginal);
        tvViewCount = view.findViewById(R.id.tvViewCount);
        tvAuthor = view.findViewById(R.id.tvAuthor);
        tvEditor = view.findViewById(R.id.tvEditor);
        tvAuthName = view.findViewById(R.id.tvAuthName);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        llProfile = view.findViewById(R.id.llProfile);
        tvPublishTime = view.findViewById(R.id.tvPublishTime);
        tvDetailToggle = view.findViewById(R.id.tvDetailToggle);
        flMore = view.findViewById(R.id.flMore);
        rlDetail = view.findViewById(R.id.rlDetail);
        followView = view.findViewById(R.id.followView);
        tvReport = view.findViewById(R.id.tvReport);
        ivVerified = view.findViewById(R.id.ivVerified);

        tvDetailToggle.setOnClickListener(this);
        flMore.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        llProfile.setOnClickListener(this);

        llAdContainer = view.findViewById(R.id.llAdContainer);
    }

    /**
     * The detail request is started before the adapter exists; it hands newsMoreAdapter on to
     * loadMoreNews from its callback.
     */
    private void initMoreNewsList() {
        loadNewsDetail();

        moreNewsRecycler.setLayoutManager(new LinearLayoutManager(context));
        newsMoreAdapter = new NewsMoreAdapter(R.layout.item_related_news, null);
        moreNewsRecycler.setAdapter(newsMoreAdapter);
        newsMoreAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                stateView.showLoading();
                startActivity(new Intent(context, NewsDetailActivity.class).putExtra("comment", "0").putExtra("id", newsMoreList.get(position).getId()));
                finish();
            }
        });
    }

    /**
     * Sets up the X5 web view for the article page: two JavaScript bridges, storage and cache
     * settings, link routing, fullscreen video, alerts and height reporting, then loads the URL.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView(String url) {
        // A large AT_MOST bound, (1 << 29) - 1 = 536870911, passed as the height spec while the
        // width argument is the raw screen width in pixels.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        webView.measure(getResources().getDisplayMetrics().widthPixels, widthMeasureSpec);
        webView.addJavascriptInterface(new AppJsBridge(this), "APP");
        // Registers the "handler" object that the resize scripts below call with the page body
        // height.
        webView.addJavascriptInterface(new ResizeJsHandler(NewsDetailActivity.this, webView), "handler");
        WebSettings tmpSetting = webView.getSettings();
        // Host of the article URL, used to decide which later links stay inside the view; null
        // when the URL is null.
        final String pageHost = url == null ? null : Uri.parse(url).getHost();


        tmpSetting.setDatabaseEnabled(true);
        tmpSetting.setDomStorageEnabled(true);

        tmpSetting.setAppCacheEnabled(true);
        tmpSetting.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        tmpSetting.setAllowFileAccess(true); // 设置允许访问文件数据
        tmpSetting.setDefaultTextEncodingName("UTF-8");
// 让WebView能够执行javaScript
        tmpSetting.setJavaScriptEnabled(true);

        tmpSetting.setBlockNetworkImage(false);
        tmpSetting.setSupportZoom(true);
        tmpSetting.setUseWideViewPort(true);
        tmpSetting.setLoadWithOverviewMode(true);
        // The last call wins, so network images start blocked; onPageFinished unblocks them once
        // the text has loaded.
        tmpSetting.setBlockNetworkImage(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Work is posted to the UI thread because it touches the state view and the web
                // view.
                NewsDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disableBlankTargetLinks(view);
                        stateView.showContent();
                        tmpSetting.setBlockNetworkImage(false);
                        if (!tmpSetting.getLoadsImagesAutomatically()) {
                            tmpSetting.setLoadsImagesAutomatically(true);
                        }
                        // Reports the page body height through the "handler" bridge once the page
                        // is done.
                        view.loadUrl("javascript:window.handler.resize(document.body.getBoundingClientRect().height)");
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links rewritten by disableBlankTargetLinks carry this prefix; it is
                // stripped and the real URL goes to an ACTION_VIEW intent.
                if (url.startsWith("newtab:")) {
                    Intent intent = new Intent();

                    intent.setData(Uri.parse(url.replace("newtab:", "")));
                    intent.setAction(Intent.ACTION_VIEW);

                    view.getContext().startActivity(intent);

                    return true;
                }

                // http or https links on the article's own host load in this view; every other
                // link goes to an outside app, and if none can open it, the error is printed.
                if (isPageHostUrl(url, pageHost)) {
                    view.loadUrl(url);
                    return true;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always true, so the web view never handles navigation on its own.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            // State for fullscreen video: the video view, the layout it replaced and the X5
            // callback to notify when leaving fullscreen.
            View customView;
            View originalView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            // 播放网络视频时全屏会被调用的方法
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // The container found by R.id.ll_ad_container is swapped out of its parent for the
                // video view and kept in originalView.
                ViewGroup decor = (ConstraintLayout) findViewById(R.id.ll_ad_container);
                ViewGroup parent = (ViewGroup) decor.getParent();
                parent.removeView(decor);
                parent.addView(view);
                customView = view;
                originalView = decor;
                customViewCallback = callback;

            }

            // 视频播放退出全屏会被调用的
            @Override
            public void onHideCustomView() {
                // Tells X5 the fullscreen view was hidden, once, then clears the callback so a
                // repeat call does nothing.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                // Puts the saved layout back where the video view was.
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.log("url:" + url + "message" + message + "result" + result);
                // Only an alert equal to the fixed login text, or one containing the fixed report
                // text, is shown as a native dialog; other alerts are just logged.
                if (message.equals("请先登录。") || message.contains("举报")) {
                    DialogUtils.showMessageDialog(context, "", message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                // Cancelling and returning true means the web view never shows its own alert box,
                // whatever the message.
                result.cancel();
                return true;
            }
        });

        // Each newly drawn picture re-sends the body height, so late-loading images or scripts
        // that change the height are reported again.
        webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, Picture picture) {
                view.loadUrl("javascript:window.handler.resize(document.body.getBoundingClientRect().height)");
            }
        });
        webView.loadUrl(url);
    }

    /**
     * True only for an http or https URL whose host equals pageHost, ignoring case. Example:
     * "HTTPS" with the same host in another case gives true; a mailto or intent scheme, a null URL
     * or a null pageHost gives false.
     */
    private static boolean isPageHostUrl(String url, String pageHost) {
        if (url == null || pageHost == null) return false;
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return false;
        return pageHost.equalsIgnoreCase(target.getHost());
    }

    /**
     * Records one view of this article; the response is ignored.
     */
    private void recordView() {
        ObservableHelper.getInstance().subscribeCommon(new LogViewModel().newsLook(UserSession.getUserId(), newsId), new CommonObserver<HttpResult>(false) {
            @Override
            protected void onData(HttpResult result) {
            }
        });
    }

    /**
     * Shows the help button, hides line1 and keeps the help button's starting drawable so it can
     * be restored when the list scrolls back near the top.
     */
    private void initScrollListener(final VirtualLayoutManager virtualLayoutManager) {
        iv_help.setVisibility(View.VISIBLE);
        line1.setVisibility(View.GONE);
        final Drawable local_drawable = iv_help.getDrawable();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑动改变标题颜色
                int totalVerticalOffset = virtualLayoutManager.getOffsetToStart();
                // Past 500 pixels from the top, the circle icons are used; 0xFFFFFF has zero
                // alpha, so the bar turns fully see-through, while -1 in the other branch is
                // opaque white.
                if (totalVerticalOffset > 500) {
                    iv_back.setImageResource(R.drawable.ic_back_circle);
                    title_bar.setBackgroundColor(0xFFFFFF);
                    iv_help.setImageResource(R.drawable.ic_more_circle);
                } else {
                    title_bar.setBackgroundColor(-1);
                    iv_back.setImageResource(R.drawable.ic_back_white);
                    iv_help.setImageDrawable(local_drawable);
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on these activity views here; the header views use onClick(View)
     * instead.
     */
    @OnClick({R.id.iv_back, R.id.fl_write, R.id.mLL_zan, R.id.iv_help, R.id.mLL_comment, R.id.mFL_share})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_write:
                if (!UserSession.isLoggedIn()) {
                    this.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Guests are sent to login; logged-in users get the comment input, whose send
                // button reaches onSend.
                inputDialog.setHint("写评论");
                inputDialog.show();
                break;
            case R.id.mLL_zan:
                toggleZan();
                break;
            case R.id.mFL_share:
                // Share needs the loaded detail for its share data; before it arrives, the tap
                // does nothing.
                if (newsDetail == null) return;
                com.rennonix.hailive.wxapi.ShareHelper.showShareDialog(context, newsDetail.getShare().getTitle(), newsDetail.getShare().getDescribe(), newsDetail.getShare().getUrl(), newsDetail.getShare().getImg(), "news", newsId);
                break;
            case R.id.mLL_comment:
                // Sets the flag as well as scrolling, so a related-news response that lands later
                // scrolls again.
                scrollToComment = true;
                layoutManager.scrollToPositionWithOffset(1, 0);
                break;
            case R.id.iv_help:
                if (newsDetail == null) return;
                // The share dialog is built only by loadNewsDetail, hence the null check.
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
        }
    }

    @Override
    public void onSend(String text) {
        sendComment(text);
    }

    /**
     * Must set newsId and inputDialog before initContent, which passes newsId to the adapter and
     * registers on inputDialog. The comment flag is read as the boolean extra "isComment".
     */
    @Override
    protected void readIntentArgs() {
        newsId = getIntent().getStringExtra("id");
        scrollToComment = getIntent().getBooleanExtra("isComment", false);
        newsMoreList = new ArrayList<>();
        inputDialog = new InputTextMsgDialog(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(NewsDetailActivity.this);
        stateView = StateView.inject(mFL_content);
        stateView.setRetryResource(R.layout.layout_loadstate);
        stateView.showLoading();
        // With no network the retry layout replaces the loading view, but setup continues and the
        // requests are still made.
        if (!StringUtils.isNetworkAvailable(this)) {
            stateView.showRetry();
        }
        layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(this, null, newsId, "news");
        View view = View.inflate(context, R.layout.layout_news_header, null);
        bindViews(view);
        initMoreNewsList();
        commentAdapter.addHeaderView(view);
        mRecyclerView.setAdapter(commentAdapter);
        initScrollListener(layoutManager);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        commentAdapter.setEmptyView(R.layout.layout_no_more);
        // Keeps the header visible when the empty view is shown, so an article with no comments
        // still shows its content.
        commentAdapter.setHeaderWithEmptyEnable(true);

        commentAdapter.setOnReplyListener(new CommentAdapter.OnReplyCompleteListener() {
            @Override
            public void onReplied(int position) {
                try {
                    newsDetail.setCount_comment(String.valueOf(newsDetail.getCount_comment() + 1));
                    tv_comment_num.setText(StringUtils.formatCount(newsDetail.getCount_comment()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        inputDialog.setOnSendListener(this);
    }

    @Override
    protected void afterCreate() {
        loadComments(0);
        recordView();
    }

    /**
     * Likes the article; guests are sent to login. Public and also called from the share dialog's
     * hide listener.
     */
    public void toggleZan() {
        if (!UserSession.isLoggedIn()) {
            this.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        ObservableHelper.getInstance().subscribeCommon(new LogZanModel().doZanNews(UserSession.getUserId(), newsId), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult result) {
                // The count shown goes up by one only for a 200 status on an article not yet
                // liked; with 41 likes the label is built from 42. The icon and animation below
                // run for any response.
                if (result.getStatus() == 200 && newsDetail.getZan() != 1) {
                    int count = Integer.valueOf(newsDetail.getCount_zan());
                    tv_zan.setText(StringUtils.formatCountWithUnit(count + 1, "赞"));
                    newsDetail.setZan("1");
                    if (shareDialog != null) {
                        shareDialog.updateLikeState(true);
                    }
                }
                iv_zan.setImageResource(R.mipmap.ic_yq_zan_checked);
                AnimationStarter.with(new ZanAnimation()).duration(1000L).playOn(iv_zan);
            }
        });
    }


    @Override
    public void onLoadMore() {
        loadComments(commentOffset);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llProfile:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", userId));
                break;
            // Toggles the detail panel and swaps the label and arrow; setBounds is needed because
            // setCompoundDrawables draws only with bounds set.
            case R.id.tvDetailToggle:
                if (rlDetail.getVisibility() == View.VISIBLE) {
                    rlDetail.setVisibility(View.GONE);
                    tvDetailToggle.setText("详情");
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_details_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDetailToggle.setCompoundDrawables(null, null, drawable, null);
                } else {
                    rlDetail.setVisibility(View.VISIBLE);
                    tvDetailToggle.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_details_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDetailToggle.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.flMore:
                // Shows the full related list kept by loadMoreNews, hides the show-more button and
                // adds 20 dp of bottom padding.
                newsMoreAdapter.setNewData(newsMoreList);
                flMore.setVisibility(View.GONE);
                moreNewsRecycler.setPadding(0, 0, 0, StringUtils.dp2px(context, 20.0F));
                break;
            case R.id.tvReport:
                // Opens the report screen of type 29 for this article.
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "举报").putExtra("name", "news").putExtra("id", newsId).putExtra("type", 29));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the rest of the activity is torn down.
        WebViewUtil.destroy(webView);
        super.onDestroy();
    }
}
