/*
 * Holds a ConversationReset message carrying one conversation id; it has no getter, so the id is
 * read only inside this class.
 */
package cn.jpush.im.android.core.protocol;

public final class ConversationProtos {
    private ConversationProtos() {
    }

    public static final class ConversationReset {
        private long conversationId;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * build returns this one instance; the id stays 0 when never set.
             */
            private final ConversationReset message = new ConversationReset();

            public Builder setConversationId(long value) {
                message.conversationId = value;
                return this;
            }

            public ConversationReset build() {
                return message;
            }
        }
    }
}
