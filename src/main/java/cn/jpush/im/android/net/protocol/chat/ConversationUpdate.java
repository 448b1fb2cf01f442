/*
 * Holds a conversation update for one user: the user id plus a name and a remark as raw bytes,
 * filled in through a builder whose build() returns the object it filled.
 */
package cn.jpush.im.android.net.protocol.chat;

import com.google.protobuf.ByteString;

public final class ConversationUpdate {
    private long userId;
    /**
     * Text fields start as ByteString.EMPTY, not null, so getName returns an empty value when
     * setName was never called.
     */
    private ByteString name = ByteString.EMPTY;
    private ByteString remark = ByteString.EMPTY;

    public long getUserId() {
        return userId;
    }

    public ByteString getName() {
        return name;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ConversationUpdate message = new ConversationUpdate();

        public Builder setUserId(long value) {
            message.userId = value;
            return this;
        }

        public Builder setName(ByteString value) {
            message.name = value;
            return this;
        }

        public Builder setRemark(ByteString value) {
            message.remark = value;
            return this;
        }

        public ConversationUpdate build() {
            return message;
        }
    }
}
