/*
 * Abstract conversation model: subclasses fill the protected fields and implement the behaviour,
 * while this class gives plain getters for the id, type, target, app key, last message time and
 * extra. The abstract methods cover reading and resetting the unread count, listing messages,
 * creating outgoing messages, editing message extras by key and retracting a message, whose result
 * comes back through a BasicCallback.
 */
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

public abstract class Conversation {
    protected String id;
    protected ConversationType type;
    protected String targetId;
    protected String targetAppKey;
    protected String title;
    protected String avatarPath;
    protected long lastMsgDate;
    protected int unReadMsgCnt;
    protected String extra;
    protected Object targetInfo;

    public String getId() {
        return id;
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * No stored avatar path means a null file; a path is wrapped as a File without checking that
     * the file exists.
     */
    public File getAvatarFile() {
        return avatarPath == null ? null : new File(avatarPath);
    }

    public abstract String getTitle();

    public abstract Object getTargetInfo();

    public abstract int getUnReadMsgCnt();

    public abstract boolean setUnReadMessageCnt(int count);

    public abstract boolean resetUnreadCount();

    public abstract Message getLatestMessage();

    public abstract List<Message> getAllMessage();

    public abstract Message createSendMessage(MessageContent content);

    /**
     * Three overloads let an extra be a string, a number or a boolean; updateMessageExtras sets
     * several string extras at once.
     */
    public abstract boolean updateMessageExtra(Message message, String key, String value);

    public abstract boolean updateMessageExtra(Message message, String key, Number value);

    public abstract boolean updateMessageExtra(Message message, String key, Boolean value);

    public abstract boolean updateMessageExtras(Message message, Map<String, String> extras);

    public abstract void retractMessage(Message message, BasicCallback callback);
}
