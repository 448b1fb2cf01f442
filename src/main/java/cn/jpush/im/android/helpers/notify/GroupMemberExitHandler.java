/*
 * Applies a member-exit or group-dissolve event to local storage and shows it in the group's
 * conversation. After ListFetchHandler has looked up display names for the event's member uids,
 * onListReceived chooses a path. A sender uid of 0 calls updateGroupInfo with null values and
 * posts a group_dissolved notice. Any other sender goes to handleMemberExit, which updates the
 * silence store and the owner, resets two group columns when the current user left, and posts an
 * exit notice through createMessage and MessageDispatcher.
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
import java.util.Map;

public class GroupMemberExitHandler extends ListFetchHandler
{
    
    /**
     * Filled by the static block. Slots 3 and 4 name group columns, slots 0 and 1 go to
     * createMessage and postMessageEvent, and slots 2 and 5 are debug texts for notices that were
     * not posted.
     */
    private static final String[] STRINGS;
    private static final String TAG;

    public GroupMemberExitHandler(GroupEvent request)
    {
        super(request);
    }

    /**
     * Synchronized on this handler instance, so it serializes only calls on the same object, not
     * across handlers for one group. memUids must be non-null, because contains is called on it.
     */
    private synchronized void handleMemberExit(long fromUid, long groupId, long messageId, List<Long> memUids, List<String> displayNames, long timeStamp, String extras)
    {
    	
        ConversationImpl c;
        GroupSilenceStore.getInstance().removeMembers(groupId, memUids);
        // The new owner id is parsed from the description text. A value of 0 means no new owner,
        // and the stored owner is left unchanged.
        long toForbid = StringUtils.parseNewOwnerId(extras);
        if (toForbid != 0)
        {
            GroupSilenceStore.getInstance().updateGroupOwner(groupId, toForbid);
        }
        
        boolean isSelf = memUids.contains(ClientIdentity.getUid());
        // This is read before the reset below, so when the current user leaves, groupSet still
        // holds the old value. The isSelf term in the later check is what lets the notice through
        // in that case.
        int groupSet = ContactDao.queryInt(groupId, STRINGS[4]);
        if(isSelf)
        {
        		ContentValues values = new ContentValues();
	        	values.put(STRINGS[4], 0);
	        	values.put(STRINGS[3], 0);
	        	GroupSilenceStore.getInstance().updateGroupInfo(groupId, values);
        }
        
        c = ConversationStore.getInstance().getGroupConversation(groupId);

        if (c == null && (groupSet == 0) && !isSelf)
        {
            c = ConversationStore.getInstance().getGroupConversation(groupId);
        }

        // A notice needs an existing conversation and either a zero setting or the current user
        // leaving. For example, groupSet 1 with another member leaving only logs STRINGS[2].
        if (c != null && (groupSet == 0 || isSelf))
        {
        	NotificationFactory eventNotification = NotificationFactory.create(groupId, fromUid, EventNotificationContent.EventNotificationType.group_member_exit, memUids, displayNames, null);
            // create may return null, in which case nothing is posted and nothing is logged.
            if (eventNotification != null)
            {
                Message msg = c.createMessage(eventNotification, "", STRINGS[0], "", timeStamp, messageId, "");
                MessageDispatcher.getInstance();
                MessageDispatcher.postMessageEvent(0, STRINGS[1], msg);
            }
        } else
        {
        	Logger.logDebug(TAG, STRINGS[2]);
        }
    }

    @Override
    protected final void onListReceived(List<String> displayNames)
    {
        // a zero sender uid marks the group as dissolved
        if (request.getFromUid() == 0)
        {
        	long fromUid = request.getFromUid();
            long groupId = request.getGroupId();
            long messageId = request.getEventId();
            long timeStamp = request.getCtime();
            ConversationImpl c = ConversationStore.getInstance().getGroupConversation(groupId);
            GroupSilenceStore.getInstance().updateGroupInfo(groupId, (ContentValues) null);
            if (c == null)
            {
                c = ConversationStore.getInstance().getGroupConversation(groupId);
            }

            if (c != null)
            {
                // This is built with the constructor rather than create, with no member lists, so
                // it is used without a null check.
                NotificationFactory eventNotification = new NotificationFactory(groupId, fromUid, EventNotificationContent.EventNotificationType.group_dissolved, null, null, true, null);
                Message msg = c.createMessage(eventNotification, "", STRINGS[0], "", timeStamp, messageId, "");
                MessageDispatcher.getInstance();
                MessageDispatcher.postMessageEvent(0, STRINGS[1], msg);
            } else
            {
            	Logger.logDebug(TAG, STRINGS[5]);
            }
        } else
        {
        	long fromUid = request.getFromUid();
            long groupId = request.getGroupId();
            long messageId = request.getEventId();
            List<Long> memUids = request.getMemberUids();
            long timeStamp = request.getCtime();
            String extras = request.getDescription().toStringUtf8();

            handleMemberExit(fromUid, groupId, messageId, memUids, displayNames, timeStamp, extras);
        }
    }

	static 
	{
		String[] encoded = { "", "", "", "", "", "" };
		String[] decoded = new String[6];
		// each string is XOR-decoded with a key that repeats every five characters
		for (int slot = 0; slot < encoded.length; slot++)
		{
			char[] chars = encoded[slot].toCharArray();
			int index = 0;
			while (index < chars.length) {
				int position = index % 5;
				chars[index] ^= position == 0 ? 80 : position == 1 ? 38 : position == 2 ? 15 : position == 3 ? 12 : 11;
				index++;
			}
			decoded[slot] = new String(chars).intern();
		}
        STRINGS = decoded;
		
		TAG = GroupMemberExitHandler.class.getSimpleName();
	}

}
