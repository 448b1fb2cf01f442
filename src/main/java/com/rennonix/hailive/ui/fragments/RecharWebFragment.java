/*
 * Hosts a payment web page in a WebView and lets that page start a WeChat payment or close the
 * screen. initArgs reads the page address and the share text from the arguments. initView
 * subscribes to the RxBus events "back" and "right_more", which navigate back or open the share
 * dialog, and then sets up the WebView. Pages call into the app through the JsBridge exposed as
 * APP, whose pay method parses the JSON on the UI thread, checks the page's origin against the
 * starting address, and hands a complete order to the WeChat SDK. onDestroy unregisters both bus
 * subscriptions.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.WeChatPost;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.wxapi.ShareHelper;

import com.orhanobut.logger.Logger;
import io.reactivex.Observable;

public class RecharWebFragment extends BaseFragment {
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.include)
    LinearLayout include;


    /**
     * Starting address; it is also the reference origin for isSameOrigin and the link passed to
     * the share dialog.
     */
    private String url = "";
    private String shareTitle, shareContent, shareImg;
    /**
     * Kept so onDestroy can unregister the same observables from RxBus.
     */
    private Observable<String> backSubscription, rightMoreSubscription;

    @Override
    protected void initArgs() {
        // Requires arguments to be set; a missing key leaves the matching field null.
        url = getArguments().getString("webUrl");
        shareTitle = getArguments().getString("share_title");
        shareContent = getArguments().getString("share_content");
        shareImg = getArguments().getString("share_img");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("back", backSubscription);
        RxBus.getInstance().unregister("right_more", rightMoreSubscription);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rechar_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        include.setVisibility(View.GONE);

        backSubscription = RxBus.getInstance().register("back", String.class);
        backSubscription.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String data) {
                // Steps back through the WebView's history first and finishes the activity only
                // when there is no earlier page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    activity.finish();
                }
            }
        });
        rightMoreSubscription = RxBus.getInstance().register("right_more", String.class);
        rightMoreSubscription.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String data) {
                // Shares the starting url, not the page currently shown.
                ShareHelper.showShareDialog(activity, shareTitle, shareContent, url, shareImg, "adv", "");
            }
        });
        initWebView();
    }

    @Override
    protected void loadData() {

    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true); //支持缩放
        settings.setDisplayZoomControls(false);//不显示缩放按钮
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);  //支持文件读取
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8"); // 设置编码格式

        // Methods of JsBridge marked @JavascriptInterface become callable from page scripts as
        // APP.close() and APP.pay(json).
        mWebView.addJavascriptInterface(new JsBridge(), "APP"); // 添加给js调用的方法，供js调用Android的方法

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                DialogUtils.showMessageDialog(activity, "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // The alert text is shown in a native dialog and the JavaScript result is
                // cancelled at once, so the script goes on without waiting for the dialog to
                // close.
                result.cancel();
                return true;//true自己的处理方式
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Downloads are not handled in the WebView; the URL is handed to whichever app
                // answers ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(downloadUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        mWebView.loadUrl(url);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Here url is the parameter, which shadows the field. WeChat pay links are opened
                // through ACTION_VIEW instead of being loaded in the WebView, and every other URL
                // gets the default handling.
                if (url.startsWith("weixin://wap/pay?")) {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }

    public class JsBridge {

        @JavascriptInterface
        public void close() {
            // Finishes the whole host activity, not just this fragment.
            activity.finish();
        }

        @JavascriptInterface
        public void pay(final String json) {
            try {
                // The checks and the pay call run on the UI thread, where the WebView may be read.
                // If getActivity() returns null, the exception is caught by the outer block and
                // logged.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the call if the view is gone or if the current page's scheme, host
                        // and port differ from the starting url, so a page on another host cannot
                        // start a payment.
                        if (mWebView == null || !isSameOrigin(mWebView.getUrl())) {
                            return;
                        }
                        if (TextUtils.isEmpty(json)) {
                            ToastUtils.showShortToast(getActivity(), "支付数据为空");
                        } else {
                            // A json string that is not valid throws JsonSyntaxException inside
                            // this Runnable, so it is caught here rather than by the try block around the post.
                            WeChatPost weChatPost = null;
                            try {
                                weChatPost = new Gson().fromJson(json, WeChatPost.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // Blank or "null" json parses to null without throwing.
                            if (weChatPost == null) {
                                ToastUtils.showShortToast(getActivity(), "数据有误，不能支付！！");
                                return;
                            }
                            startWechatPay(weChatPost);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isSameOrigin(String pageUrl) {
        // An empty address on either side counts as a mismatch.
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    /**
     * 微信支付
     */
    private void startWechatPay(WeChatPost weChatPost) {
        // All six order fields must be non-empty; otherwise the same error toast as for unparsable
        // JSON is shown and nothing is sent.
        if (!TextUtils.isEmpty(weChatPost.getAppid()) && !TextUtils.isEmpty(weChatPost.getNoncestr())
                && !TextUtils.isEmpty(weChatPost.getPartnerid()) && !TextUtils.isEmpty(weChatPost.getPrepayid())
                && !TextUtils.isEmpty(weChatPost.getSign()) && !TextUtils.isEmpty(weChatPost.getTimestamp())) {

            Logger.d(weChatPost.toString());

            ToastUtils.showShortToast(getActivity(), "正在支付。。。。。");

            // A new API object is created for each payment and registered with the app id taken
            // from the order itself.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
            msgApi.registerApp(weChatPost.getAppid());

            PayReq request = new PayReq();
            request.appId = weChatPost.getAppid();
            request.partnerId = weChatPost.getPartnerid();
            request.prepayId = weChatPost.getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = weChatPost.getNoncestr();
            request.timeStamp = weChatPost.getTimestamp();
            request.sign = weChatPost.getSign();
            // sendReq hands the filled request to the WeChat app.
            msgApi.sendReq(request);
        } else {
            ToastUtils.showShortToast(getActivity(), "数据有误，不能支付！！");
        }

    }
}
