/*
 * UpdateMembers message: a group id, an integer action and a list of member ids, filled through a
 * builder that mutates one instance.
 */
package cn.jpush.im.android.core.protocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GroupProto {
    private GroupProto() {
    }

    public static final class UpdateMembers {
        private long groupId;
        private int action;
        /**
         * A live, mutable list handed out by getMembers; it starts empty.
         */
        private final List<Long> members = new ArrayList<>();

        public long getGroupId() {
            return groupId;
        }

        public int getAction() {
            return action;
        }

        public List<Long> getMembers() {
            return members;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * build returns this same instance, so a builder used after build keeps changing the
             * built message.
             */
            private final UpdateMembers message = new UpdateMembers();

            public Builder setGroupId(long value) {
                message.groupId = value;
                return this;
            }

            public Builder setAction(int value) {
                message.action = value;
                return this;
            }

            /**
             * Appends in iteration order and keeps duplicates: calling it twice with [1, 2] leaves
             * [1, 2, 1, 2]. A null collection throws.
             */
            public Builder addAllMembers(Collection<Long> values) {
                message.members.addAll(values);
                return this;
            }

            public UpdateMembers build() {
                return message;
            }
        }
    }
}
