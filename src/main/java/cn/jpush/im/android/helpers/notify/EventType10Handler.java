/*
 * Handles a group event that adds members, once the member name list has arrived. Each uid in the
 * event becomes a GroupMember stamped with the event's creation time, and the members are added to
 * GroupSilenceStore under the group. A group_member_added notification is then built and, if the
 * group's conversation exists locally, turned into a message of that conversation and posted
 * through MessageDispatcher.
 */
package cn.jpush.im.android.helpers.notify;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.GroupMember;
import cn.jpush.im.android.group.NotificationFactory;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;

/** Members were added to a group: they join its member list and the group's conversation says so. */
final class EventType10Handler extends ListFetchHandler {
    EventType10Handler(GroupEvent request) {
        super(request);
    }

    @Override
    protected void onListReceived(List<String> names) {
        long groupId = request.getGid();
        // A LinkedHashMap keeps the event's uid order and holds one entry per uid; a repeated uid
        // keeps only the last GroupMember built for it.
        Map<Long, GroupMember> members = new LinkedHashMap<>();
        for (long uid : request.getMemberUids()) {
            members.put(uid, new GroupMember(uid, request.getCtime()));
        }
        GroupSilenceStore.getInstance().addMembers(groupId, members);
        ConversationImpl conversation = ConversationStore.getInstance().getGroupConversation(groupId);
        // No owner candidates are passed, so containsGroupOwner is false. An empty uid list makes
        // create return null, and then no message is posted.
        NotificationFactory content = NotificationFactory.create(groupId, request.getFromUid(),
                EventNotificationContent.EventNotificationType.group_member_added, request.getMemberUids(), names, null);
        // The members are stored even when no conversation exists; only the message depends on it.
        if (conversation != null && content != null) {
            Message message = conversation.createMessage(content, "", "", "", request.getCtime(), request.getEventId(), "");
            MessageDispatcher.postMessageEvent(0, "", message);
        }
    }
}
