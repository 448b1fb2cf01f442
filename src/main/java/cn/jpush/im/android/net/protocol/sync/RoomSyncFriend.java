/*
 * Wraps one friend id for a room sync request. The builder can set it, but no getter is declared
 * here.
 */
package cn.jpush.im.android.net.protocol.sync;

public final class RoomSyncFriend {
    private long friendId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final RoomSyncFriend message = new RoomSyncFriend();

        public Builder setFriendId(long value) {
            message.friendId = value;
            return this;
        }

        public RoomSyncFriend build() {
            return message;
        }
    }
}
