/*
 * Wraps one group id for a room sync request, read back through getGroupId and zero until the
 * builder sets it.
 */
package cn.jpush.im.android.net.protocol.sync;

public final class RoomSyncGroup {
    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final RoomSyncGroup message = new RoomSyncGroup();

        public Builder setGroupId(long value) {
            message.groupId = value;
            return this;
        }

        public RoomSyncGroup build() {
            return message;
        }
    }
}
