/*
 * Carries the text and title of a notification as raw bytes, plus a flag written by
 * setCustomNotification. MessageContent holds one of these as its optional notification.
 */
package cn.jpush.im.android.net.protocol.message;

import com.google.protobuf.ByteString;

public final class Notification {
    private boolean customNotification;
    /**
     * Text and title default to ByteString.EMPTY, so the getters return null only if null was
     * passed to a setter, which assigns its value as given.
     */
    private ByteString notificationText = ByteString.EMPTY;
    private ByteString notificationTitle = ByteString.EMPTY;

    public ByteString getNotificationText() {
        return notificationText;
    }

    public ByteString getNotificationTitle() {
        return notificationTitle;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Notification message = new Notification();

        public Builder setCustomNotification(boolean value) {
            message.customNotification = value;
            return this;
        }

        public Builder setNotificationText(ByteString value) {
            message.notificationText = value;
            return this;
        }

        public Builder setNotificationTitle(ByteString value) {
            message.notificationTitle = value;
            return this;
        }

        public Notification build() {
            return message;
        }
    }
}
