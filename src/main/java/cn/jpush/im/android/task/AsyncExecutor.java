/*
 * Implements a small promise: each task completes once, with a result or an exception. Callbacks
 * registered before completion are queued, and those registered after it run at once. Static
 * factories run a Callable on an executor and complete a new task from its return value or thrown
 * exception. continueWith and continueWithTask chain a Continuation that receives the finished
 * task and yields a further task. The completed flag, result, error and pending list are guarded
 * by the task's monitor.
 */
package cn.jpush.im.android.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** A result that completes later, with continuations run on a chosen executor. */
public class AsyncExecutor<T> {
    public static final Executor BACKGROUND_EXECUTOR = ExecutorFactory.newExecutor();
    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Runs inline when already on the main thread; from any other thread it is posted to
            // the main looper's queue and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };
    /**
     * Runs the command on the calling thread; the one-argument call, continueWith and
     * continueWithTask use it, so their work happens synchronously on whichever thread triggers
     * it.
     */
    private static final Executor IMMEDIATE_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private final List<Runnable> continuations = new ArrayList<>();
    private boolean completed;
    private T result;
    private Exception error;

    public static <T> AsyncExecutor<T> forResult(T value) {
        AsyncExecutor<T> task = new AsyncExecutor<>();
        // Completes before any continuation can be attached, so each later continueWith schedules
        // its callback at once.
        task.complete(value, null);
        return task;
    }

    public static <T> AsyncExecutor<T> call(Callable<T> callable) {
        return call(callable, IMMEDIATE_EXECUTOR);
    }

    public static <T> AsyncExecutor<T> call(final Callable<T> callable, Executor executor) {
        // Created before execute so that, with the immediate executor, the task is already
        // complete when returned.
        final AsyncExecutor<T> task = new AsyncExecutor<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.complete(callable.call(), null);
                } catch (Exception e) {
                    // Any Exception from the callable becomes the task's error instead of reaching
                    // the executor; Errors are not caught.
                    task.complete(null, e);
                }
            }
        });
        return task;
    }

    public static <T> AsyncExecutor<T> callInBackground(Callable<T> callable) {
        return call(callable, BACKGROUND_EXECUTOR);
    }

    public static <T> AsyncExecutor<T> submit(Callable<T> callable) {
        return call(callable, BACKGROUND_EXECUTOR);
    }

    public static <T> AsyncExecutor<T> submit(Callable<T> callable, Executor executor) {
        return call(callable, executor);
    }

    public static <T> AsyncExecutor<T> execute(Callable<T> callable) {
        return call(callable, BACKGROUND_EXECUTOR);
    }

    public static <T> AsyncExecutor<T> execute(Callable<T> callable, Executor executor) {
        return call(callable, executor);
    }

    public static AsyncExecutor<Void> execute(final Runnable runnable) {
        return call(new Callable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                return null;
            }
        }, BACKGROUND_EXECUTOR);
    }

    /**
     * Synchronized to see the value written under the lock in complete(); it is null while pending
     * or after failure.
     */
    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getError() {
        return error;
    }

    public <R> AsyncExecutor<R> continueWith(Continuation<T, R> continuation) {
        return continueWith(continuation, IMMEDIATE_EXECUTOR);
    }

    public <R> AsyncExecutor<R> continueWith(final Continuation<T, R> continuation, final Executor executor) {
        final AsyncExecutor<R> next = new AsyncExecutor<>();
        whenDone(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The continuation gets this task, not its result, so it runs on
                            // success and on failure alike, and its return value completes next
                            // even when this task had an error.
                            next.complete(continuation.then(AsyncExecutor.this), null);
                        } catch (Exception e) {
                            next.complete(null, e);
                        }
                    }
                });
            }
        });
        return next;
    }

    public <R> AsyncExecutor<R> continueWithTask(Continuation<T, AsyncExecutor<R>> continuation) {
        return continueWithTask(continuation, IMMEDIATE_EXECUTOR);
    }

    public <R> AsyncExecutor<R> continueWithTask(final Continuation<T, AsyncExecutor<R>> continuation, final Executor executor) {
        final AsyncExecutor<R> next = new AsyncExecutor<>();
        whenDone(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If inner fails, next completes with inner's null result and that
                            // same exception once inner finishes.
                            final AsyncExecutor<R> inner = continuation.then(AsyncExecutor.this);
                            if (inner == null) {
                                // A null inner task counts as success with a null result rather
                                // than as an error.
                                next.complete(null, null);
                                return;
                            }
                            inner.whenDone(new Runnable() {
                                @Override
                                public void run() {
                                    next.complete(inner.getResult(), inner.getError());
                                }
                            });
                        } catch (Exception e) {
                            next.complete(null, e);
                        }
                    }
                });
            }
        });
        return next;
    }

    private void whenDone(Runnable runnable) {
        synchronized (this) {
            if (!completed) {
                // Queued under the lock, so a concurrent complete() either includes this runnable
                // in its snapshot or has already finished.
                continuations.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    private void complete(T value, Exception failure) {
        List<Runnable> pending;
        synchronized (this) {
            if (completed) {
                return;
            }
            completed = true;
            result = value;
            error = failure;
            // The queue is copied and cleared inside the lock, and the callbacks run after the
            // lock is released.
            pending = new ArrayList<>(continuations);
            continuations.clear();
            notifyAll();
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }
}
