/*
 * Pairs a group id with an int role code; both start at 0 and are filled through the chained
 * Builder.
 */
package cn.jpush.im.android.protocol.group;

public final class GroupRole {
    private long groupId;
    private int role;

    public long getGroupId() {
        return groupId;
    }

    public int getRole() {
        return role;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final GroupRole message = new GroupRole();

        public Builder setGroupId(long value) {
            message.groupId = value;
            return this;
        }

        public Builder setRole(int value) {
            message.role = value;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so one builder yields one shared
         * message.
         */
        public GroupRole build() {
            return message;
        }
    }
}
