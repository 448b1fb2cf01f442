package com.rennonix.hailive.util.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrappers; every call goes to the single default EventBus instance.
 */
public class EventBusHelper {
  public static void register(Object subscriber) {
    EventBus.getDefault().p(subscriber);
  }

  public static void postSticky(MessageEvent2 event) {
    EventBus.getDefault().k(event);
  }

  public static void removeSticky(MessageEvent2 event){
    EventBus.getDefault().n(event);
  }

    public static void unregister(Object object){EventBus.getDefault().r(object);}
}
