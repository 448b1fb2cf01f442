/*
 * Holds three delivery switches for an outgoing message, all false until set through the builder.
 */
package cn.jpush.im.android.net.protocol.message;

public final class MessageOptions {
    private boolean noOffline;
    private boolean noNotification;
    private boolean needReceipt;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each setter returns the builder itself so calls can chain, and build() returns the same
     * instance the setters wrote to rather than a copy.
     */
    public static final class Builder {
        private final MessageOptions message = new MessageOptions();

        public Builder setNoOffline(boolean value) {
            message.noOffline = value;
            return this;
        }

        public Builder setNoNotification(boolean value) {
            message.noNotification = value;
            return this;
        }

        public Builder setNeedReceipt(boolean value) {
            message.needReceipt = value;
            return this;
        }

        public MessageOptions build() {
            return message;
        }
    }
}
