/*
 * Holds the reply to a one-to-one message: the message id and a timestamp, both zero until the
 * builder sets them.
 */
package cn.jpush.im.android.network.protocol.message;

public final class SingleMessageResponse {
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
     * The builder keeps no separate state; each setter writes into the reply that build() returns.
     */
    public static final class Builder {
        private final SingleMessageResponse message = new SingleMessageResponse();

        public Builder setMessageId(long value) {
            message.messageId = value;
            return this;
        }

        public Builder setTimestamp(long value) {
            message.timestamp = value;
            return this;
        }

        public SingleMessageResponse build() {
            return message;
        }
    }
}
