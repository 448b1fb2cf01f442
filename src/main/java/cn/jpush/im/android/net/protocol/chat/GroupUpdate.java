/*
 * Describes a change to one group: its id, type, name, description and announcement. These are set
 * through the nested builder, whose build() returns the same object it has been filling.
 */
package cn.jpush.im.android.net.protocol.chat;

import com.google.protobuf.ByteString;

public final class GroupUpdate {
    private long groupId;
    private int groupType;
    /**
     * Each byte-string field defaults to ByteString.EMPTY, so an unset name or announcement reads
     * back as empty rather than null. The id and type fields default to zero.
     */
    private ByteString groupName = ByteString.EMPTY;
    private ByteString groupDesc = ByteString.EMPTY;
    private ByteString announcement = ByteString.EMPTY;

    public long getGroupId() {
        return groupId;
    }

    public ByteString getGroupName() {
        return groupName;
    }

    public ByteString getAnnouncement() {
        return announcement;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final GroupUpdate message = new GroupUpdate();

        public Builder setGroupId(long value) {
            message.groupId = value;
            return this;
        }

        public Builder setGroupType(int value) {
            message.groupType = value;
            return this;
        }

        public Builder setGroupName(ByteString value) {
            message.groupName = value;
            return this;
        }

        public Builder setGroupDesc(ByteString value) {
            message.groupDesc = value;
            return this;
        }

        public Builder setAnnouncement(ByteString value) {
            message.announcement = value;
            return this;
        }

        public GroupUpdate build() {
            return message;
        }
    }
}
