/*
 * Turns a finished AsyncExecutor<T> into a result of type R, and may throw.
 */
package cn.jpush.im.android.task;

public interface Continuation<T, R> {
    R then(AsyncExecutor<T> task) throws Exception;
}
