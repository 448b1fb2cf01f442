/*
 * Applies a pushed group-keeper change. When the target names are ready, onListReceived passes the
 * event's fields to handleGroupKeeperChange. That method updates the stored member type of each
 * target and then, unless the group is shielded for this user, posts an event notification message
 * into the group conversation. The event's extra field selects the direction: 1 promotes the
 * targets to group keeper and 2 returns them to group member.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.NotificationFactory;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.util.Logger;

import java.util.List;

public class GroupKeeperChangedTask extends ListFetchHandler {

	private static final String tag;
	
	public GroupKeeperChangedTask(GroupEvent request) {
        super(request);
    }

	@Override
	protected final void onListReceived(List<String> nameList) {
		handleGroupKeeperChange(request.getFromUid(), request.getGid(), request.getEventId(),
                request.getToUidList(), nameList, request.getCtime(),
                request.getExtra());
	}
	
	/**
	 * Synchronized on this task instance, so it only serializes calls made on the same object.
	 */
	private synchronized void handleGroupKeeperChange(long appUid, long groupId, long eventId,
            List<Long> targetIDs, List<String> nameList,
            long cTime, int type) {
		// The store is updated before the shield check, so member types change even when no
		// message is shown; for a type other than 1 or 2 nothing is stored.
		switch (type) {
		case 1:
			GroupSilenceStore.getInstance().updateMemberType(groupId, targetIDs, 
	    			GroupMemberInfo.Type.group_keeper.getValue());
			break;
		case 2:
			GroupSilenceStore.getInstance().updateMemberType(groupId, targetIDs, 
	    			GroupMemberInfo.Type.group_member.getValue());
			break;
		}
		
		
        // True when the current user is among the changed members; a shielded group still gets the
        // message for such a user.
        boolean isTarget = targetIDs.contains(ClientIdentity.getUid());
        ConversationImpl conv = ConversationStore.getInstance().getConversation(groupId);
        boolean isShielded = ContactDao.queryInt(groupId, strings[1]) == 0 ? false : true;
        // The second lookup runs only when the first found nothing and the message may be shown;
        // shielded and not a target leaves conv null, so the method returns below.
        if (conv == null && (!isShielded || isTarget))
            conv = ConversationStore.getInstance().getGroupConversation(groupId);

        if (conv == null || (isShielded && !isTarget)) {
            Logger.logDetail(tag, strings[0]);
            return;
        }

        // Stays null for any type other than 1 or 2 and is passed on as is.
        EventNotificationContent.EventNotificationType eventNotifyType = null;
        switch (type) {
        case 1:
            eventNotifyType = EventNotificationContent.EventNotificationType.group_keeper_added;
            break;
        case 2:
            eventNotifyType = EventNotificationContent.EventNotificationType.group_keeper_removed;
            break;
        }
        NotificationFactory content = NotificationFactory.create(groupId, appUid, 
        		eventNotifyType, targetIDs, nameList, null);
        // The message is built and posted only when the factory returns content.
        if (content != null) {
            final Message msg =
                    conv.createMessage(content, "", strings[2], "", cTime, eventId, "");
            MessageDispatcher.getInstance().postMessageEvent(0, strings[3], msg);
        }
    }
	
	static {
		// 按位异或还原字符串常量
		String[] encoded = new String[] { "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] data = encoded[n].toCharArray();
			for (int k = 0; k < data.length; k++) {
				int keyIndex = k % 5;
				switch (keyIndex) {
				case 0:
					data[k] = (char) (data[k] ^ 121);
					break;
				case 1:
					data[k] = (char) (data[k] ^ 88);
					break;
				case 2:
					data[k] = (char) (data[k] ^ 16);
					break;
				case 3:
					data[k] = (char) (data[k] ^ 46);
					break;
				default:
					data[k] = (char) (data[k] ^ 33);
				}
			}
			decoded[n] = new String(data).intern();
		}
		strings = decoded;
        tag = GroupKeeperChangedTask.class.getSimpleName();
    }
	
	private static final String[] strings;
}
