package support.thread.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, posted to it (so after the layout pass that is pending).
 */
public class ThreadUtils {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
