/*
 * Holds an EnterChatroom message with one chatroom id, set through its Builder.
 */
package cn.jpush.im.android.core.protocol;

public final class ChatroomProto {
    private ChatroomProto() {
    }

    public static final class EnterChatroom {
        private long chatroomId;

        public long getChatroomId() {
            return chatroomId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * build hands back this same instance rather than a copy, so later setChatroomId calls
             * change the built message.
             */
            private final EnterChatroom message = new EnterChatroom();

            public Builder setChatroomId(long value) {
                message.chatroomId = value;
                return this;
            }

            public EnterChatroom build() {
                return message;
            }
        }
    }
}
