package cn.jpush.im.android.helpers;

import java.util.Set;

public final class GroupMemberHelper {
    private GroupMemberHelper() {
    }

    /** A change of a group's member list: the group, the action code and the members it concerns. */
    public static final class MemberChange {
        public long groupId;
        /**
         * This is the code SyncHelper sends: 5 or 6, or 7 plus the silence value.
         */
        public int action;
        /**
         * SyncHelper passes a LinkedHashSet, so duplicate ids collapse and the order of first
         * appearance is kept.
         */
        public Set<Long> members;

        public MemberChange(long groupId, int action, Set<Long> members) {
            this.groupId = groupId;
            this.action = action;
            this.members = members;
        }

        @Override
        public String toString() {
            return "MemberChange{group=" + groupId + ", action=" + action + ", members=" + members + "}";
        }
    }
}
