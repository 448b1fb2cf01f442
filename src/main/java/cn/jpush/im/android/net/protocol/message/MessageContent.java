/*
 * Bundles a message's raw content bytes with an optional notification, both set through a chained
 * builder.
 */
package cn.jpush.im.android.net.protocol.message;

import com.google.protobuf.ByteString;

public final class MessageContent {
    private ByteString content = ByteString.EMPTY;
    /**
     * Unlike content, notification has no default, so getNotification returns null until it is
     * set.
     */
    private Notification notification;

    public ByteString getContent() {
        return content;
    }

    public Notification getNotification() {
        return notification;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final MessageContent message = new MessageContent();

        public Builder setContent(ByteString value) {
            message.content = value;
            return this;
        }

        public Builder setNotification(Notification value) {
            message.notification = value;
            return this;
        }

        /**
         * Builds the given notification builder now. Because that builder's build() hands back its
         * own instance, later setter calls on it still reach the stored notification.
         */
        public Builder setNotification(Notification.Builder value) {
            message.notification = value.build();
            return this;
        }

        public MessageContent build() {
            return message;
        }
    }
}
