/*
 * Runs AsyncTask instances on one shared pool of five threads, which is created the first time the
 * singleton is requested. Every request in UpdateChecker goes through execute, so at most five run
 * at once and the rest wait in the pool's queue.
 */
package update.request;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static TaskExecutor instance;

    private static ExecutorService executor;

    private TaskExecutor() {
        executor = Executors.newFixedThreadPool(5);
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }

        return instance;
    }

    public void execute(AsyncTask<Void, ?, ?> task) {

        task.executeOnExecutor(executor, new Void[0]);
    }

}
