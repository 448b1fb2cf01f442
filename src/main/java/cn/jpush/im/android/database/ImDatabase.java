/*
 * Tracks which server-pushed events have already been handled, keyed by group and event id. A
 * single shared instance holds the marks in memory, mapping each key to the event's time. Callers
 * check with isEventHandled, record with markEventHandled or markEventsHandled, and can clear
 * marks again with deleteMessages.
 */
package cn.jpush.im.android.database;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;

/** The events the server pushed that have been handled already, per group (0 for the user's own events). */
public final class ImDatabase {
    /**
     * Created when the class loads, so every caller of getInstance shares these marks.
     */
    private static final ImDatabase instance = new ImDatabase();

    /**
     * Maps a key from key() to the time it was handled; the concurrent map lets threads mark and
     * check without an outer lock.
     */
    private final Map<String, Long> handled = new ConcurrentHashMap<>();

    private ImDatabase() {
    }

    public static ImDatabase getInstance() {
        return instance;
    }

    /**
     * Joins both ids with a colon, e.g. group 5 and event 9 give "5:9", so equal event ids in
     * different groups stay apart.
     */
    private static String key(long groupId, long eventId) {
        return groupId + ":" + eventId;
    }

    public boolean isEventHandled(long groupId, long eventId) {
        return handled.containsKey(key(groupId, eventId));
    }

    public void markEventHandled(long groupId, long eventId, long time) {
        handled.put(key(groupId, eventId), time);
    }

    public void markEventsHandled(long groupId, List<GroupEvent> events) {
        for (GroupEvent event : events) {
            markEventHandled(groupId, event.getEventId(), event.getCtime());
        }
    }

    /**
     * Drops the handled mark of each listed event, so isEventHandled reports them as not handled
     * again.
     */
    public void deleteMessages(long groupId, List<GroupEvent> events) {
        for (GroupEvent event : events) {
            handled.remove(key(groupId, event.getEventId()));
        }
    }
}
