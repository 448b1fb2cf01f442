/*
 * Wraps a list of user ids built up through a Builder that appends whole collections to it.
 */
package cn.jpush.im.android.protocol.user;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class UserIdList {
    private final List<Long> userIds = new ArrayList<>();

    /**
     * Returns the live internal list, never null; addAllUserIds appends and keeps duplicates, so
     * adding [5] twice yields [5, 5].
     */
    public List<Long> getUserIds() {
        return userIds;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final UserIdList message = new UserIdList();

        public Builder addAllUserIds(Collection<Long> values) {
            message.userIds.addAll(values);
            return this;
        }

        public UserIdList build() {
            return message;
        }
    }
}
