/*
 * Holds a receipt for one message: its id, an int type and content bytes, each readable through a
 * getter.
 */
package cn.jpush.im.android.net.protocol.message;

import com.google.protobuf.ByteString;

public final class MessageReceipt {
    private long msgId;
    private int type;
    /**
     * Content starts as ByteString.EMPTY while id and type start at zero, so an unset receipt
     * reads as id 0, type 0 and empty content.
     */
    private ByteString content = ByteString.EMPTY;

    public long getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public ByteString getContent() {
        return content;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final MessageReceipt message = new MessageReceipt();

        public Builder setMsgId(long value) {
            message.msgId = value;
            return this;
        }

        public Builder setType(int value) {
            message.type = value;
            return this;
        }

        public Builder setContent(ByteString value) {
            message.content = value;
            return this;
        }

        public MessageReceipt build() {
            return message;
        }
    }
}
