// Stand-in for the Sina Weibo 4.x SDK (com.sina.weibo.sdk): the served 11.x has a different API. Nothing reaches Weibo unless its client is installed.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
