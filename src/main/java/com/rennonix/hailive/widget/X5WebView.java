package com.rennonix.hailive.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view with the settings the app's pages need: JavaScript, DOM storage, pages fitted to
 * the view width, http content inside https pages.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        // Applied in both constructors, so inflated and code-built views match.
        applySettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySettings();
    }

    private void applySettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
