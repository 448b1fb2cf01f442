package sdk;

import android.os.Looper;

/**
 * An ANR, carrying the main thread's stack at the time it was detected.
 */
public class AnrError extends Error {

    private AnrError(long durationMs, StackTraceElement[] mainStack) {
        super("Application Not Responding for at least " + durationMs + " ms.");
        setStackTrace(mainStack);
    }

    static AnrError forMainThread(long durationMs) {
        // The frames are the main thread's at the moment of detection, not the watchdog thread's.
        return new AnrError(durationMs, Looper.getMainLooper().getThread().getStackTrace());
    }

    /**
     * Skips capturing the constructing thread's stack; the main-thread frames set in the
     * constructor are what is reported.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
