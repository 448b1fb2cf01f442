/*
 * Holds a user id and an int flag for a room sync request; RoomSyncRequest carries it as its user
 * part.
 */
package cn.jpush.im.android.net.protocol.sync;

public final class RoomSyncUser {
    private long userId;
    /**
     * The flag defaults to zero and has no getter in this class.
     */
    private int flag;

    public long getUserId() {
        return userId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final RoomSyncUser message = new RoomSyncUser();

        public Builder setUserId(long value) {
            message.userId = value;
            return this;
        }

        public Builder setFlag(int value) {
            message.flag = value;
            return this;
        }

        public RoomSyncUser build() {
            return message;
        }
    }
}
