package com.rennonix.hailive.util;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * Tears a web view down when its screen goes: out of its parent, loading stopped, page and
 * history cleared, then destroyed.
 */
public class WebViewUtil {

    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        // Taken out of its parent first, so no layout keeps holding a view that is about to be
        // destroyed.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        // Loading an empty page drops the current page before the history is cleared and the view
        // destroyed.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
