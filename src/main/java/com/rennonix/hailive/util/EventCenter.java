package com.rennonix.hailive.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: registers subscribers and posts EventMessages on the default EventBus.
 */
public class EventCenter {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so a repeat call is skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventMessage<?> message) {
        EventBus.getDefault().post(message);
    }
}
