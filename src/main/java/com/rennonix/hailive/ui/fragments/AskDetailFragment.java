/*
 * Shows one question's detail: a header with author, time, text, first image and answer count, a
 * web page for the question and, below it, a paged list of answers. loadData asks the presenter
 * for the question by the "id" argument; onSuccess fills the header, loads the web page, requests
 * the first page of answers and builds the share dialog from the same detail. Two RxBus
 * subscriptions run alongside: "right_more" opens the share dialog and "CommentSuccess" reloads
 * the answers after a short delay; onDestroy unregisters both. The page field is shared by the
 * first load, the comment reload and load-more, and picks between replacing and appending answers.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.rennonix.hailive.App;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.AskCommentList;
import com.rennonix.hailive.bean.AskDetail;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.net.AppConstants;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.mvp.presenter.AskDetailPresenter;
import com.rennonix.hailive.mvp.view.AskDetailView;
import com.rennonix.hailive.ui.activitys.AnswerActivity;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.activitys.ImagePagerActivity;
import com.rennonix.hailive.ui.adapters.AskDetailsAdapter;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.TimeFormatUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.AppJsBridge;
import com.rennonix.hailive.widget.ExpandableTextView;
import com.rennonix.hailive.widget.RoundAngleImageView;
import com.rennonix.hailive.widget.dialog.HaiShareMoreDialog;
import com.rennonix.hailive.widget.pictureviewer.PictureViewerConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答详情主要布局
 */
