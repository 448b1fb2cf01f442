/*
 * Carries a group id and a member id as a two-field message; both read 0 until the Builder sets
 * them.
 */
package cn.jpush.im.android.protocol.group;

public final class ChangeGroupOwner {
    private long groupId;
    private long memberId;

    public long getGroupId() {
        return groupId;
    }

    public long getMemberId() {
        return memberId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ChangeGroupOwner message = new ChangeGroupOwner();

        public Builder setGroupId(long value) {
            message.groupId = value;
            return this;
        }

        public Builder setMemberId(long value) {
            message.memberId = value;
            return this;
        }

        /**
         * No copy is made, so setter calls after build() also change the message already returned.
         */
        public ChangeGroupOwner build() {
            return message;
        }
    }
}
