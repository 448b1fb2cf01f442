/*
 * Models one chat conversation and its messages for the SDK. Messages are read lazily from the
 * ConversationStore into an in-memory list on first use, and every later add or change is written
 * back to the store while the cached copy is kept in step. Outgoing messages are built by
 * createSendMessage, incoming ones by createMessage or addMessage, and both end in cacheMessage.
 * Status, server id, time, content and receipt changes all pass through change, which updates the
 * caller's object and the cached copy together. Most list access holds this object's lock.
 */
package cn.jpush.im.android.group;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.database.GroupSilenceStore;
import cn.jpush.im.android.helpers.SyncHelper;
import cn.jpush.im.android.protocol.messages.ReceiptHelper;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.request.RetractMessageTask;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.api.BasicCallback;

/** The SDK's conversation: its messages, unread count and latest message, kept through the ConversationStore. */
public class ConversationImpl extends Conversation {
    private String msgTableName;
    private String extTableName;
    private String displayName;
    private String latestText;
    private ContentType latestType;
    private long lastUpdateTime;
    private long startTime;
    private long latestServerMessageId;
    private final Set<Long> members = new HashSet<>();
    private final Set<Long> receipted = new HashSet<>();
    /**
     * Null until messages() first loads it; afterwards the cached message list for this
     * conversation, guarded by this object's lock.
     */
    private List<MessageImpl> messages;

    /**
     * Loads the list once from the store and gives each message this conversation's target info;
     * later calls return the same list.
     */
    private synchronized List<MessageImpl> messages() {
        if (messages == null) {
            messages = ConversationStore.getInstance().loadMessages(this);
            for (MessageImpl message : messages) {
                message.setTargetInfo(getTargetInfo());
            }
        }
        return messages;
    }

    @Override
    public String getTitle() {
        // A title equal to the target id is treated as not set, so a nicer name can be used; e.g.
        // title "alice" with target "alice" falls through.
        if (!TextUtils.isEmpty(title) && !title.equals(targetId)) {
            return title;
        }
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        Object info = getTargetInfo();
        if (info instanceof UserInfo) {
            return ((UserInfo) info).getDisplayName();
        }
        // With nothing better, a null title gives the target id and any other title is returned as
        // is.
        return title == null ? targetId : title;
    }

    @Override
    public Object getTargetInfo() {
        // The target info is looked up only while nothing is cached; refreshTargetInfo clears it
        // to force a new lookup.
        if (targetInfo == null) {
            if (type == ConversationType.single) {
                UserInfo user = UserInfoFetcher.getCachedUser(targetId, targetAppKey);
                // When no cached user exists a fresh entity built from the target id, app key and
                // display name is returned but not stored, so the next call looks the user up
                // again.
                if (user == null) {
                    UserEntity entity = new UserEntity();
                    entity.setUserName(targetId);
                    entity.setAppKey(targetAppKey);
                    entity.setNickname(displayName);
                    return entity;
                }
                targetInfo = user;
            } else if (type == ConversationType.group) {
                // For groups the target id must parse as a number, or Long.parseLong throws.
                targetInfo = GroupSilenceStore.getInstance().getGroupInfo(Long.parseLong(targetId));
            }
        }
        return targetInfo;
    }

    public void refreshTargetInfo() {
        targetInfo = null;
    }

    @Override
    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    /**
     * Same value as getUnReadMsgCnt.
     */
    public int getUnreadCount() {
        return unReadMsgCnt;
    }

    @Override
    public synchronized boolean setUnReadMessageCnt(int count) {
        // Clamps at zero and saves the new state to the store, e.g. -3 becomes 0.
        unReadMsgCnt = Math.max(0, count);
        ConversationStore.getInstance().saveState(this);
        return true;
    }

    @Override
    public boolean resetUnreadCount() {
        return setUnReadMessageCnt(0);
    }

    /**
     * Adds the given amount to the current count, e.g. 2 plus 3 gives 5; a negative amount lowers
     * it but never below zero.
     */
    protected boolean setUnreadFlag(int flag) {
        return setUnReadMessageCnt(unReadMsgCnt + flag);
    }