public class AskDetailFragment extends BaseFragment<AskDetailPresenter> implements AskDetailView, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    ExpandableTextView tv_content;
    @BindView(R.id.iv_img)
    RoundAngleImageView iv_img;

    private StateView stateView;
    public AskDetailsAdapter detailsAdapter;
    public Observable<String> commentSubscription;
    public Observable<String> shareSubscription;
    private String placeholder = "";
    private AskDetail askDetail;
    /**
     * Filled only when the first page of answers comes back empty, from the view returned by
     * stateView.showEmpty().
     */
    private View emptyView;
    private TextView emptyTitle;
    private TextView emptyHint;
    /**
     * Zero-based answer page read by loadAnswers at request time; 0 replaces the list, higher
     * values append.
     */
    private int page = 0;

    /**
     * 提问id
     */
    public String questionId;
    /**
     * 回复列表属于问答id
     */
    public String answerListId;

    public String title;
    public String shareTitle;
    public String shareDescribe;
    public String shareUrl;
    public String shareImg;
    /**
     * 第一张图片
     */
    public String firstImage;
    /**
     * 图片总List
     */
    public ArrayList<String> imageList;
    public HaiShareMoreDialog shareDialog;
    /**
     * Count from the detail; the "CommentSuccess" handler shows this value plus one but never
     * writes to it.
     */
    public int answerCount;
    private int collectState;
    /**
     * 提问者id
     */
    public String userId;

    @Override
    protected AskDetailPresenter createPresenter() {
        return new AskDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_detail;
    }

    @Override
    protected void initArgs() {
    }

    @Override
    protected void initView(View view) {
        stateView = StateView.inject(mFL_content);
        stateView.setEmptyResource(R.layout.layout_empty);

        // The list has nested scrolling turned off, so it does not scroll on its own or hand
        // scroll events to a parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        detailsAdapter = new AskDetailsAdapter(null);

        mRecyclerView.setAdapter(detailsAdapter);
        detailsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        // 初始宽高比为16:9
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (activity.getResources().getDisplayMetrics().widthPixels / 1.7777F));
        lp.topMargin = StringUtils.dip2px(activity, 8.0F);
        iv_img.setLayoutParams(lp);

        shareSubscription = RxBus.getInstance().register("right_more", String.class);
        shareSubscription.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String result) {
                // The dialog exists only after onSuccess calls initShareDialog, so a "right_more"
                // event before the detail loads is ignored.
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        });

        //发布回复监听
        commentSubscription = RxBus.getInstance().register("CommentSuccess", String.class);
        commentSubscription.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String result) {
                // The delay runs on a plain thread so the 500 ms sleep does not block the UI;
                // loadAnswers is called from that thread, and only the text update is posted back
                // to the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        // 稍作延迟后刷新回答列表
                        SystemClock.sleep(500);
                        // Resetting to page 0 makes loadAnswers replace the list, so the new
                        // answer appears with the rest from the start.
                        page = 0;
                        loadAnswers(answerListId, getArguments().getString("answer_id"));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: answerCount 5 shows "6回答"; answerCount stays 5, so each
                                // later comment shows 6 again.
                                tv_answer.setText((answerCount + 1) + "回答");
                            }
                        });
                    }
                }.start();
            }
        });

        initWebView();

    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; loadAnswers' error handler steps it back so the same page
        // is asked for next time.
        page++;
        loadAnswers(answerListId, getArguments().getString("answer_id"));
    }

    @Override
    protected void loadData() {
        // Only the question is fetched here; answers and the share dialog follow once the
        // presenter delivers onSuccess.
        presenter.getData(getArguments().getString("id"));

    }

    @Override
    public void onSuccess(HttpResult result) {
        // The code that follows expects getShare(), getUser(), getImgs() and getType() to return
        // non-null values.
        askDetail = result.parseObject(AskDetail.class);
        title = askDetail.getName();
        shareTitle = askDetail.getShare().getTitle();
        shareDescribe = askDetail.getShare().getDescribe();
        shareUrl = askDetail.getShare().getUrl();
        shareImg = askDetail.getShare().getImg();
        tv_title.setTypeface(App.getInstance().boldTypeface);
        tv_title.setText(title);

        questionId = askDetail.getId();
        userId = askDetail.getUser_id();
        tv_content.setText(askDetail.getDescription());
        collectState = askDetail.getCollect();
        // The creation time is multiplied by 1000 and turned into a string before formatting.
        // Example: 1700000000 becomes "1700000000000".
        String time = "" + askDetail.getCreatetime() * 1000L;
        tv_time.setText(TimeFormatUtils.formatDateTimeString(time) + "  发布");
        tv_name.setText(askDetail.getUser().getName());
        ImageLoader.loadPlaceholder(activity, askDetail.getUser().getIcon(), iv_head);
        answerCount = askDetail.getCount_answer();
        tv_answer.setText(answerCount + "回答");
        // With no images the view is hidden and imageList is not set; otherwise only the first
        // image is shown, and it is the one entry the picture viewer receives.
        if (askDetail.getImgs().size() == 0) {
            iv_img.setVisibility(View.GONE);
        } else {
            //只显示一张
            firstImage = askDetail.getImgs().get(0);
            imageList = new ArrayList<>();
            imageList.add(firstImage);

            iv_img.setVisibility(View.VISIBLE);
            ImageLoader.loadDefault(activity, firstImage, iv_img);
        }

        // Only type "normal" hides the web page; every other type shows it.
        if (askDetail.getType().equals("normal")) {
            mWebView.setVisibility(View.GONE);
        } else {
            mWebView.setVisibility(View.VISIBLE);
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!UserSession.isLoggedIn()) {
                    // The page URL carries the question id, plus user_id when signed in. Example:
                    // id 42 gives ASK_DETAIL_URL + "?id=42&user_id=" followed by the session user
                    // id.
                    mWebView.loadUrl(AppConstants.ASK_DETAIL_URL + "?id=" + questionId);
                } else {
                    mWebView.loadUrl(AppConstants.ASK_DETAIL_URL + "?id=" + questionId + "&user_id="
                            + UserSession.getUserId());
                }
            }
        });

        // Stored so load-more and the comment reload query the same question's answers.
        answerListId = askDetail.getId();
        // page here is whatever it was before, 0 on the first load, so this call replaces the
        // list.
        loadAnswers(answerListId, getArguments().getString("answer_id"));
        // Must come after askDetail is set, since the dialog reads its share data, id, owner and
        // collect flag.
        initShareDialog();
    }

    @Override
    public void onError() {
    }

    /**
     * 加载回答列表
     */
    private void loadAnswers(String id, final String answerId) {
        InteractionModel model = new InteractionModel();
        // The "answer_id" argument goes along with the page; null when the fragment was opened
        // without it.
        Observable<HttpResult> observable = model.getAnswerList(UserSession.getUserId(), id, page, answerId);
        ObservableHelper.getInstance().subscribeRefresh(observable, new RefreshObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(HttpResult result) {
                List<AskCommentList> askRecommends = result.parseList(AskCommentList.class);

                // A first page that comes back empty switches the state view to its empty layout
                // with custom texts and returns without touching the adapter, so any earlier rows
                // stay underneath.
                if (page < 1) {
                    if (askRecommends == null || askRecommends.size() == 0) {
                        //显示数据为空

                        emptyView = stateView.showEmpty();
                        emptyTitle = emptyView.findViewById(R.id.tv_empty_title);
                        emptyHint = emptyView.findViewById(R.id.tv_empty_hint);
                        LinearLayout ll_content = emptyView.findViewById(R.id.ll_content);
                        ll_content.setBackgroundColor(activity.getResources().getColor(R.color
                                .color_f2f2_F7F7F7));
                        emptyHint.setVisibility(View.VISIBLE);
                        emptyTitle.setText("暂无人回答");
                        emptyHint.setText("邀请他人来回答，或参与问题亲自回答");
                        return;
                    }
                    stateView.showContent();
                    detailsAdapter.setNewData(askRecommends);

                } else {

                    // Footers are removed before appending; an empty later page ends load-more and
                    // keeps page at its incremented value.
                    detailsAdapter.removeAllFooterView();
                    if (askRecommends != null && askRecommends.size() != 0) {
                        detailsAdapter.addData(askRecommends);
                        detailsAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        // 设置为没有更多数据
                        detailsAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            protected void _onError() {
                // Only appended pages roll back; a failed first page leaves the screen unchanged.
                if (page > 0) {
                    page--;
                    detailsAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            protected void _showDialog() {
            }

            @Override
            protected void _dialogDismiss() {
            }
        });
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 开启应用缓存
        webSettings.setAppCacheEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 支持自适应
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //告诉JS打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //告诉WebView自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // the vote page's window.APP (a guest's vote goes to login)
        mWebView.addJavascriptInterface(new AppJsBridge(activity), "APP");

        mWebView.setWebChromeClient(new WebChromeClient() {
            // alert替换
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // JavaScript alerts are shown as a native dialog; cancelling the result lets the
                // script go on at once, and returning true stops the web view from showing its own
                // alert.
                DialogUtils.showMessageDialog(activity, "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                result.cancel();
                return true;
            }
        });

        // 屏蔽长按
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view does not start its own
                // long-press handling.
                return true;
            }
        });


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean b) {
                super.doUpdateVisitedHistory(webView, url, b);
                LogUtil.debug("doUpdateVisitedHistory");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LogUtil.debug(s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Pay and tel: links are handed to the system with ACTION_VIEW and return true so
                // the web view does not try to load them; any other URL is loaded into this same
                // web view.
                LogUtil.debug(s);

                // 微信支付处理
                if (s.startsWith("weixin://wap/pay?")) {
                    Intent mIntent = new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse(s));
                    startActivity(mIntent);
                    return true;
                }
                // APP 拨打电话处理
                if (s.startsWith("tel:")) {
                    Intent mIntent = new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse(s));
                    startActivity(mIntent);
                    return true;
                }
                webView.loadUrl(s);
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
    }


    /**
     * 初始化分享弹窗
     */
    private void initShareDialog() {
        // The dialog is bound to the question's share data, enables collecting, starts as
        // collected only when getCollect() is 1, and routes its delete action to deleteQuestion2.
        shareDialog = new HaiShareMoreDialog(getActivity());
        shareDialog.bindShareData(askDetail.getShare(), "question", askDetail.getName(), askDetail.getId(),
                askDetail.getUser_id(), true);
        shareDialog.enableCollect();
        shareDialog.updateFavoriteState(askDetail.getCollect() == 1);
        shareDialog.setDeleteListener(new HaiShareMoreDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                deleteQuestion2();
            }
        });
    }

    @OnClick({
            R.id.ll_answer,
            R.id.tv_add,
            R.id.iv_img,
            R.id.ll_head
    })
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
                // Opens the picture viewer at index 0 of imageList, which holds only the first
                // image.
                PictureViewerConfig config = new PictureViewerConfig.Builder()
                        .setImageList(imageList)
                        .setPosition(0)
                        .setFolder("pictureviewer")
                        .setAllowSave(true)
                        .build();

                ImagePagerActivity.start(activity, config);
                break;
            case R.id.ll_head:
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 15)
                        .putExtra("title", "个人主页").putExtra("user_id", userId));
                break;
            case R.id.tv_add:
                // Inviting and answering need a session; guests are sent to the login screen and
                // nothing else opens.
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                //邀请他人参与问题
                startActivity(new Intent(activity, HomeSecondActivity.class).putExtra("type", 22).putExtra("id",
                        questionId));
                break;
            case R.id.ll_answer:
                if (!UserSession.isLoggedIn()) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                //回答问题
                startActivity(new Intent(activity, AnswerActivity.class).putExtra("title", title)
                        .putExtra("id", questionId));
                break;
        }
    }

    private void deleteQuestion2() {
        InteractionModel model = new InteractionModel();
        Observable<HttpResult> observable = model.deleteQuestion(questionId, UserSession.getUserId());
        ObservableHelper.getInstance().subscribeRefresh(observable, new RefreshObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(HttpResult result) {
                // On success the dialog is closed, the server message shown, "createSuccess"
                // posted so AskAnswerFragment reloads its first page, and the host activity
                // finished.
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                ToastUtils.showShortToast(activity, result.getMessage());
                RxBus.getInstance().post("createSuccess","1");
                activity.finish();
            }

            @Override
            protected void _onError() {
            }

            @Override
            protected void _showDialog() {
            }

            @Override
            protected void _dialogDismiss() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same keys and instances registered in initView, one call per
        // subscription.
        RxBus.getInstance().unregister("CommentSuccess", commentSubscription);
        RxBus.getInstance().unregister("right_more", shareSubscription);
    }

}
