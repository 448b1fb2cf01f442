/*
 * Bundles a set of event ids, an approval type, an approved flag and a byte-string reason, built
 * through a chained Builder that returns the instance it filled.
 */
package cn.jpush.im.android.protocol.group;

import com.google.protobuf.ByteString;
import java.util.Set;

public final class GroupApproval {
    /**
     * Stays null until setEventIds is called, and the builder stores the caller's Set itself, so
     * later changes to that set are seen by this message.
     */
    private Set<Long> eventIds;
    private int approvalType;
    private boolean approved;
    private ByteString reason = ByteString.EMPTY;

    public ByteString getReason() {
        return reason;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final GroupApproval message = new GroupApproval();

        public Builder setEventIds(Set<Long> value) {
            message.eventIds = value;
            return this;
        }

        public Builder setApprovalType(int value) {
            message.approvalType = value;
            return this;
        }

        public Builder setApproved(boolean value) {
            message.approved = value;
            return this;
        }

        public Builder setReason(ByteString value) {
            message.reason = value;
            return this;
        }

        public GroupApproval build() {
            return message;
        }
    }
}
