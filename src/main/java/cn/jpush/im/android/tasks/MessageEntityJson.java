/*
 * Reads the REST message list through Gson and turns each entry into one of two protobuf forms.
 * toEntity gives the MessageEntity that ChatRoomMsgSync dispatches. toInfo and toInfos give the
 * MessageInfo list that GetChatMsgTaskMng hands to MessageDispatcher.fetchMessages. Both forms
 * carry the same UTF-8 bytes of the json field.
 */
package cn.jpush.im.android.tasks;

import com.google.gson.reflect.TypeToken;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.protocol.messages.EntityProtos;
import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.android.util.JsonUtils;

/** A stored message as the server's REST interface lists it. */
final class MessageEntityJson {
    long messageId;
    long senderId;
    long createTime;
    String json;

    /**
     * Binds the body's array entries to the package-private fields by name.
     */
    static List<MessageEntityJson> parse(String body) {
        return JsonUtils.fromJson(body, new TypeToken<List<MessageEntityJson>>() {
        });
    }

    EntityProtos.MessageEntity toEntity() {
        // json must not be null, since its UTF-8 bytes are taken; the same bytes fill both payload
        // and jsonBytes.
        ByteString bytes = ByteString.copyFromUtf8(json);
        return EntityProtos.MessageEntity.newBuilder().setMessageId(messageId).setSenderId(senderId)
                .setCreateTime(createTime).setPayload(bytes).setJsonBytes(bytes).build();
    }

    MessageProtos.MessageInfo toInfo() {
        ByteString bytes = ByteString.copyFromUtf8(json);
        // The sender id serves as the routing source, and the json bytes go into both the header
        // and the payload. Notification and notify flags are set as present but empty
        // sub-messages.
        return MessageProtos.MessageInfo.newBuilder().setMessageId(messageId).setSenderId(senderId).setCreateTime(createTime)
                .setHeader(MessageProtos.Header.newBuilder().setPayload(bytes))
                .setRouting(MessageProtos.Routing.newBuilder().setSourceId(senderId))
                .setPayload(MessageProtos.Payload.newBuilder().setJson(bytes).setNotification(MessageProtos.Notification.newBuilder()))
                .setNotifyFlags(MessageProtos.NotifyFlags.newBuilder()).build();
    }

    /**
     * Keeps the input order and size, one MessageInfo for each entry.
     */
    static List<MessageProtos.MessageInfo> toInfos(List<MessageEntityJson> messages) {
        List<MessageProtos.MessageInfo> infos = new ArrayList<>();
        for (MessageEntityJson message : messages) {
            infos.add(message.toInfo());
        }
        return infos;
    }
}
