/*
 * Applies a group member mute or unmute event once ListFetchHandler has delivered a list of names
 * for it. onListReceived maps the request's fields onto applySilence. applySilence records the new
 * state in GroupSilenceStore and finds the group conversation, falling back to
 * getGroupConversation. It then builds a notification message and posts it through
 * MessageDispatcher. The message step only runs when the contact value read for the group is zero
 * or the current user is among the affected users; otherwise it only logs.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.group.NotificationFactory;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.util.Logger;

import java.util.List;

public class GroupSilenceTask extends ListFetchHandler {
    // strings are stored XOR-encoded with this repeating key
    private static final char[] KEY = {5, 89, 123, 23, 17};
    /**
     * Used only by index in applySilence: 0 is the key read through ContactDao.queryInt, 1 is
     * passed to createMessage, 2 is the event name given to postMessageEvent, 3 is the log text
     * for the skipped case.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
    private static final String tag = GroupSilenceTask.class.getSimpleName();

    public GroupSilenceTask(MessageProtos.GroupEvent e) {
        super(e);
    }

    /**
     * Each character is XORed with KEY[i % 5], so index 6 uses KEY[1], which is 89; XOR undoes
     * itself, and intern returns the shared String instance.
     */
    private static String decode(String encoded) {
        char[] cs = encoded.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ KEY[i % KEY.length]);
        }
        return new String(cs).intern();
    }

    /**
     * Synchronized on this task object, so it only serializes calls made on the same instance. As
     * called from onListReceived, fromID carries the group id and initID the sender's uid.
     */
    private synchronized void applySilence(long initID, long fromID, long createTime,
                                           List<Long> userIDList, List<String> sourceNames,
                                           long timestamp, int silenceStatus) {
        // silenceStatus 1 maps to true and 2 to false; any other value leaves null, which skips
        // the store update here and yields a null notification type below.
        Boolean isSilence = null;
        if (silenceStatus == 1) {
            isSilence = true;
        } else if (silenceStatus == 2) {
            isSilence = false;
        }

        if (isSilence != null) {
            GroupSilenceStore.getInstance().updateMemberSilence(fromID, userIDList, isSilence);
        }

        // True when the current user is one of the members being muted or unmuted.
        boolean isSelf = userIDList.contains(ClientIdentity.getUid());
        ConversationImpl conversation = ConversationStore.getInstance().getConversation(fromID);
        // A zero value, or the current user being affected, is what allows the fallback lookup and
        // the notification below.
        int dbNum = ContactDao.queryInt(fromID, strings[0]);
        if (conversation == null && (dbNum == 0 || isSelf)) {
            conversation = ConversationStore.getInstance().getGroupConversation(fromID);
        }
        // Example: with dbNum 1 and isSelf false the else branch runs and only logs, even when the
        // conversation exists.
        if (conversation != null && (dbNum == 0 || isSelf)) {
            // The notification type is null for a silenceStatus other than 1 or 2; content is
            // checked for null before any message is made.
            NotificationFactory content = NotificationFactory.create(fromID, initID,
                    silenceStatus == 1 ? EventNotificationContent.EventNotificationType.group_member_keep_silence
                            : silenceStatus == 2 ? EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel
                            : null,
                    userIDList, sourceNames, null);
            if (content != null) {
                // The request's timestamp and createTime are passed through, so the message
                // carries the event's times rather than the local clock.
                Message silenceMsg = conversation.createMessage(content, "", strings[1], "",
                        timestamp, createTime, "");
                MessageDispatcher.getInstance().postMessageEvent(0, strings[2], silenceMsg);
            }

        } else {
            Logger.logDebug(tag, strings[3]);
        }
    }

    @Override
    protected final void onListReceived(List<String> users) {
        // Argument order matters: the sender uid goes to initID, the group id to fromID, the
        // target uid list to userIDList, the fetched names to sourceNames, and subType to
        // silenceStatus.
        applySilence(request.getFromUid(), request.getGid(), request.getCreateTime(),
                request.getToUidList(), users, request.getTimestamp(), request.getSubType());
    }
}
