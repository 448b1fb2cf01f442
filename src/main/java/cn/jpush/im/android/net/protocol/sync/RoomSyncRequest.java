/*
 * Combines up to three parts of a room sync request: a user, a friend and a group. Each part is
 * optional and stays null until its setter runs.
 */
package cn.jpush.im.android.net.protocol.sync;

public final class RoomSyncRequest {
    private RoomSyncUser user;
    private RoomSyncFriend friend;
    private RoomSyncGroup group;

    public RoomSyncUser getUser() {
        return user;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final RoomSyncRequest message = new RoomSyncRequest();

        public Builder setUser(RoomSyncUser value) {
            message.user = value;
            return this;
        }

        /**
         * Each part can be passed built or as its builder, and the builder form is built at call
         * time. Setting the same part twice keeps only the last value.
         */
        public Builder setUser(RoomSyncUser.Builder value) {
            message.user = value.build();
            return this;
        }

        public Builder setFriend(RoomSyncFriend value) {
            message.friend = value;
            return this;
        }

        public Builder setFriend(RoomSyncFriend.Builder value) {
            message.friend = value.build();
            return this;
        }

        public Builder setGroup(RoomSyncGroup value) {
            message.group = value;
            return this;
        }

        public Builder setGroup(RoomSyncGroup.Builder value) {
            message.group = value.build();
            return this;
        }

        public RoomSyncRequest build() {
            return message;
        }
    }
}
