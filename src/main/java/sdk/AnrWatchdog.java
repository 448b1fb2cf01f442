package sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Daemon thread that posts a tick to the main thread and reports an ANR when the tick has not run
 * after the timeout (plus whatever the interceptor asks to wait longer).
 */
public class AnrWatchdog extends Thread {

    public interface AnrListener {
        void onAppNotResponding(AnrError anrError);
    }

    public interface AnrInterceptor {
        /**
         * @return how many more ms to wait before reporting, or 0 or less to report now
         */
        long intercept(long timeoutMs);
    }

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final int timeoutMs;
    private AnrListener anrListener;
    private AnrInterceptor anrInterceptor;
    /**
     * Ms waited since the last posted ticker without it running; 0 means the main thread ran it.
     */
    private volatile long tick = 0;
    private volatile boolean reported = false;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick = 0;
            reported = false;
        }
    };

    public AnrWatchdog(int timeoutMs) {
        super("ANR-Watchdog");
        // A daemon thread, so it never keeps the process alive.
        setDaemon(true);
        this.timeoutMs = timeoutMs;
    }

    public AnrWatchdog setAnrListener(AnrListener anrListener) {
        this.anrListener = anrListener;
        return this;
    }

    public AnrWatchdog setAnrInterceptor(AnrInterceptor anrInterceptor) {
        this.anrInterceptor = anrInterceptor;
        return this;
    }

    @Override
    public void run() {
        long interval = timeoutMs;
        while (!isInterrupted()) {
            // A new ticker is posted only after the last one ran, so a stalled main thread never
            // queues a pile of them.
            boolean needPost = tick == 0;
            tick += interval;
            if (needPost) {
                uiHandler.post(ticker);
            }
            try {
                // An interrupt ends the thread.
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            // The ticker ran during the sleep, so the main thread is responsive and the normal
            // interval applies again.
            if (tick == 0) {
                interval = timeoutMs;
            } else if (!reported) {
                // Example: with a 5000 ms timeout and an interceptor returning 2000, it sleeps
                // 2000 more. tick then reaches 7000 before the interceptor is asked again.
                interval = anrInterceptor != null ? anrInterceptor.intercept(tick) : 0;
                if (interval > 0) {
                    continue;
                }
                if (anrListener != null) {
                    anrListener.onAppNotResponding(AnrError.forMainThread(tick));
                }
                // After a report, tick keeps growing, but nothing more is reported until the
                // ticker runs.
                interval = timeoutMs;
                reported = true;
            }
        }
    }
}
