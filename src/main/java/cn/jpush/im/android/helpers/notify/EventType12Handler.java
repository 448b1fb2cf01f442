/*
 * Turns one pushed group event into a fresh fetch of that group's details and, when the group's
 * conversation is already stored locally, a group_info_updated notification. That message is built
 * from the event's sender, description, creation time and event id, then posted through the
 * message dispatcher.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.NotificationFactory;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.tasks.GetGroupInfoTask;

/** A group's information changed: it is fetched again and the group's conversation says so. */
final class EventType12Handler extends SyncHandler {
    EventType12Handler(GroupEvent request) {
        super(request);
    }

    @Override
    protected void doSync() {
        long groupId = request.getGid();
        // The fetch starts before the conversation lookup, and nothing here uses its result, so
        // the notification below reflects only the event's own fields.
        new GetGroupInfoTask(groupId, null, false, true).execute();
        ConversationImpl conversation = ConversationStore.getInstance().getGroupConversation(groupId);
        // Without a local conversation the fetch still runs, but no message is created or posted.
        if (conversation != null) {
            NotificationFactory content = new NotificationFactory(groupId, request.getFromUid(),
                    EventNotificationContent.EventNotificationType.group_info_updated, false,
                    request.getDescription().toStringUtf8());
            Message message = conversation.createMessage(content, "", "", "", request.getCtime(), request.getEventId(), "");
            MessageDispatcher.postMessageEvent(0, "", message);
        }
    }
}
