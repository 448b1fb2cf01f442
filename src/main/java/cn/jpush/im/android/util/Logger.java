/*
 * Static logging facade that forwards each call, with its tag, message and optional throwable, to
 * one shared CommonLogger through a matching BaseLogger method.
 */
package cn.jpush.im.android.util;

import cn.jiguang.api.BaseLogger;

public final class Logger {
    /**
     * Created at class load and never reassigned here, so every method shares this one instance.
     */
    private static BaseLogger logger = new CommonLogger();

    public static void logVerbose(String tag, String msg) {
        logger.v(tag, msg);
    }

    public static void logVerboseWithThrowable(String tag, String msg, Throwable e) {
        // Routes to d with the throwable, the same method that logDebug uses.
        logger.d(tag, msg, e);
    }

    public static void logTrace(String tag, String msg) {
        // Trace maps to vv; the Detail methods map to dd, ii, ww and ee.
        logger.vv(tag, msg);
    }

    public static void logWarningWithThrowable(String tag, String msg, Throwable e) {
        logger.w(tag, msg, e);
    }

    public static void logDebug(String tag, String msg) {
        logger.d(tag, msg);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable e) {
        logger.e(tag, msg, e);
    }

    public static void logDetail(String tag, String msg) {
        logger.dd(tag, msg);
    }

    public static void logDetailWithThrowable(String tag, String msg, Throwable e) {
        // Uses ee like logErrorDetail, but also passes the throwable along.
        logger.ee(tag, msg, e);
    }

    public static void logInfo(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void logInfoDetail(String tag, String msg) {
        logger.ii(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        logger.w(tag, msg);
    }

    public static void logWarningDetail(String tag, String msg) {
        logger.ww(tag, msg);
    }

    public static void logError(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void logErrorDetail(String tag, String msg) {
        logger.ee(tag, msg);
    }
}
