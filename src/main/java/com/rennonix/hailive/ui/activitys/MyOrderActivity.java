/*
 * Shows the order page in a WebView, loading the order URL with the current user id and a
 * signature computed over that id. initContent sets the status bar colour, builds the WebView,
 * then reads the help phone number from the config JSON in DataInfo.CONFIG. When a page finishes
 * loading, the title bar takes the page title, and the help icon appears only on order pages;
 * weixin pay links are handed to the system as intents. Tapping help requests the call permission,
 * and only a grant opens a dialog that can dial the configured number. Back presses step through
 * the web history before closing the screen.
 */
package com.rennonix.hailive.ui.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.net.AppConstants;
import com.rennonix.hailive.net.log.LogUtil;
import com.rennonix.hailive.statusbar.StatusBarUtils;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.SignUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 下单
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.iv_help)
    ImageView iv_help;

    /**
     * Filled from the config's myorder.phone entry in initContent; stays an empty string if that
     * parsing fails.
     */
    public String phone = "";
    public Observable<String> busSubscription;


    /**
     * Configures the settings, installs the alert handler, starts loading the signed order URL,
     * and then attaches the page client.
     */
    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        // JavaScript, DOM storage and the app cache are on for the page's scripts and storage.
        // Wide viewport with overview mode fits the page to the screen width, and zoom is allowed
        // without the on-screen zoom buttons.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        mWebView.setWebChromeClient(new WebChromeClient() {

            // Shows the page's alert text in an app dialog whose button does nothing extra. The
            // JsResult is cancelled at once, so the script resumes without waiting for the user,
            // and returning true marks the alert as handled.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                DialogUtils.showMessageDialog(context, "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                result.cancel();
                return true;
            }
        });

        // The signature covers a map holding only user_id, and the query carries that same id; for
        // user 42 the URL becomes ORDER_URL?user_id=42&sign=<signature of {user_id=42}>.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getUserId());
        mWebView.loadUrl(AppConstants.ORDER_URL+"?user_id="+ UserSession.getUserId()+"&sign="+SignUtils.sign(map));
        // The logged URL leaves out the sign parameter.
        LogUtil.log(AppConstants.ORDER_URL+"?user_id="+ UserSession.getUserId());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                tv_title.setText(webView.getTitle());
                iv_help.setVisibility(url.contains("order?")?View.VISIBLE:View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    // 如果以“weixin://”开头的，则为微信支付时
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // Every other URL keeps the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
    }

    /**
     * The back button and the help icon share this handler and are told apart by view id.
     */
    @OnClick({R.id.iv_help,R.id.ib_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // Back goes one page back in the web history first, and closes the activity only
                // when there is no earlier page.
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.iv_help:
                // The result arrives through onPermissionDenied or onPermissionGranted below;
                // neither callback looks at the request code.
                requestAppPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        ToastUtils.showShortToast(context,"请求拨打电话权限失败");
    }

    /**
     * 电话咨询
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // The dialog shows the configured number, and only the positive ("呼叫") button acts; other
        // buttons fall through the switch.
        DialogUtils.showAlertDialog(context, "", phone, "取消", "呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // For phone "12345" the URI is tel:12345. The permission is checked again
                        // right before startActivity because ACTION_CALL requires CALL_PHONE;
                        // without it the call is skipped.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

                        if (ContextCompat.checkSelfPermission(MyOrderActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    @Override
    protected void initContent() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        // The WebView starts loading before phone is read; phone is used only later, when the call
        // dialog opens.
        initWebView();
        try {
            // A malformed config or a missing myorder object or phone key throws JSONException,
            // which is only printed, so phone stays empty.
            JSONObject jsonObject = new JSONObject(DataInfo.CONFIG);
            phone = jsonObject.getJSONObject("myorder").getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Same rule as the on-screen back button: step back through the web history first, then
        // finish.
        if (mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            finish();
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unsubscribe("right_more", busSubscription);
    }
}
