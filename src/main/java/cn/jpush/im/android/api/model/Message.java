/*
 * Abstract message model: subclasses set the protected fields and callers read them through
 * getters. Fields marked with @Expose and @SerializedName are the ones Gson writes and reads under
 * those JSON names when it is set to honour @Expose; the local id, content, direction, status,
 * sender user and callback stay out of that form. setOnSendCompleteCallback only stores the
 * callback in sendCompleteCallback.
 */
package cn.jpush.im.android.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public abstract class Message {
    protected int _id;
    /**
     * Boxed and preset to 0, so getServerMessageId returns 0 rather than null unless a subclass
     * assigns another value.
     */
    protected Long serverMessageId = 0L;
    @Expose
    @SerializedName("version")
    protected int version = 1;
    @Expose
    @SerializedName("target_type")
    protected ConversationType targetType;
    @Expose
    @SerializedName("target_id")
    protected String targetID;
    @Expose
    @SerializedName("target_name")
    protected String targetName;
    @Expose
    @SerializedName("target_appkey")
    protected String targetAppKey;
    @Expose
    @SerializedName("from_id")
    protected String fromID;
    @Expose
    @SerializedName("from_name")
    protected String fromName;
    @Expose
    @SerializedName("from_appkey")
    protected String fromAppKey;
    @Expose
    @SerializedName("msg_type")
    protected String contentTypeName;
    protected ContentType contentType;
    protected MessageContent content;
    protected MessageDirect direct;
    protected MessageStatus status;
    @Expose
    @SerializedName("create_time")
    protected long createTime;
    protected Object targetInfo;
    protected UserInfo fromUser;
    protected BasicCallback sendCompleteCallback;

    public int getId() {
        return _id;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public String getTargetID() {
        return targetID;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public String getFromID() {
        return fromID;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public abstract UserInfo getFromUser();

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    @Override
    public String toString() {
        // Content is rendered with toJson, or as null when there is none, so printing a message
        // without content does not throw.
        return "Message{id=" + _id + ", target=" + targetType + ":" + targetID + ", from=" + fromID + ", type="
                + contentType + ", content=" + (content == null ? null : content.toJson()) + "}";
    }
}
