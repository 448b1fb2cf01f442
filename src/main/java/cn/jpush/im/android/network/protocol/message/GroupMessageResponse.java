/*
 * Holds the reply to a group message: message id and timestamp as longs plus an int sequence, all
 * zero until the builder sets them.
 */
package cn.jpush.im.android.network.protocol.message;

public final class GroupMessageResponse {
    private long messageId;
    private long timestamp;
    /**
     * sequence is the one field this reply adds beyond SingleMessageResponse, which carries only
     * id and timestamp.
     */
    private int sequence;

    public long getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSequence() {
        return sequence;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final GroupMessageResponse message = new GroupMessageResponse();

        public Builder setMessageId(long value) {
            message.messageId = value;
            return this;
        }

        public Builder setTimestamp(long value) {
            message.timestamp = value;
            return this;
        }

        public Builder setSequence(int value) {
            message.sequence = value;
            return this;
        }

        public GroupMessageResponse build() {
            return message;
        }
    }
}
