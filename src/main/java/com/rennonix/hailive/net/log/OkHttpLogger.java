/*
 * Forwards each HttpLoggingInterceptor line to LogUtil.log under the mutable tag TAG, passing its
 * type unchanged.
 */
package com.rennonix.hailive.net.log;

public class OkHttpLogger implements HttpLoggingInterceptor.Logger {

    public static String TAG = "OkHttp";

    public OkHttpLogger() {
    }

    @Override
    public void log(String message, int type) {
        LogUtil.log(false, type, TAG, message);
    }
}
