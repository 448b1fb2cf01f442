/*
 * Base result callback: subclasses implement the two-argument gotResult, the varargs overload
 * drops extra results and forwards to it, and runInUIThread, true by default, is fixed at
 * construction.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {
    private final boolean runInUIThread;

    public BasicCallback() {
        this(true);
    }

    public BasicCallback(boolean runInUIThread) {
        this.runInUIThread = runInUIThread;
    }

    public abstract void gotResult(int responseCode, String responseMessage);

    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage);
    }

    public boolean isRunInUIThread() {
        return runInUIThread;
    }
}
