// Stand-in for the Sina Weibo 4.x SDK (com.sina.weibo.sdk): the served 11.x has a different API. Nothing reaches Weibo unless its client is installed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Hands the text of a message to the installed Weibo client through the system share intent. */
public class WbShareHandler {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final Activity mActivity;
    private boolean mRegistered;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    /** @return false while WbSdk.install has not been called */
    public boolean registerApp() {
        mRegistered = WbSdk.getAuthInfo() != null;
        return mRegistered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        // The image and clientOnly are ignored, unlike the library, which sends the image too.
        if (!mRegistered || message == null || message.textObject == null) return;
        StringBuilder text = new StringBuilder();
        if (message.textObject.title != null) text.append(message.textObject.title).append(' ');
        if (message.textObject.text != null) text.append(message.textObject.text).append(' ');
        if (message.textObject.actionUrl != null) text.append(message.textObject.actionUrl);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WEIBO_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) mActivity.startActivity(intent);
    }
}
