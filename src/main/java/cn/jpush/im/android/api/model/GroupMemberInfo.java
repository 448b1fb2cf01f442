/*
 * Abstract view of one group member; subclasses supply the user, nickname, join time, silence flag
 * and role, and getDisplayName builds on them.
 */
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

public abstract class GroupMemberInfo {
    public abstract UserInfo getUserInfo();

    public abstract String getNickName();

    public abstract long getJoinGroupTime();

    public abstract boolean isKeepSilence();

    public abstract Type getType();

    /**
     * Prefers the group nickname; if it is null or empty, falls back to the user's display name,
     * and to an empty string when there is no user.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(getNickName())) {
            return getNickName();
        }
        UserInfo user = getUserInfo();
        return user == null ? "" : user.getDisplayName();
    }

    public enum Type {
        group_member(0), group_owner(1), group_keeper(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unmatched codes fall back to group_member: 3 gives group_member, while 1 gives
         * group_owner.
         */
        public static Type get(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return group_member;
        }
    }
}
