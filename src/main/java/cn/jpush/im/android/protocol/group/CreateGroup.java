/*
 * Describes a group record: an id, a type, two size limits, a byte-string name, description and
 * avatar, and a creation time. All of it is set through a chained Builder that writes straight
 * into one CreateGroup instance, and build() returns that same instance, so setter calls made
 * after build() keep changing it.
 */
package cn.jpush.im.android.protocol.group;

import com.google.protobuf.ByteString;

public final class CreateGroup {
    private long groupId;
    /**
     * Has a setter but no getter, so it is written through the Builder and not read back by any
     * method of this class.
     */
    private int groupType;
    private int memberLimit;
    /**
     * The three byte-string fields default to ByteString.EMPTY; passing null to their setters
     * stores null, and the getters then return null.
     */
    private ByteString groupName = ByteString.EMPTY;
    private ByteString description = ByteString.EMPTY;
    private ByteString avatar = ByteString.EMPTY;
    /**
     * Kept apart from memberLimit: each has its own setter and getter, and neither is checked
     * against the other.
     */
    private int maxMemberCount;
    private long createTime;

    public long getGroupId() {
        return groupId;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public ByteString getGroupName() {
        return groupName;
    }

    public ByteString getDescription() {
        return description;
    }

    public ByteString getAvatar() {
        return avatar;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final CreateGroup message = new CreateGroup();

        public Builder setGroupId(long value) {
            message.groupId = value;
            return this;
        }

        public Builder setGroupType(int value) {
            message.groupType = value;
            return this;
        }

        public Builder setMemberLimit(int value) {
            message.memberLimit = value;
            return this;
        }

        public Builder setGroupName(ByteString value) {
            message.groupName = value;
            return this;
        }

        public Builder setDescription(ByteString value) {
            message.description = value;
            return this;
        }

        public Builder setAvatar(ByteString value) {
            message.avatar = value;
            return this;
        }

        public Builder setMaxMemberCount(int value) {
            message.maxMemberCount = value;
            return this;
        }

        public Builder setCreateTime(long value) {
            message.createTime = value;
            return this;
        }

        public CreateGroup build() {
            return message;
        }
    }
}
