/*
 * Holds plain data holders for event bodies, read as JSON into public fields. The only behaviour
 * is in ReadReceiptEntity, which keeps its own id list, and in UpdateEntity.Type, which maps an
 * int code to a constant. With a name-based JSON mapper such as Gson, each field binds to the key
 * of the same spelling, so renaming a field changes which key it reads.
 */
package cn.jpush.im.android.tasks;

import java.util.ArrayList;
import java.util.List;

/** The JSON bodies that come with the server's contact, read-state and group events. */
public class JsonModels {
    public static class ContactInfoEntity {
        public String memo_name;
        public String memo_others;
    }

    public static class NewOwnerDescription {
        public Long new_owner;
    }

    public static class NicknameDescription {
        public String nickname;
    }

    public static class ReadReceiptEntity {
        public long target;
        public int type;
        /**
         * Starts as an empty list, so a new entity has no ids rather than null.
         */
        private List<Long> msgIds = new ArrayList<>();

        /**
         * Returns the held list itself, so changes made through it change this entity.
         */
        public List<Long> getMsgIds() {
            return msgIds;
        }

        public void setMsgIds(List<Long> ids) {
            // Copies the argument, so later changes to the caller's list do not show up here; a
            // null argument throws NullPointerException.
            msgIds = new ArrayList<>(ids);
        }

        public void addToMsgIdList(List<Long> ids) {
            // Appends in order and keeps duplicates, for example [1, 2] plus [2, 3] gives [1, 2,
            // 2, 3].
            msgIds.addAll(ids);
        }
    }

    public static class ReadCntUpdateEntity {
        public long target;
        public int type;
        public long mTime;
    }

    public static class UpdateEntity {
        public int type;
        public String result;

        public enum Type {
            group_type_changed(1), group_max_member_count_changed(2);

            private final int value;

            Type(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            /**
             * Scans the constants in order: 1 gives group_type_changed, 2 gives
             * group_max_member_count_changed, and any other value gives null.
             */
            public static Type getTypeFromValue(int value) {
                for (Type type : values()) {
                    if (type.value == value) {
                        return type;
                    }
                }
                return null;
            }
        }
    }
}
