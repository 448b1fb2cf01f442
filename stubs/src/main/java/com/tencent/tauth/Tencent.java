// Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect), which no Maven registry serves: nothing is shared; the listener hears "QQ not installed" or "cancelled", never success.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Calls the listener at once and ignores params; the SDK hands the share to QQ.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    /** Without QQ the share fails as "not installed"; with it the hand-over cannot happen here, so it is cancelled. */
    private void answer(IUiListener listener) {
        if (listener == null) return;
        try {
            mContext.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            listener.onCancel();
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "QQ未安装", "QQ is not installed"));
        }
    }
}
