/*
 * Delivers posted events by reflection to the public methods of registered receivers whose name
 * starts with onEvent and whose single parameter accepts the event. The method name chooses the
 * thread: the caller's thread, the main looper's thread, or a background executor. A delivery that
 * was queued runs only if its receiver is still registered when it runs, and errors thrown by
 * receivers are printed rather than passed to the poster.
 */
package cn.jpush.im.android.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import cn.jpush.im.android.task.ExecutorFactory;

/** Delivers events to the public onEvent, onEventMainThread, onEventBackgroundThread and onEventAsync methods of receivers. */
public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    /**
     * A copy-on-write list, so post walks a snapshot and receivers may register or unregister
     * during a delivery without breaking the loop.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = ExecutorFactory.newExecutor();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // Skips a receiver that is already listed, so it is not called twice for one event.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        // Decides once per post whether the caller is on the main thread; the routing below
        // depends on it.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Object subscriber : subscribers) {
            // getMethods lists only public methods, inherited ones included, so non-public
            // handlers are never found.
            for (Method method : subscriber.getClass().getMethods()) {
                String name = method.getName();
                if (!name.startsWith("onEvent") || Modifier.isStatic(method.getModifiers())
                        || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                Runnable delivery = deliver(subscriber, method, event);
                // On the main thread onEventMainThread is run directly by the last branch;
                // elsewhere it is queued to the main handler.
                if (name.equals("onEventMainThread") && !onMain) {
                    mainHandler.post(delivery);
                } else if ((name.equals("onEventBackgroundThread") && onMain) || name.equals("onEventAsync")) {
                    background.execute(delivery);
                } else if (name.equals("onEvent") || name.equals("onEventMainThread") || name.equals("onEventBackgroundThread")) {
                    delivery.run();
                }
            }
        }
    }

    private Runnable deliver(final Object subscriber, final Method method, final Object event) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked at run time so that a receiver unregistered after the event was
                    // queued is not called.
                    if (subscribers.contains(subscriber)) {
                        method.invoke(subscriber, event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
