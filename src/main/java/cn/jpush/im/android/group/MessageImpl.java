/*
 * Adds to the public Message the fields carried in its JSON form (the content body, the sender
 * info's change time and the name type) and local bookkeeping such as receipt counts, the read
 * flag, target ids and sending options. Setters fill fields inherited from Message. setContent
 * keeps the content and its JSON body in step, so toJson reflects the current content. getFromUser
 * resolves the sender lazily, trying the fetcher cache, then the contact store, and finally
 * building a bare UserEntity from the from fields.
 */
package cn.jpush.im.android.group;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.database.ContactStore;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.UserInfoFetcher;
import cn.jpush.im.api.BasicCallback;

/** The SDK's message: the fields of its JSON form, its local state and its content. */
public class MessageImpl extends cn.jpush.im.android.api.model.Message {
    /**
     * Written only by setContent, which keeps it matching content; serialised under the name
     * msg_body.
     */
    @Expose
    @SerializedName("msg_body")
    private JsonElement contentJson;
    @Expose
    @SerializedName("sui_mtime")
    private int senderUserInfoMTime;
    @Expose
    @SerializedName("set_from_name")
    private int nameType;
    public String rawJson;
    /**
     * Starts at 0, so getFromType returns 0 rather than null until setFromType is called.
     */
    private Integer fromType = 0;
    private int unreceiptCnt;
    private long unreceiptMtime;
    private int receiptState;
    /**
     * Kept as an int; haveRead() treats any nonzero value as read, e.g. setHaveRead(2) makes it
     * return true.
     */
    private int haveRead;
    private List<Long> targetIds;
    private Object owner;
    private MessageSendingOptions notifyOptions;

    public int getVersion() {
        return version;
    }

    public JsonElement getContentJson() {
        return contentJson;
    }

    public String getContentTypeName() {
        return contentTypeName;
    }

    public Integer getFromType() {
        return fromType;
    }

    public int getNameType() {
        return nameType;
    }

    public int getSenderUserInfoMTime() {
        return senderUserInfoMTime;
    }

    public MessageSendingOptions getNotifyOptions() {
        // When no options were set, each call returns a new default MessageSendingOptions without
        // storing it, so edits made to that returned object are not kept.
        return notifyOptions == null ? new MessageSendingOptions() : notifyOptions;
    }

    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    public List<Long> getTargetIds() {
        return targetIds;
    }

    public boolean haveRead() {
        return haveRead != 0;
    }

    public boolean isAtMe() {
        return false;
    }

    public boolean isAtAll() {
        return false;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return sendCompleteCallback;
    }

    @Override
    public UserInfo getFromUser() {
        // Lookups run only when no sender is held yet and a from id exists; with a null fromID the
        // current fromUser, possibly null, is returned unchanged.
        if (fromUser == null && fromID != null) {
            // The fetcher's cache is tried first, then ContactStore by id and app key.
            fromUser = UserInfoFetcher.getCachedUser(fromID, fromAppKey);
            if (fromUser == null) {
                fromUser = ContactStore.getInstance().getUserByAppKey(fromID, fromAppKey);
            }
            // The built UserEntity is returned but not assigned to fromUser, so every later call
            // repeats both lookups and builds a new object.
            if (fromUser == null) {
                // a sender this client has not fetched (a chat room's server account): known by the message's from fields
                UserEntity sender = new UserEntity();
                sender.setUserName(fromID);
                sender.setAppKey(fromAppKey);
                return sender;
            }
        }
        return fromUser;
    }

    /**
     * Drops the resolved sender and target so that getFromUser and the target lookups resolve them
     * again on their next use.
     */
    public void reset() {
        fromUser = null;
        targetInfo = null;
    }

    public void setId(int id) {
        this._id = id;
    }

    public void setServerMessageId(Long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public void setContent(MessageContent content) {
        this.content = content;
        // Parses content.toJson() into a JsonElement so the msg_body field matches the content;
        // null content sets both fields to null.
        this.contentJson = content == null ? null : JsonParser.parseString(content.toJson());
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setContentTypeName(String contentTypeName) {
        this.contentTypeName = contentTypeName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDirect(MessageDirect direct) {
        this.direct = direct;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setTargetType(ConversationType targetType) {
        this.targetType = targetType;
    }

    /**
     * Writes the same targetType field as setTargetType, so the two setters are interchangeable.
     */
    public void setConversationType(ConversationType conversationType) {
        this.targetType = conversationType;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public void setFromId(String fromID) {
        this.fromID = fromID;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromAppKey(String fromAppKey) {
        this.fromAppKey = fromAppKey;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public void setFromUser(UserInfo fromUser) {
        this.fromUser = fromUser;
    }

    public void setSendingOptions(MessageSendingOptions options) {
        this.notifyOptions = options;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    public void setReceiptState(int receiptState) {
        this.receiptState = receiptState;
    }

    public void setHaveRead(int haveRead) {
        this.haveRead = haveRead;
    }

    public void setTargetIds(List<Long> targetIds) {
        this.targetIds = targetIds;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    /** The message in its JSON form, as it is sent and stored. */
    public String toJson() {
        // Serialises through JsonUtils.toJsonExposed, so msg_body is whatever the last setContent
        // call produced; set the content before calling this.
        return JsonUtils.toJsonExposed(this);
    }
}
