package cn.jpush.im.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static ExecutorService newExecutor() {
        return Executors.newCachedThreadPool();
    }
}
