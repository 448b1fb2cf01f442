/*
 * Abstract group model with id, name and settings fields; getGroupType turns the stored groupFlag
 * integer into a Type.
 */
package cn.jpush.im.android.api.model;

public abstract class GroupBasicInfo {
    protected long groupID;
    protected String groupName;
    protected String groupDescription;
    protected int groupLevel;
    protected int groupFlag;
    protected int maxMemberCount;
    protected String avatarMediaID;

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Example: groupFlag 1 gives private_group and 2 gives public_group, while a value with no
     * match, such as 5, gives unknown.
     */
    public Type getGroupType() {
        return Type.get(groupFlag);
    }

    public enum Type {
        unknown(0), private_group(1), public_group(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the constants; unknown is both the match for 0 and the fallback for
         * any other value.
         */
        public static Type get(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return unknown;
        }
    }
}
