/*
 * Applies a pushed group owner change once the target names are fetched. The first target uid is
 * stored as the new owner. An owner-changed notification message is then created in the group
 * conversation and posted through MessageDispatcher. The message is skipped when the group is
 * shielded and the current user is not among the targets, though the owner update has already been
 * stored by then.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.content.EventNotificationContent;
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

public class GroupOwnerChangedTask extends ListFetchHandler {

	private static final String tag;
	
	public GroupOwnerChangedTask(GroupEvent request) {
        super(request);
    }

	@Override
	protected final void onListReceived(List<String> nameList) {
		long appUid = request.getFromUid();
        long gid = request.getGid();
        long eventId = request.getEventId();
        List<Long> targetIDs = request.getToUidList();
        long cTime = request.getCtime();
        
        // An empty target list leaves the stored owner unchanged; with targets [42, 7] only 42
        // becomes owner.
        if (!targetIDs.isEmpty()) {
            long newOwnerUid = targetIDs.get(0);
            GroupSilenceStore.getInstance().updateGroupOwner(gid, newOwnerUid);
        }

        boolean isTarget = targetIDs.contains(ClientIdentity.getUid());
        ConversationImpl conv = ConversationStore.getInstance().getConversation(gid);
        // A nonzero stored value for this group marks it shielded.
        boolean isShielded = ContactDao.queryInt(gid, strings[3]) == 0 ? false : true;
        if (conv == null && (!isShielded || isTarget))
            conv = ConversationStore.getInstance().getGroupConversation(gid);

        // conv is null here either because no conversation was found or because the second lookup
        // was skipped for a shielded group; only a log line is written.
        if (conv == null || (isShielded && !isTarget)) {
        	Logger.logDetail(tag, strings[0]);
            return;
        }
        NotificationFactory content = NotificationFactory.create(gid, appUid, 
        		EventNotificationContent.EventNotificationType.group_owner_changed, targetIDs, nameList, null);
        // No message is posted when the factory yields no content.
        if (content != null) {
            final Message msg =
                    conv.createMessage(content, "", strings[2], "", cTime, eventId, "");
            MessageDispatcher.getInstance().postMessageEvent(0, strings[1], msg);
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
					data[k] = (char) (data[k] ^ 9);
					break;
				case 1:
					data[k] = (char) (data[k] ^ 33);
					break;
				case 2:
					data[k] = (char) (data[k] ^ 31);
					break;
				case 3:
					data[k] = (char) (data[k] ^ 18);
					break;
				default:
					data[k] = (char) (data[k] ^ 4);
				}
			}
			decoded[n] = new String(data).intern();
		}
		strings = decoded;
        tag = GroupOwnerChangedTask.class.getSimpleName();
    }
	
	private static final String[] strings;
}
