/*
 * Static shortcuts to greenrobot EventBus's default instance. A subscriber registered here must be
 * unregistered the same way. A sticky event stays stored until removeSticky is passed an event
 * equal to it.
 */
package com.rennonix.hailive.util.eventbus;

import com.rennonix.hailive.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
  public static void register(Object subscriber) {
    EventBus.getDefault().register(subscriber);
  }

  public static void postSticky(EventMessage event) {
    EventBus.getDefault().postSticky(event);
  }

  public static void removeSticky(EventMessage event){
    EventBus.getDefault().removeStickyEvent(event);
  }

    public static void unregister(Object object){EventBus.getDefault().unregister(object);}
}
