/*
 * Turns server message records, either protobuf MessageInfo or MessageEntity, into MessageImpl
 * objects and registers them with their conversation. createMessage is the shared core: it parses
 * the JSON payload, validates required fields, fills defaults and sets direction and status.
 * buildMessageList runs createMessage over a batch, resolves one conversation, counts unread
 * messages and hands the time-sorted list to that conversation asynchronously. parseMessageEntity
 * and parseMessageInfo convert a single record and add it through toMessage. Failures are logged
 * and some are reported as MessageDispatcher events, with log and event texts drawn from the
 * strings table decoded once in the static initializer.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import com.google.gson.JsonElement;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.protocol.messages.EntityProtos;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.protocol.messages.ReceiptHelper;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.MessageImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageConverter {
    /**
     * Converts a batch of records and returns a task that yields the list or null. Only the first
     * message that converts triggers a conversation lookup, and later messages reuse that result,
     * so the batch is treated as sharing one target. If no message converts, or no conversation is
     * found, a null result is returned without calling loadMessages.
     */
    public static AsyncExecutor<List<MessageImpl>> buildMessageList(long conversationStartTime, List<MessageProtos.MessageInfo> messageInfos,
                                                                 Map<Long, ReceiptHelper.ReceiptInfo> unreceiptInfoMap,
                                                                 Collection<Long> unreadServerMsgIds, Collection<Long> quotedMsgServerIds) {
        final List<MessageImpl> messages = new ArrayList<>();
        ConversationImpl conversation = null;
        MessageImpl latestMessage = null;
        int newMessageCount = 0;
        long myUid = ClientIdentity.getUid();
        for (MessageProtos.MessageInfo msgInfo : messageInfos) {
            int unreceiptCnt = 0;
            long unreceiptMtime = 0;
            // Rebuilt for each record so that notification settings from one message never carry
            // into the next; the silent flag is inverted into showNotification.
            MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(!msgInfo.getNotifyFlags().isSilent());
            options.setCustomNotificationEnabled(msgInfo.getPayload().getNotification().isCustomEnabled());
            options.setNotificationTitle(msgInfo.getPayload().getNotification().getTitle().toStringUtf8());
            options.setNotificationText(msgInfo.getPayload().getNotification().getText().toStringUtf8());
            options.setNotificationAtPrefix(msgInfo.getPayload().getNotification().getAtPrefix().toStringUtf8());

            MessageDirect direct;
            String messageJson;
            long messageTime;
            long messageSvrId;
            // Only messages sent by the current user look up receipt info; for received ones
            // unreceiptCnt and unreceiptMtime stay 0. Both branches read the JSON, time and id the
            // same way.
            if (msgInfo.getSenderId() == myUid) {
                direct = MessageDirect.send;
                messageJson = msgInfo.getPayload().getJson().toStringUtf8();
                messageTime = msgInfo.getCreateTime();
                messageSvrId = msgInfo.getMessageId();
                // A missing map entry leaves count 0 and mtime 0, and createMessage then falls
                // back to createTime for the mtime.
                ReceiptHelper.ReceiptInfo unreceiptInfo = unreceiptInfoMap.get(messageSvrId);
                if (unreceiptInfo != null) {
                    unreceiptCnt = unreceiptInfo.getUnreceiptCnt();
                    unreceiptMtime = unreceiptInfo.getUnreceiptMtime();
                    Logger.logDebug(strings[11], strings[15] + unreceiptCnt + strings[17] + unreceiptMtime);
                }
            } else {
                direct = MessageDirect.receive;
                messageJson = msgInfo.getPayload().getJson().toStringUtf8();
                messageTime = msgInfo.getCreateTime();
                messageSvrId = msgInfo.getMessageId();
            }
            MessageImpl message = createMessage(messageJson, direct, messageTime, messageSvrId, unreceiptCnt, unreceiptMtime, options, true);
            if (message != null) {
                messages.add(message);

                // If the lookup for the first converted message returns null, the next converted
                // message retries it.
                if (conversation == null) {
                    conversation = getConversation(message);
                }

                if (conversation != null) {
                    // For example, a received non-custom message created at 2000 in a conversation
                    // started at 1000, whose server id is in unreadServerMsgIds, raises
                    // newMessageCount; the same message created at 900 does not.
                    boolean unread = (MessageDirect.receive == message.getDirect()
                            && ContentType.custom != message.getContentType()
                            && message.getCreateTime() > conversation.getStartTime()
                            && unreadServerMsgIds.contains(message.getServerMessageId()));
                    if (unread) {
                        ++newMessageCount;
                    }

                    message.setTargetInfo(conversation.getTargetInfo());
                }
                // The comparison is strict, so on equal create times the entry that came first in
                // input order stays latest.
                if (latestMessage == null || message.getCreateTime() > latestMessage.getCreateTime()) {
                    latestMessage = message;
                }
            }
        }

        if (messages.isEmpty()) {
            Logger.logWarningDetail(strings[11], strings[18]);
            return AsyncExecutor.forResult(null);
        }
        if (conversation == null) {
            Logger.logWarningDetail(strings[11], strings[16]);
            return AsyncExecutor.forResult(null);
        }

        // Sorting happens after the loop, so latestMessage, tracked separately above, does not
        // depend on this order.
        Collections.sort(messages, new CallbackHelper.MessageCreateTimeComparator());
        return conversation.loadMessages(conversationStartTime, messages, unreadServerMsgIds, quotedMsgServerIds, latestMessage, newMessageCount)
                .continueWith(new Continuation<Boolean, List<MessageImpl>>() {
                    @Override
                    public List<MessageImpl> then(AsyncExecutor<Boolean> task) throws Exception {
                        // Both a null and a false result map to a null list, the same value
                        // returned above for an empty batch.
                        if (task.getResult() != null && task.getResult()) {
                            return messages;
                        }
                        return null;
                    }
                });
    }

    /**
     * Registers one converted message with its conversation. Unlike buildMessageList, no unread id
     * set is consulted: any received, non-custom message newer than the conversation start
     * increases unread. addMessage may return a different instance, so its return value is used,
     * and a null from it discards the message.
     */
    private static Message toMessage(MessageImpl message2) {
        if (message2 == null) {
            return null;
        }

        ConversationImpl conversation = getConversation(message2);
        if (conversation == null) {
            Logger.logWarningDetail(strings[11], strings[16]);
            return null;
        }
        boolean increaseUnread = (MessageDirect.receive == message2.getDirect()
                && message2.getContentType() != ContentType.custom
                && message2.getCreateTime() > conversation.getStartTime());
        message2 = conversation.addMessage(message2, increaseUnread);
        if (message2 == null) {
            return null;
        }
        message2.setTargetInfo(conversation.getTargetInfo());
        return message2;
    }

    /**
     * Single-record path with no sending options, since null is passed. The entity's create time
     * is used both as createTime and as the receipt mtime. A null entity, empty JSON or any
     * exception falls through to event 871315 and a null result. A null from toMessage is returned
     * directly without that event.
     */
    public static Message parseMessageEntity(EntityProtos.MessageEntity msgEntity, int unReceiptCount) {
        if (msgEntity != null) {
            MessageDirect direct = msgEntity.getSenderId() == ClientIdentity.getUid() ? MessageDirect.send : MessageDirect.receive;
            String messageJson = msgEntity.getJsonBytes().toStringUtf8();
            if (!TextUtils.isEmpty(messageJson)) {
                try {
                    Logger.logDebug(strings[11], strings[22] + messageJson);
                    MessageImpl message2 = createMessage(messageJson, direct, msgEntity.getCreateTime(), msgEntity.getMessageId(),
                            unReceiptCount, msgEntity.getCreateTime(), null, true);
                    Message message = toMessage(message2);
                    Logger.logDebug(strings[11], strings[19] + message);
                    return message;
                } catch (Exception e) {
                    Logger.logDetailWithThrowable(strings[11], strings[21] + e.getMessage(), e);
                }
            } else {
                Logger.logErrorDetail(strings[11], strings[20]);
            }
        } else {
            Logger.logErrorDetail(strings[11], strings[20]);
        }
        MessageDispatcher.getInstance();
        MessageDispatcher.postMessageEvent(871315, strings[4], null);
        return null;
    }

    /**
     * Same flow as parseMessageEntity, but the JSON is read from the payload and sending options
     * are built from the notification fields, as buildMessageList does.
     */
    public static Message parseMessageInfo(MessageProtos.MessageInfo messageInfo, int unReceiptCount) {
        if (messageInfo != null) {
            MessageDirect direct = messageInfo.getSenderId() == ClientIdentity.getUid() ? MessageDirect.send : MessageDirect.receive;
            String messageJson = messageInfo.getPayload().getJson().toStringUtf8();
            if (!TextUtils.isEmpty(messageJson)) {
                try {
                    Logger.logDebug(strings[11], strings[22] + messageJson);

                    MessageSendingOptions options = new MessageSendingOptions();
                    options.setShowNotification(!messageInfo.getNotifyFlags().isSilent());
                    options.setCustomNotificationEnabled(messageInfo.getPayload().getNotification().isCustomEnabled());
                    options.setNotificationTitle(messageInfo.getPayload().getNotification().getTitle().toStringUtf8());
                    options.setNotificationText(messageInfo.getPayload().getNotification().getText().toStringUtf8());
                    options.setNotificationAtPrefix(messageInfo.getPayload().getNotification().getAtPrefix().toStringUtf8());

                    MessageImpl message2 = createMessage(messageJson, direct, messageInfo.getCreateTime(), messageInfo.getMessageId(),
                            unReceiptCount, messageInfo.getCreateTime(), options, true);
                    Message message = toMessage(message2);
                    Logger.logDebug(strings[11], strings[19] + message);
                    return message;
                } catch (Exception e) {
                    Logger.logDetailWithThrowable(strings[11], strings[21] + e.getMessage(), e);
                }
            } else {
                Logger.logErrorDetail(strings[11], strings[20]);
            }
        } else {
            Logger.logErrorDetail(strings[11], strings[20]);
        }
        MessageDispatcher.getInstance();
        MessageDispatcher.postMessageEvent(871315, strings[4], null);
        return null;
    }

    /**
     * Parses json into a MessageImpl and validates it in stages, returning null on the first
     * failure. The required fields are a positive version, non-empty target and from ids, a
     * content type name and content JSON. After that, the version must equal 1, and group or
     * chatroom target ids must parse as a long. Each of these failures posts its own event code
     * when enableReport is true.
     */
    public static MessageImpl createMessage(final String json, MessageDirect direct, long createTime, long messageId,
                                         int unReceiptCnt, long receiptLastMtime, MessageSendingOptions options, boolean enableReport) {
        // A null parse result is logged, but unlike the field checks below it is never reported as
        // an event.
        final MessageImpl message2 = JsonUtils.fromJsonExposed(json, MessageImpl.class);
        if (message2 == null) {
            Logger.logWarningDetail(strings[11], strings[3]);
            return null;
        }

        int version = message2.getVersion();
        String targetId = message2.getTargetID();
        String fromId = message2.getFromID();
        String contentTypeString = message2.getContentTypeName();
        JsonElement contentJson = message2.getContentJson();

        // 1、检查基本字段是否正确。
        if (version <= 0 || StringUtils.isEmptyChars(targetId) || StringUtils.isEmptyChars(fromId) ||
                null == contentTypeString || null == contentJson) {
            String errorMsg = strings[1];
            Logger.logErrorDetail(strings[11], strings[9] + errorMsg + strings[5] + version + strings[13] + targetId
                    + strings[10] + fromId + strings[8] + contentTypeString + strings[12] + contentJson);
            if (enableReport) {
                MessageDispatcher.getInstance();
                MessageDispatcher.postMessageEvent(871314, errorMsg, null);
            }
            return null;
        }
        //2、必填字段已经有了。对可选字段进行完整性检查
        // 版本检查。当前版本是1
        if (1 != message2.getVersion()) {
            String errorMsg = strings[2];
            Logger.logErrorDetail(strings[11], strings[9] + errorMsg + strings[5] + message2.getVersion());
            if (enableReport) {
                MessageDispatcher.getInstance();
                MessageDispatcher.postMessageEvent(871313, errorMsg, null);
            }
            return null;
        }
        // 如果是群聊和聊天室消息，那targetID必须是可以转成long类型的
        if (ConversationType.group == message2.getTargetType() || ConversationType.chatroom == message2.getTargetType()) {
            try {
                // The parse serves only as a check; the value is discarded and the id stays a
                // string, so "12345" passes and "abc" fails.
                Long.parseLong(targetId);
            } catch (NumberFormatException e) {
                String errorMsg = strings[4];
                Logger.logErrorDetail(strings[11], strings[7]);
                if (enableReport) {
                    MessageDispatcher.getInstance();
                    MessageDispatcher.postMessageEvent(871315, errorMsg, null);
                }
                return null;
            }
        }
        // 检查targetType
        ConversationType targetType = message2.getTargetType();
        String targetAppKey = message2.getTargetAppKey();
        String fromAppKey = message2.getFromAppKey();
        if (targetType == null) {
            Logger.logWarning(strings[11], strings[6]);
            message2.setTargetType(ConversationType.single);
        }
        // Only single chats with no target app key get the local key from JCoreInterface; other
        // target types keep the key they came with.
        if (targetType == ConversationType.single && StringUtils.isEmptyChars(targetAppKey))
            message2.setTargetAppKey(JCoreInterface.getAppKey());
        if (StringUtils.isEmptyChars(fromAppKey)) {
            Logger.logWarning(strings[11], strings[14]);
            message2.setFromAppKey(JCoreInterface.getAppKey());
        }

        //3、可选字段没问题，开始填充消息字段
        // 设置消息创建时间和消息服务器端ID
        message2.setCreateTime(createTime);
        // Time and server id come from the server record passed in, not from the parsed JSON.
        message2.setServerMessageId(messageId);

        // 4、检查contentType是否支持，不支持，返回unknown
        ContentType contentType = ContentType.unknown;
        // A name that matches no ContentType constant leaves contentType as unknown and saves the
        // raw json on the message. The original name is still stored by setContentTypeName below.
        try {
            contentType = ContentType.valueOf(contentTypeString);
        } catch (IllegalArgumentException e) {
            Logger.logWarningDetail(strings[11], strings[0]);
            message2.rawJson = json;
        }
        message2.setContentType(contentType);
        message2.setContentTypeName(contentTypeString);
        MessageContent content = MessageContent.fromJson(contentJson, contentType);
        message2.setContent(content);

        // 5、设置消息方向和状态
        message2.setDirect(direct);
        // options may be null, as when called from parseMessageEntity.
        message2.setSendingOptions(options);
        // Sent messages are marked send_success with receipt data. A receipt mtime of 0 falls back
        // to createTime, so count 3, mtime 0 and createTime 5000 store an mtime of 5000.
        if (direct == MessageDirect.send) {
            message2.setStatus(MessageStatus.send_success);
            message2.setUnreceiptCnt(unReceiptCnt);
            message2.setUnreceiptMtime(0L != receiptLastMtime ? receiptLastMtime : createTime);
        } else {
            // For received single-chat messages the target fields are overwritten with the
            // sender's, so the message points at the other party rather than at the current user.
            if (targetType == ConversationType.single) {
                message2.setTargetAppKey(message2.getFromAppKey());
                message2.setTargetID(message2.getFromID());
                message2.setTargetName(message2.getFromName());
            }
            // Content that needs auto-download is marked receive_fail; other content, including
            // null content, is marked receive_success.
            boolean needAutoDownload = (message2.getContent() != null && message2.getContent().needAutoDownloadWhenRecv());
            if (needAutoDownload) {
                message2.setStatus(MessageStatus.receive_fail);
            } else {
                message2.setStatus(MessageStatus.receive_success);
            }
        }
        return message2;
    }

    /**
     * Asks ConversationStore for a conversation matching the message's target type, id, app key
     * and name, passing the message time, and passes on a null from the store. The display name is
     * reset on every call: the sender's name for single chats and the target name otherwise.
     */
    private static ConversationImpl getConversation(MessageImpl message2) {
        String targetId = message2.getTargetID();
        String targetName = message2.getTargetName();
        String targetAppKey = message2.getTargetAppKey();
        ConversationType targetType = message2.getTargetType();

        ConversationImpl conversation = ConversationStore.getInstance().createGroupConversation(targetType, targetId, targetAppKey, targetName, message2.getCreateTime());
        if (conversation == null)
            return null;
        if (targetType == ConversationType.single)
            conversation.setDisplayName(message2.getFromName());
        else
            conversation.setDisplayName(targetName);
        return conversation;
    }

    /**
     * Decoded text table indexed by the methods above; index 11 is the first argument of every
     * Logger call in this class.
     */
    private static final String[] strings;

    static {
        // each entry is XOR-encoded with a rolling five-char key
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        // Applied by index j % 5, so characters 0 and 5 of an entry both use the first key char.
        char[] key = {77, 78, 89, 5, 56};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ key[j % 5]);
            }
            // Interned so that equal decoded texts share one instance.
            decoded[i] = new String(chars).intern();
        }
        strings = decoded;
    }
}
