/*
 * Describes a message to send: a target id, a MessageContent and MessageOptions. These are
 * assembled through a builder whose overloads accept either built values or their builders.
 */
package cn.jpush.im.android.net.protocol.message;

public final class SendMessage {
    private long targetId;
    /**
     * content and options have no defaults, so getContent returns null until setContent is called.
     */
    private MessageContent content;
    private MessageOptions options;

    public long getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SendMessage message = new SendMessage();

        public Builder setTargetId(long value) {
            message.targetId = value;
            return this;
        }

        public Builder setContent(MessageContent value) {
            message.content = value;
            return this;
        }

        /**
         * This overload calls build() at once. Since that builder returns its own instance, later
         * setter calls on it still change the content this message holds.
         */
        public Builder setContent(MessageContent.Builder value) {
            message.content = value.build();
            return this;
        }

        public Builder setOptions(MessageOptions value) {
            message.options = value;
            return this;
        }

        public Builder setOptions(MessageOptions.Builder value) {
            message.options = value.build();
            return this;
        }

        public SendMessage build() {
            return message;
        }
    }
}
