/*
 * Serves as a namespace for MessageEntity, a flat message record with ids, a creation time and two
 * byte-string bodies; the private constructor keeps the outer class from being instantiated.
 * MessageEntity is filled through its nested Builder, which writes straight into one instance and
 * returns it from build().
 */
package cn.jpush.im.android.protocol.messages;

import com.google.protobuf.ByteString;

public final class EntityProtos {
    private EntityProtos() {
    }

    public static final class MessageEntity {
        private long messageId;
        private long senderId;
        private long createTime;
        private ByteString payload = ByteString.EMPTY;
        /**
         * Both byte-string fields start as ByteString.EMPTY and are independent: setting payload
         * leaves jsonBytes as it was, and neither is derived from the other.
         */
        private ByteString jsonBytes = ByteString.EMPTY;

        public long getMessageId() {
            return messageId;
        }

        public long getSenderId() {
            return senderId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public ByteString getPayload() {
            return payload;
        }

        public ByteString getJsonBytes() {
            return jsonBytes;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final MessageEntity message = new MessageEntity();

            public Builder setMessageId(long value) {
                message.messageId = value;
                return this;
            }

            public Builder setSenderId(long value) {
                message.senderId = value;
                return this;
            }

            public Builder setCreateTime(long value) {
                message.createTime = value;
                return this;
            }

            public Builder setPayload(ByteString value) {
                message.payload = value;
                return this;
            }

            public Builder setJsonBytes(ByteString value) {
                message.jsonBytes = value;
                return this;
            }

            /**
             * No copy is taken, so setters called after build() still change the returned entity.
             */
            public MessageEntity build() {
                return message;
            }
        }
    }
}
