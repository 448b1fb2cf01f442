/*
 * Pairs a group id with a byte-string name, filled through a chained Builder whose build() returns
 * the instance it wrote into.
 */
package cn.jpush.im.android.protocol.group;

import com.google.protobuf.ByteString;

public final class UpdateGroupName {
    private long groupId;
    /**
     * Defaults to ByteString.EMPTY, so an unset name has size 0; setName(null) overwrites it with
     * null.
     */
    private ByteString name = ByteString.EMPTY;

    public long getGroupId() {
        return groupId;
    }

    public ByteString getName() {
        return name;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final UpdateGroupName message = new UpdateGroupName();

        public Builder setGroupId(long value) {
            message.groupId = value;
            return this;
        }

        public Builder setName(ByteString value) {
            message.name = value;
            return this;
        }

        public UpdateGroupName build() {
            return message;
        }
    }
}
