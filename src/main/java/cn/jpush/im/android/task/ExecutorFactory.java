/*
 * Builds executors whose threads are all daemon threads named "jmessage-worker", through one
 * shared ThreadFactory.
 */
package cn.jpush.im.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ExecutorFactory {
    /**
     * Every thread gets the same name, and being a daemon it does not stop the JVM from exiting
     * while it runs.
     */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "jmessage-worker");
            thread.setDaemon(true);
            return thread;
        }
    };

    private ExecutorFactory() {
    }

    /** A pool of background threads that do not keep the process alive. */
    public static ExecutorService newExecutor() {
        // Each call returns a new cached pool, which starts threads on demand and reuses idle
        // ones.
        return Executors.newCachedThreadPool(DAEMON);
    }
}
