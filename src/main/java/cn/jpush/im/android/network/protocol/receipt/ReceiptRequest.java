/*
 * Describes a receipt request for one message: an int type, the long message id and an int status,
 * each with a getter and a chained setter.
 */
package cn.jpush.im.android.network.protocol.receipt;

public final class ReceiptRequest {
    private int type;
    private long messageId;
    /**
     * All three fields are primitives, so an unset type, id or status reads as zero. The setters
     * store any value without checking its range.
     */
    private int status;

    public int getType() {
        return type;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getStatus() {
        return status;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ReceiptRequest message = new ReceiptRequest();

        public Builder setType(int value) {
            message.type = value;
            return this;
        }

        public Builder setMessageId(long value) {
            message.messageId = value;
            return this;
        }

        public Builder setStatus(int value) {
            message.status = value;
            return this;
        }

        public ReceiptRequest build() {
            return message;
        }
    }
}
