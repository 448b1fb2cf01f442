/*
 * Holds the server's reply to a chat room message: the assigned message id and a timestamp, both
 * longs that default to zero.
 */
package cn.jpush.im.android.network.protocol.chatroom;

public final class ChatRoomMessageResponse {
    private long messageId;
    private long timestamp;

    public long getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters chain and write straight into the reply object that build() returns.
     */
    public static final class Builder {
        private final ChatRoomMessageResponse message = new ChatRoomMessageResponse();

        public Builder setMessageId(long value) {
            message.messageId = value;
            return this;
        }

        public Builder setTimestamp(long value) {
            message.timestamp = value;
            return this;
        }

        public ChatRoomMessageResponse build() {
            return message;
        }
    }
}
