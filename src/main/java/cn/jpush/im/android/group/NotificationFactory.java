package cn.jpush.im.android.group;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.jpush.im.android.api.content.EventNotificationContent;

/** A group event as the notification message content that the group's conversation shows. */
public class NotificationFactory extends EventNotificationContent {
    public NotificationFactory(long groupId, long operatorUid, EventNotificationType type, List<Long> userIds,
                               List<String> userNames, boolean containsGroupOwner, String extra) {
        this.groupId = groupId;
        this.operatorUid = operatorUid;
        this.eventNotificationType = type;
        this.userIds = userIds;
        this.userNames = userNames;
        this.containsGroupOwner = containsGroupOwner;
        this.extra = extra;
    }

    public NotificationFactory(long groupId, long operatorUid, EventNotificationType type, boolean containsGroupOwner, String extra) {
        // This is an event without users: both lists are null.
        this(groupId, operatorUid, type, null, null, containsGroupOwner, extra);
    }

    /**
     * The notification for users joining or leaving a group, or null when the event has no type or no users;
     * ownerCandidates, when given, are the members the group owner is among.
     */
    public static NotificationFactory create(long groupId, long operatorUid, EventNotificationType type, List<Long> userIds,
                                             List<String> userNames, Collection<Long> ownerCandidates) {
        if (type == null || userIds == null || userIds.isEmpty()) {
            return null;
        }
        // Only the first element in the collection's iteration order is checked. For example,
        // candidates {7, 9} with users [9] gives false. Null or empty candidates also give false.
        boolean containsOwner = ownerCandidates != null && !ownerCandidates.isEmpty()
                && userIds.contains(new ArrayList<>(ownerCandidates).get(0));
        return new NotificationFactory(groupId, operatorUid, type, userIds, userNames, containsOwner, null);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
