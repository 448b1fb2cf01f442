/*
 * Names the one message to retract by its long id, set through the builder and read back with
 * getMessageId. An unset id reads as zero.
 */
package cn.jpush.im.android.network.protocol.message;

public final class RetractMessageRequest {
    private long messageId;

    public long getMessageId() {
        return messageId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final RetractMessageRequest message = new RetractMessageRequest();

        public Builder setMessageId(long value) {
            message.messageId = value;
            return this;
        }

        public RetractMessageRequest build() {
            return message;
        }
    }
}
