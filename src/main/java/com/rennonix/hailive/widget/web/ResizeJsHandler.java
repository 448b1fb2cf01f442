/*
 * Bridge object whose resize method page script can call to set the WebView's height.
 */
package com.rennonix.hailive.widget.web;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import util.log.core.Logger;

/**
 * Web JS 回调类
 */
public class ResizeJsHandler {

    private Activity activity;
    private WebView webView;

    public ResizeJsHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    //根据页面传入的高度调整WebView高度
    @JavascriptInterface
    public void resize(final float height) {
        // Page calls arrive off the UI thread, so the layout change is posted to it. The height is
        // in density-independent units, so 200 at density 2.75 becomes 550 px.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("webview高度:" + height);
                int h = (int) (height * activity.getResources().getDisplayMetrics().density);
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.height = h;
                webView.setLayoutParams(params);
            }
        });
    }

}
