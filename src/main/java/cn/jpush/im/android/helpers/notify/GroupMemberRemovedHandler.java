/*
 * Applies a member-removed event. After ListFetchHandler has fetched display names, onListReceived
 * copies the event fields into handleMemberRemoved. That method drops the removed uids from the
 * silence store, applies a new owner if the description names one, and resets two group columns
 * when the current user was removed. It then posts a group_member_removed notice to the group
 * conversation, unless the stored setting is nonzero and the current user was not removed.
 */
package cn.jpush.im.android.helpers.notify;

import android.content.ContentValues;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.NotificationFactory;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.util.StringUtils;
import cn.jpush.im.android.util.Logger;

import java.util.List;

public class GroupMemberRemovedHandler extends ListFetchHandler
{
    /**
     * Filled by the static block. Slots 2 and 4 name group columns, slots 1 and 3 go to
     * createMessage and postMessageEvent, and slot 0 is the debug text used when no notice is
     * posted.
     */
    private static final String[] STRINGS;
    private static final String TAG;

    public GroupMemberRemovedHandler(GroupEvent request)
    {
        super(request);
    }

    /**
     * Synchronized per instance only. memUids must be non-null, because contains is called on it.
     */
    private synchronized void handleMemberRemoved(long fromUid, long groupId, long messageId, List<Long> memUids, List<String> displayNames, long timeStamp, String extras)
    {
    	GroupSilenceStore.getInstance().removeMembers(groupId, memUids);
        long toForbid = StringUtils.parseNewOwnerId(extras);
        if (toForbid != 0)
        {
            GroupSilenceStore.getInstance().updateGroupOwner(groupId, toForbid);
        }
        boolean isKickSelf = memUids.contains(ClientIdentity.getUid());
        // groupSet is read before the self-removal reset below, so the notice check uses the old
        // value and relies on isKickSelf for the self case.
        int groupSet = ContactDao.queryInt(groupId, STRINGS[2]);
        if(isKickSelf)
        {
        		ContentValues values = new ContentValues();
        		values.put(STRINGS[2], 0);
        		values.put(STRINGS[4], 0);
        		GroupSilenceStore.getInstance().updateGroupInfo(groupId, values);
        }
        
        ConversationImpl c = ConversationStore.getInstance().getGroupConversation(groupId);
        if (c == null && ((groupSet == 0) || isKickSelf))
        {
            c = ConversationStore.getInstance().getGroupConversation(groupId);
        }

        // For example, groupSet 0 posts for any removal, while groupSet 1 posts only when the
        // current user is in memUids. In every other case, and whenever there is no conversation,
        // it only logs.
        if (c != null && ((groupSet == 0) || isKickSelf))
        {
            NotificationFactory eventNotification = NotificationFactory.create(groupId, fromUid, EventNotificationContent.EventNotificationType.group_member_removed, memUids, displayNames, null);
            // A null result from create skips posting without logging.
            if (eventNotification != null)
            {
                Message msg = c.createMessage(eventNotification, "", STRINGS[1], "", timeStamp, messageId, "");
                MessageDispatcher.getInstance();
                MessageDispatcher.postMessageEvent(0, STRINGS[3], msg);
            }
        } else
        {
        		Logger.logDebug(TAG, STRINGS[0]);
        }
    }

    @Override
    protected final void onListReceived(List<String> displayNames)
    {
        long fromUid = request.getFromUid();
        long groupId = request.getGroupId();
        long messageId = request.getEventId();
        List<Long> memUids = request.getMemberUids();
        long timeStamp = request.getCtime();
        String extras = request.getDescription().toStringUtf8();
        handleMemberRemoved(fromUid, groupId, messageId, memUids, displayNames, timeStamp, extras);
    }
    
	static 
	{
		String[] encoded = { "", "", "", "", "" };
		String[] decoded = new String[5];
		// each string is XOR-decoded with a key that repeats every five characters
		for (int slot = 0; slot < encoded.length; slot++)
		{
			char[] chars = encoded[slot].toCharArray();
			int index = 0;
			while (index < chars.length) {
				int position = index % 5;
				chars[index] ^= position == 0 ? 14 : position == 1 ? 107 : position == 2 ? 70 : position == 3 ? 51 : 67;
				index++;
			}
			decoded[slot] = new String(chars).intern();
		}
        STRINGS = decoded;

		TAG = GroupMemberRemovedHandler.class.getSimpleName();
	}

}
