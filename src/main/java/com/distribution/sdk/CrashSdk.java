/*
 * Holds the SDK's shared Context and result callback in static fields and exposes AppConfig's
 * feature bitmask.
 */
package com.distribution.sdk;

import android.content.Context;

import com.distribution.sdk.callback.ResultCallback;

public class CrashSdk {

    public static Context context;

    public static ResultCallback resultCallback;

    public static int getSwitchState() {
        return AppConfig.switchState;
    }
}
