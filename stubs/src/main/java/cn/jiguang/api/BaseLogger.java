package cn.jiguang.api;

import android.util.Log;

/** Stand-in for JCore's BaseLogger: writes to android.util.Log under the SDK's tag; verbose and debug lines only in debug mode. */
public abstract class BaseLogger {
    static boolean debug;

    public abstract String getCommonTag();

    private String tag(String tag) {
        return getCommonTag() + tag;
    }

    public void v(String tag, String msg) {
        if (debug) {
            Log.v(tag(tag), msg);
        }
    }

    public void vv(String tag, String msg) {
        if (debug) {
            Log.v(tag(tag), msg);
        }
    }

    public void d(String tag, String msg) {
        if (debug) {
            Log.d(tag(tag), msg);
        }
    }

    public void d(String tag, String msg, Throwable e) {
        if (debug) {
            Log.d(tag(tag), msg, e);
        }
    }

    public void dd(String tag, String msg) {
        if (debug) {
            Log.d(tag(tag), msg);
        }
    }

    public void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public void ii(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public void w(String tag, String msg, Throwable e) {
        Log.w(tag(tag), msg, e);
    }

    public void ww(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public void e(String tag, String msg, Throwable e) {
        Log.e(tag(tag), msg, e);
    }

    public void ee(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public void ee(String tag, String msg, Throwable e) {
        Log.e(tag(tag), msg, e);
    }
}