    @Override
    public synchronized Message getLatestMessage() {
        // The last element of the cached list, in insertion order, counts as the latest message.
        List<MessageImpl> list = messages();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Override
    public synchronized List<Message> getAllMessage() {
        // Returns a copy, so callers cannot change the cached list.
        return new ArrayList<Message>(messages());
    }

    @Override
    public Message createSendMessage(MessageContent content) {
        UserInfo me = JMessageClient.getMyInfo();
        MessageImpl message = new MessageImpl();
        message.setTargetType(type);
        message.setTargetID(targetId);
        message.setTargetAppKey(targetAppKey);
        message.setTargetName(getTitle());
        // Without local user info the sender is the numeric client uid and the sender name stays
        // null.
        message.setFromId(me == null ? String.valueOf(ClientIdentity.getUid()) : me.getUserName());
        message.setFromAppKey(JCoreInterface.getAppKey());
        message.setFromName(me == null ? null : me.getNickname());
        message.setFromUser(me);
        message.setContentType(content.getContentType());
        message.setContentTypeName(content.getContentType().toString());
        message.setContent(content);
        message.setDirect(MessageDirect.send);
        message.setStatus(MessageStatus.created);
        // Creation time comes from the server clock helper, not from the device clock.
        message.setCreateTime(CallbackHelper.getServerTime());
        // Loads the list before saving; if the load returns stored rows, loading after the save
        // would list this message twice, once from the store and once from cacheMessage.
        messages();
        // The id the store returns becomes the message's local id, which find later matches on.
        message.setId(ConversationStore.getInstance().saveMessage(this, message));
        return cacheMessage(message);
    }

    /** Lists a stored message of this conversation; it becomes the latest one when it is newer. */
    protected Message cacheMessage(MessageImpl message) {
        // Only the list append and target info are held under the lock; the store update below
        // runs outside it.
        synchronized (this) {
            message.setTargetInfo(getTargetInfo());
            messages().add(message);
        }
        ConversationStore.getInstance().updateLatestMessage(type, targetId, targetAppKey, message);
        return message;
    }

    /** Adds a received message unless it is already here; the unread count grows when asked. */
    public MessageImpl addMessage(MessageImpl message, boolean increaseUnread) {
        synchronized (this) {
            for (MessageImpl known : messages()) {
                // Only a non-null, non-zero server id counts as a duplicate, so messages without a
                // server id are always added.
                if (message.getServerMessageId() != null && message.getServerMessageId() != 0
                        && message.getServerMessageId().equals(known.getServerMessageId())) {
                    // Returns null for a duplicate, and nothing is saved or counted.
                    return null;
                }
            }
        }
        // Saved to the store first, then added to the cache, in the same order as
        // createSendMessage.
        message.setId(ConversationStore.getInstance().saveMessage(this, message));
        cacheMessage(message);
        // Raises the unread count by exactly one per added message when asked.
        if (increaseUnread) {
            setUnreadFlag(1);
        }
        return message;
    }

    public AsyncExecutor<Boolean> loadMessages(long conversationStartTime, List<MessageImpl> received, Collection<Long> unread,
                                               Collection<Long> quoted, MessageImpl latest, int newCount) {
        // Each received message is added without touching the unread count; newCount then raises
        // it once in total.
        for (MessageImpl message : received) {
            addMessage(message, false);
        }
        if (newCount > 0) {
            setUnreadFlag(newCount);
        }
        return AsyncExecutor.forResult(true);
    }

    public Message createMessage(MessageContent content, String fromId, String fromName, String fromAppKey,
                                 long createTime, long serverMessageId, String extra) {
        MessageImpl message = new MessageImpl();
        message.setTargetType(type);
        message.setTargetID(targetId);
        message.setTargetAppKey(targetAppKey);
        // An empty sender id falls back to the target id, and an empty app key below to this app's
        // key.
        message.setFromId(TextUtils.isEmpty(fromId) ? targetId : fromId);
        message.setFromName(fromName);
        message.setFromAppKey(TextUtils.isEmpty(fromAppKey) ? JCoreInterface.getAppKey() : fromAppKey);
        message.setContentType(content.getContentType());
        message.setContentTypeName(content.getContentType().toString());
        message.setContent(content);
        message.setDirect(MessageDirect.receive);
        message.setStatus(MessageStatus.receive_success);
        message.setCreateTime(createTime);
        message.setServerMessageId(serverMessageId);
        // May return null when a message with the same server id is already cached.
        return addMessage(message, false);
    }

    public synchronized MessageImpl getMessageByServerId(long serverMessageId) {
        for (MessageImpl known : messages()) {
            // Messages without a server id are skipped before the value comparison.
            if (known.getServerMessageId() != null && known.getServerMessageId() == serverMessageId) {
                return known;
            }
        }
        return null;
    }

    /**
     * Matches by object identity first, then by local id; returns null when neither is cached.
     */
    private MessageImpl find(Message message) {
        for (MessageImpl known : messages()) {
            if (known == message || known.getId() == message.getId()) {
                return known;
            }
        }
        return null;
    }

    /**
     * One edit to a message, applied both to the caller's object and to the cached copy.
     */
    private interface Change {
        void apply(MessageImpl message);
    }

    /**
     * Fails only when the message is not a MessageImpl; if it is not cached the caller's object is
     * still changed but nothing is saved, and true is still returned.
     */
    private synchronized boolean change(Message message, Change change) {
        if (!(message instanceof MessageImpl)) {
            return false;
        }
        MessageImpl known = find(message);
        change.apply((MessageImpl) message);
        // Applying to the cached copy as well keeps a second object for the same stored row in
        // step.
        if (known != null && known != message) {
            change.apply(known);
        }
        // Writes the cached copy, not the caller's object, to the store.
        if (known != null) {
            ConversationStore.getInstance().updateMessage(this, known);
        }
        return true;
    }

    /**
     * Same as setMessageStatus.
     */
    public boolean updateMessageStatus(Message message, MessageStatus status) {
        return setMessageStatus(message, status);
    }

    public boolean setMessageStatus(Message message, final MessageStatus status) {
        return change(message, new Change() {
            @Override
            public void apply(MessageImpl target) {
                target.setStatus(status);
            }
        });
    }

    public boolean updateServerMessageId(Message message, final Long serverMessageId) {
        return change(message, new Change() {
            @Override
            public void apply(MessageImpl target) {
                target.setServerMessageId(serverMessageId);
            }
        });
    }

    /**
     * Despite the name, sets the server message id through updateServerMessageId.
     */
    public boolean setMessageId(Message message, long serverMessageId) {
        return updateServerMessageId(message, serverMessageId);
    }

    public boolean updateMessageTimestamp(Message message, final long time) {
        return change(message, new Change() {
            @Override
            public void apply(MessageImpl target) {
                target.setCreateTime(time);
            }
        });
    }

    /**
     * Unboxes the time, so a null value throws.
     */
    public boolean setMessageSendTime(Message message, Long time) {
        return updateMessageTimestamp(message, time);
    }

    public boolean updateMessage(MessageImpl message, MessageContent content) {
        return setMessageContent(message, content);
    }

    public boolean setMessageContent(Message message, final MessageContent content) {
        return change(message, new Change() {
            @Override
            public void apply(MessageImpl target) {
                target.setContent(content);
            }
        });
    }

    public boolean updateReadReceipt(Message message, int unreceiptCount, long time) {
        return updateUnreceipt(message, unreceiptCount, time);
    }

    /**
     * Sets the count of members who have not yet sent a receipt together with the time of that
     * count.
     */
    public boolean updateUnreceipt(Message message, final int unreceiptCount, final long time) {
        return change(message, new Change() {
            @Override
            public void apply(MessageImpl target) {
                target.setUnreceiptCnt(unreceiptCount);
                target.setUnreceiptMtime(time);
            }
        });
    }

    public synchronized void updateLatestServerMessage(long serverMessageId, long time) {
        // Both values only grow: with id 10 stored, a later id 7 leaves 10.
        latestServerMessageId = Math.max(latestServerMessageId, serverMessageId);
        lastUpdateTime = Math.max(lastUpdateTime, time);
    }

    public void recordReceivedMessage(long serverMessageId, long time) {
        updateLatestServerMessage(serverMessageId, time);
    }

    /** Removes from the list the server ids of messages that are here already. */
    public synchronized void filterMsgIds(List<Long> serverIds) {
        for (MessageImpl known : messages()) {
            // Removes one matching occurrence per cached message, so the list keeps only ids not
            // yet here.
            serverIds.remove(known.getServerMessageId());
        }
    }

    public synchronized void updateMembers(Set<Long> memberIds) {
        // Replaces, not merges, the member set.
        members.clear();
        members.addAll(memberIds);
    }

    public synchronized void addReceipts(Collection<Long> serverIds) {
        receipted.addAll(serverIds);
    }

    public boolean updateReceiptedMessages(Collection<Long> serverIds) {
        addReceipts(serverIds);
        return true;
    }

    public AsyncExecutor<Void> updateReceipts(Collection<ReceiptHelper.ReceiptInfo> receipts) {
        for (ReceiptHelper.ReceiptInfo receipt : receipts) {
            // Each receipt is matched by server id against a copy of the cached list; each match
            // is updated and saved through updateUnreceipt.
            for (MessageImpl known : new ArrayList<>(messages())) {
                if (known.getServerMessageId() != null && known.getServerMessageId() == receipt.getMessageId()) {
                    updateUnreceipt(known, receipt.getUnreceiptCnt(), receipt.getUnreceiptMtime());
                }
            }
        }
        return AsyncExecutor.forResult(null);
    }

    public synchronized AsyncExecutor<Long> getUnreceiptCount(long minServerId, long maxServerId) {
        long count = 0;
        for (MessageImpl known : messages()) {
            // A missing server id counts as 0, so a range starting at 0 also sums messages not yet
            // sent.
            long id = known.getServerMessageId() == null ? 0 : known.getServerMessageId();
            // Both bounds are inclusive, e.g. range 5 to 7 sums ids 5, 6 and 7.
            if (id >= minServerId && id <= maxServerId) {
                count += known.getUnreceiptCnt();
            }
        }
        return AsyncExecutor.forResult(count);
    }

    /**
     * Only stores the media content on the message through setMessageContent.
     */
    public boolean sendMedia(MessageImpl message, MediaContent content) {
        return setMessageContent(message, content);
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, String value) {
        MessageImpl known = find(message);
        if (known == null) {
            return false;
        }
        // Edits the cached content in place, then setMessageContent saves it; an unknown message
        // returns false and is not changed.
        known.getContent().setStringExtra(key, value);
        return setMessageContent(known, known.getContent());
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, Number value) {
        MessageImpl known = find(message);
        if (known == null) {
            return false;
        }
        known.getContent().setNumberExtra(key, value);
        return setMessageContent(known, known.getContent());
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, Boolean value) {
        MessageImpl known = find(message);
        if (known == null) {
            return false;
        }
        known.getContent().setBooleanExtra(key, value);
        return setMessageContent(known, known.getContent());
    }

    @Override
    public boolean updateMessageExtras(Message message, Map<String, String> extras) {
        MessageImpl known = find(message);
        if (known == null) {
            return false;
        }
        known.getContent().setExtras(extras);
        return setMessageContent(known, known.getContent());
    }

    @Override
    public void retractMessage(Message message, BasicCallback callback) {
        MessageImpl known = find(message);
        // A message not cached or without a server id fails through the callback with code 871301
        // and no request is sent.
        if (known == null || known.getServerMessageId() == null || known.getServerMessageId() == 0) {
            CallbackHelper.dispatchResult(callback, 871301, "message not sent");
            return;
        }
        // The task gets the server id, the server time and a new request id, and its callback is
        // set before it is sent.
        RetractMessageTask task = new RetractMessageTask(known.getServerMessageId(), CallbackHelper.getServerTime(),
                CallbackHelper.nextId(), this, known);
        task.setCallback(callback);
        SyncHelper.send(task);
    }

    /** Replaces a retracted message's content with the prompt that says so. */
    public boolean retractMessage(Message message, PromptContent prompt) {
        MessageImpl known = find(message);
        if (known == null) {
            return false;
        }
        // The type fields are changed on the cached copy only, while change applies the prompt
        // content to both objects.
        known.setContentType(prompt.getContentType());
        known.setContentTypeName(prompt.getContentType().toString());
        return setMessageContent(known, prompt);
    }

    public void setSummary(String summary) {
        latestText = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(ConversationType type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public void setLastMsgDate(long lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    /**
     * Sets the count raw, with no clamping at zero and no store write, unlike setUnReadMessageCnt.
     */
    public void setUnReadMsgCnt(int count) {
        this.unReadMsgCnt = count;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setLatestText(String latestText) {
        this.latestText = latestText;
    }

    public void setLatestType(ContentType latestType) {
        this.latestType = latestType;
    }

    /**
     * Highest update time recorded so far by updateLatestServerMessage, unless setLastUpdateTime
     * overwrote it.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getMsgTableName() {
        return msgTableName;
    }

    public void setMsgTableName(String msgTableName) {
        this.msgTableName = msgTableName;
    }

    public String getExtTableName() {
        return extTableName;
    }

    public void setExtTableName(String extTableName) {
        this.extTableName = extTableName;
    }
}
