/*
 * Hands group ownership from one member to another as a DbOperations transaction. It first marks
 * ownerId's row as group_owner, and only if that succeeds does it mark previousOwnerId's row as
 * group_member. The result reports whether the updates it ran succeeded.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;

import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.database.helper.DatabaseSession;
import cn.jpush.im.android.util.Logger;

final class GroupOwnerTransaction implements DbOperations.Transaction {
    // Masked string table, decoded once when the class is loaded
    private static final String[] STRINGS = GroupMemberTable.decodeStrings(new int[]{87, 8, 16, 37, 107},
            "", "", "", "");

    final long groupId;
    final long ownerId;
    final long previousOwnerId;

    GroupOwnerTransaction(final long groupId, final long ownerId, final long previousOwnerId) {
        this.groupId = groupId;
        this.ownerId = ownerId;
        this.previousOwnerId = previousOwnerId;
    }

    @Override
    public Object execInTransaction(DatabaseSession session) throws JMessageException {
        boolean valid = false;
        String tableName = GroupMemberTable.tableName(groupId);
        if (GroupMemberTable.tableExists(tableName)) {
            ContentValues values = new ContentValues();
            values.put(STRINGS[3],
                    GroupMemberInfo.Type.group_owner.getValue());
            valid = DbOperations.update(tableName, values,
                    STRINGS[0], new String[]{String.valueOf(ownerId)});
            if (valid && previousOwnerId > 0) {
                // Clearing the reused values leaves only the new type value, set on the next line,
                // for the previous owner's update.
                values.clear();
                values.put(STRINGS[3],
                        GroupMemberInfo.Type.group_member.getValue());
                valid = DbOperations.update(tableName, values,
                        STRINGS[0], new String[]{String.valueOf(previousOwnerId)});
            }
        } else {
            Logger.logDetail(STRINGS[2], STRINGS[1]);
        }
        return valid;
    }

}
