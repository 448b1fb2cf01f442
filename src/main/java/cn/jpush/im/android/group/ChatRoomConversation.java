/*
 * Implements a chat-room conversation on top of ConversationImpl. Unread counts, unread flags,
 * title, summary and retraction are turned off: each logs a warning and reports 0, false or
 * nothing. Receipt updates only touch the conversation's latest message. The message setters check
 * the call with CallbackHelper.checkArgs and then write straight into the MessageImpl.
 * cacheMessage is the one method here that writes to ConversationStore, and getTargetInfo builds
 * the room info lazily, refreshes it in the background and posts a ConversationRefreshEvent when
 * that finishes.
 */
package cn.jpush.im.android.group;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.protocol.messages.ReceiptHelper;
import cn.jpush.im.android.tasks.GetChatRoomInfoTask;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatRoomConversation extends ConversationImpl {
    static final String TAG = ChatRoomConversation.class.getSimpleName();

    @Override
    public final synchronized int getUnreadCount() {
        // Nothing is counted; the call only logs a warning and returns 0.
        Logger.logWarning(TAG, strings[0]);
        return 0;
    }

    @Override
    public synchronized boolean resetUnreadCount() {
        Logger.logWarning(TAG, strings[2]);
        return false;
    }

    @Override
    public final AsyncExecutor<Long> getUnreceiptCount(long min, long max) {
        // No receipt count is looked up; the executor is built from the fixed value 0L.
        Logger.logWarning(TAG, strings[7]);
        return AsyncExecutor.forResult(0L);
    }

    @Override
    public void retractMessage(Message msg, BasicCallback callback) {
        // Nothing is retracted and the callback is not invoked here.
        Logger.logWarning(TAG, strings[10]);
    }

    @Override
    public final AsyncExecutor<Void> updateReceipts(Collection<ReceiptHelper.ReceiptInfo> receptIds) {
        // When the check fails, the method returns null rather than an executor.
        if (!CallbackHelper.checkArgs(strings[11], null))
            return null;

        // Only the latest message is checked, and receipts for any other message are ignored; if
        // several receipts share its id, they apply in order and the last one wins.
        for (ReceiptHelper.ReceiptInfo rcptID : receptIds) {
            MessageImpl latestMessage = (MessageImpl) getLatestMessage();
            if (latestMessage != null
                    && rcptID.getMessageId() == latestMessage.getServerMessageId().longValue()) {
                latestMessage.setUnreceiptCnt(rcptID.getUnreceiptCnt());
                latestMessage.setUnreceiptMtime(rcptID.getUnreceiptMtime());
            }
        }

        // Nothing is stored, so the result carries null.
        return AsyncExecutor.forResult(null);
    }

    @Override
    public final boolean updateReceiptedMessages(Collection<Long> receiptedMsgServerIDs) {
        if (!CallbackHelper.checkArgs(strings[9], null))
            return false;

        // Long.equals is used, so a latest message whose server id is null never matches and gets
        // no receipt state.
        for (Long rcptedMsgServerID : receiptedMsgServerIDs) {
            MessageImpl latestMessage = (MessageImpl) getLatestMessage();
            if (latestMessage != null && rcptedMsgServerID.equals(latestMessage.getServerMessageId())) {
                latestMessage.setReceiptState(1);
            }
        }

        // Returns true even when no id matched.
        return true;
    }

    @Override
    public boolean updateMessageExtra(Message msg, String key, String value) {
        if (!CallbackHelper.checkArgs(strings[5], null))
            return false;

        // The message, its content, the key and the value must all be non-null; on failure the log
        // line joins msg, key and value with fixed separators.
        if (msg == null || msg.getContent() == null || key == null || value == null) {
            Logger.logErrorDetail(TAG, new StringBuilder(strings[6])
                            .append(msg).append(strings[3]).append(key)
                            .append(strings[4]).append(value)
                            .toString()
            );
            return false;
        }

        // Callers must pass a MessageImpl, or the cast throws ClassCastException.
        MessageImpl msg2 = (MessageImpl) msg;
        // The extra is set on the message's content object.
        msg2.getContent().setStringExtra(key, value);
        return true;
    }

    @Override
    public boolean updateMessageExtra(Message msg, String key, Number value) {
        if (!CallbackHelper.checkArgs(strings[5], null))
            return false;

        // Same checks as the String overload; a Number of any subtype is accepted.
        if (msg == null || msg.getContent() == null || key == null || value == null) {
            Logger.logErrorDetail(TAG, new StringBuilder(strings[6])
                            .append(msg).append(strings[3]).append(key)
                            .append(strings[4]).append(value)
                            .toString()
            );
            return false;
        }

        MessageImpl msg2 = (MessageImpl) msg;
        msg2.getContent().setNumberExtra(key, value);
        return true;
    }

    @Override
    public boolean updateMessageExtra(Message msg, String key, Boolean value) {
        if (!CallbackHelper.checkArgs(strings[5], null))
            return false;

        // Same checks as the String overload.
        if (msg == null || msg.getContent() == null || key == null || value == null) {
            Logger.logErrorDetail(TAG, new StringBuilder(strings[6])
                            .append(msg).append(strings[3]).append(key)
                            .append(strings[4]).append(value)
                            .toString()
            );
            return false;
        }

        MessageImpl msg2 = (MessageImpl) msg;
        msg2.getContent().setBooleanExtra(key, value);
        return true;
    }

    @Override
    public boolean updateMessageExtras(Message msg, Map<String, String> extras) {
        if (!CallbackHelper.checkArgs(strings[13], null))
            return false;

        // Only null extras are rejected; an empty map is passed on.
        if (msg == null || msg.getContent() == null || extras == null) {
            Logger.logErrorDetail(TAG, new StringBuilder(strings[15])
                            .append(msg).append(strings[14]).append(extras)
                            .toString()
            );
            return false;
        }

        MessageImpl msg2 = (MessageImpl) msg;
        msg2.getContent().setExtras(extras);
        return true;
    }

    @Override
    protected final Message cacheMessage(MessageImpl msg) {
        // A message becomes the stored latest one only if it is not older than getLastMsgDate, and
        // equal times count: with a last date of 1000, a message at 1000 updates the store but one
        // at 999 does not. The message is returned either way.
        if (msg.getCreateTime() >= getLastMsgDate()) {
            ConversationStore.getInstance().updateLatestMessage(type, targetId, targetAppKey, msg);
        }

        return msg;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setTitle(String title) {
        // The argument is ignored; title only changes when getTargetInfo's background fetch
        // finishes.
        Logger.logWarning(TAG, strings[27]);
    }

    @Override
    public final void setSummary(String summary) {
        Logger.logWarning(TAG, strings[16]);
    }

    @Override
    public final boolean updateUnreceipt(Message msg, int cnt, long mtime) {
        if (!CallbackHelper.checkArgs(strings[8], null))
            return false;

        MessageImpl msg2 = (MessageImpl) msg;
        // Only a strictly newer mtime replaces the count and mtime: with a stored mtime of 500, a
        // call with 500 returns false and changes nothing, while a call with 501 replaces both.
        if (mtime > msg2.getUnreceiptMtime()) {
            msg2.setUnreceiptCnt(cnt);
            msg2.setUnreceiptMtime(mtime);
            return true;
        }

        return false;
    }

    @Override
    public int getUnReadMsgCnt() {
        Logger.logWarning(TAG, strings[17]);
        return 0;
    }

    @Override
    public synchronized boolean setUnReadMessageCnt(int cnt) {
        Logger.logWarning(TAG, strings[1]);
        return false;
    }

    @Override
    protected final boolean setUnreadFlag(int flag) {
        Logger.logWarning(TAG, strings[12]);
        return false;
    }

    @Override
    public final boolean setMessageId(Message msg, long id) {
        if (!CallbackHelper.checkArgs(strings[18], null)) {
            return false;
        }

        // msg must be a non-null MessageImpl.
        MessageImpl msg2 = (MessageImpl) msg;
        msg2.setServerMessageId(id);
        return true;
    }

    @Override
    public final boolean setMessageContent(Message msg, MessageContent content) {
        if (!CallbackHelper.checkArgs(strings[20], null)) {
            return false;
        }

        if (msg == null || content == null) {
            Logger.logErrorDetail(TAG, new StringBuilder(strings[19])
                    .append(msg).append(strings[21]).append(content)
                    .toString());
            return false;
        }

        MessageImpl msg2 = (MessageImpl) msg;
        // The type name is the content type's toString form, kept next to the enum value.
        msg2.setContentType(content.getContentType());
        msg2.setContentTypeName(content.getContentType().toString());
        msg2.setContent(content);

        return true;
    }

    @Override
    public final boolean setMessageStatus(Message msg, MessageStatus status) {
        if (!CallbackHelper.checkArgs(strings[22], null)) {
            return false;
        }

        if (msg == null || status == null) {
            Logger.logErrorDetail(TAG, new StringBuilder(strings[23])
                    .append(msg).append(strings[24]).append(status)
                    .toString());
            return false;
        }

        MessageImpl msg2 = (MessageImpl) msg;
        msg2.setStatus(status);
        return true;
    }

    @Override
    public final boolean setMessageSendTime(Message msg, Long sendTime) {
        if (!CallbackHelper.checkArgs(strings[25], null)) {
            return false;
        }

        // sendTime is unboxed for the comparison, so it must be non-null; a zero or negative time
        // is logged and rejected.
        if (msg == null || sendTime <= 0L) {
            Logger.logErrorDetail(TAG, new StringBuilder(strings[23])
                    .append(msg).append(strings[26]).append(sendTime)
                    .toString());
            return false;
        }

        MessageImpl msg2 = (MessageImpl) msg;
        // The send time is stored as the create time, which cacheMessage compares against the last
        // message date.
        msg2.setCreateTime(sendTime);
        return true;
    }

    @Override
    public Object getTargetInfo() {
        if (!CallbackHelper.checkArgs(strings[28], null))
            return null;

        // The first call returns a placeholder that holds the room id and maybe the title as its
        // name, and it starts one background fetch. Later calls return the same object until a
        // failed fetch clears it.
        if (targetInfo == null) {
            // targetId must be a decimal number, or Long.parseLong throws NumberFormatException.
            ChatRoomInfoImpl roomInfo = new ChatRoomInfoImpl(Long.parseLong(targetId));
            if (!targetId.equals(title)) // a title equal to the room id is not used as the room name
                roomInfo.setName(title);
            // The field is assigned before the task starts, so calls made while the fetch is
            // running do not start a second one, and the callback fills in this same object.
            targetInfo = roomInfo;

            new GetChatRoomInfoTask(Collections.singleton(Long.parseLong(targetId)), new RequestCallback() {
                private final String message = decode("", 67, 16, 48, 42, 70);

                @Override
                @SuppressWarnings("unchecked")
                public final void gotResult(int status, String desc, Object content) {
                    List<ChatRoomInfo> roomInfos = (List<ChatRoomInfo>) content;
                    // Only one room id is queried, so the first entry holds that room's info.
                    if (status == 0 && roomInfos.size() > 0) {
                        ChatRoomInfoImpl roomInfo = (ChatRoomInfoImpl) targetInfo;
                        // The fetched fields are copied into the existing placeholder, so
                        // references already returned to callers see the new data.
                        roomInfo.copyFrom((ChatRoomInfoImpl) roomInfos.get(0));
                        // When the room has no name, targetId becomes the title.
                        title = roomInfo.getName() == null ? targetId : roomInfo.getName();

                        ConversationRefreshEvent refreshEvent = new ConversationRefreshEvent(
                                ChatRoomConversation.this,
                                ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
                        // Listeners get the event so they can read the updated title and room info
                        // again.
                        EventBus.getDefault().post(refreshEvent);
                    } else {
                        // Clearing the field makes the next getTargetInfo call build a new
                        // placeholder and retry the fetch.
                        targetInfo = null;
                        Logger.logWarningDetail(TAG, message);
                    }
                }
            }, false).execute();
        }

        return targetInfo;
    }

    /**
     * Log text for the whole class; methods use fixed indexes 0 to 28, which matches the 29
     * entries.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "",
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // Every entry uses the same five key values.
            strings[i] = decode(encoded[i], 37, 83, 76, 40, 33);
        }
    }

    // XOR-decodes a string with a key that repeats every five characters
    private static String decode(String encoded, int k0, int k1, int k2, int k3, int k4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key cycles with the character position; for example, i = 7 gives pos 2, so k2 is
            // used.
            int pos = i % 5;
            int key = pos == 0 ? k0 : pos == 1 ? k1 : pos == 2 ? k2 : pos == 3 ? k3 : k4;
            // XOR with the same key reverses itself, so one routine serves both directions.
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal results share one String.
        return new String(chars).intern();
    }
}
