/*
 * Keeps each group's members in a table of their own, named by tableName from the group id. Every
 * public method first builds that name and checks tableExists; when the table is missing, it
 * returns null, 0 or false rather than touching the database. Readers turn a cursor into an
 * ordered map, set or single value, and close the cursor on every path. saveMembers creates the
 * table on demand. It then inserts or updates each member inside one DbOperations transaction, and
 * any failed row aborts the whole batch.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.database.helper.DatabaseSession;
import cn.jpush.im.android.database2.IndexMigration;
import cn.jpush.im.android.group.GroupMember;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.StringUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class GroupMemberTable {
    // Masked string table, decoded once when the class is loaded
    private static final String[] STRINGS = decodeStrings(new int[]{108, 118, 47, 91, 39},
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "");

    // Masked strings used by the save transaction
    private static final String[] TRANSACTION_STRINGS = decodeStrings(new int[]{23, 37, 92, 85, 55},
            "", "");

    // Each character is XOR-ed with a rolling five-value key
    static String[] decodeStrings(final int[] key, final String... encoded) {
        // The key index wraps with pos % key.length, so for a five-value key the character at
        // position 7 is combined with key[2]. Each result is interned, so equal decoded strings
        // share one instance.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                chars[pos] = (char) (chars[pos] ^ key[pos % key.length]);
            }
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * The user id goes under STRINGS[4], the same key that readMembers, hasMember and every where
     * clause in this class use to locate a member's row.
     */
    public static ContentValues toValues(final GroupMember member) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[4], member.getUserId());
        values.put(STRINGS[7], member.getMemberType());
        values.put(STRINGS[5], member.isKeepSilence());
        values.put(STRINGS[6], member.getNickName());
        values.put(STRINGS[8], member.getGroupId());
        return values;
    }

    /**
     * 获取群组的所有成员，群不存在将返回null
     */
    public static Map<Long, GroupMember> getMembers(final long groupId) {
        // A null return means either the SDK is not initialized or the group has no table.
        // readMembers returns an empty map instead, when the table exists but holds no rows, so
        // callers can tell the two cases apart.
        if (!CallbackHelper.checkInitialized(STRINGS[15])) {
            return null;
        }
        final String tableName = tableName(groupId);
        if (!tableExists(tableName)) {
            Logger.logWarningDetail(STRINGS[3], STRINGS[16]);
            return null;
        }

        return readMembers(
                DbOperations.queryCursorFull(tableName, null, null, null, null, null));
    }

    /**
     * Results are keyed by user id, and LinkedHashMap keeps the cursor's row order. The silence
     * flag is true only when the stored int is exactly 1; any other value, such as 2, reads as
     * false.
     */
    private static Map<Long, GroupMember> readMembers(final Cursor cursor) {
        Map<Long, GroupMember> members = new LinkedHashMap<Long, GroupMember>();
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return members;
        }
        try {
            while (cursor.moveToNext()) {
                long uid = cursor.getLong(cursor.getColumnIndex(STRINGS[4]));
                long gid = cursor.getLong(cursor.getColumnIndex(STRINGS[8]));
                GroupMember member = new GroupMember(uid, gid);
                int roleType = cursor.getInt(cursor.getColumnIndex(STRINGS[7]));
                boolean isSilence = cursor.getInt(cursor.getColumnIndex(STRINGS[5])) == 1;
                String nickName = cursor.getString(cursor.getColumnIndex(STRINGS[6]));
                member.setType(roleType);
                member.setKeepSilence(isSilence);
                member.setNickname(nickName);
                members.put(member.getUserId(), member);
            }
        } finally {
            cursor.close();
        }
        return members;
    }

    /**
     * Matches the single row whose user-id column equals userId. The result is whatever
     * DbOperations.update reports, or false when the group's table is missing.
     */
    public static boolean updateNickname(final long groupId, final long userId, final String newNickname) {
        final String tableName = tableName(groupId);
        if (!tableExists(tableName)) {
            Logger.logWarningDetail(STRINGS[3], STRINGS[18]);
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(STRINGS[6], newNickname);
        return DbOperations.update(tableName, values,
                StringUtils.joinWithSpaces(new String[]{STRINGS[4]}), new String[]{String.valueOf(userId)});
    }

    /**
     * Projects one column, filters rows on the user-id column, and reports true when at least one
     * row comes back. saveMembers uses this to choose between insert and update.
     */
    static boolean hasMember(final long uid, final String tableName) {
        Cursor cursor = DbOperations.queryCursorFull(
                tableName, new String[]{STRINGS[19]},
                StringUtils.joinWithSpaces(new String[]{STRINGS[4]}),
                new String[]{String.valueOf(uid)}, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if(cursor != null) {
            cursor.close();
        }
        return false;
    }

    public static boolean saveMembers(final long groupId, final Collection<GroupMember> members) {
        // Inserts new members and updates existing ones within a single transaction
        Boolean valid = (Boolean) DbOperations.executeTransaction(new DbOperations.Transaction() {
            @Override
            public Boolean execInTransaction(DatabaseSession session) throws JMessageException {
                return saveMembersInTransaction();
            }

            private Boolean saveMembersInTransaction() throws JMessageException {
                if (members == null) {
                    return null;
                }

                final String tableName = tableName(groupId);
                // The table is created only when it is missing and there is something to store. An
                // empty collection for a group with no table therefore returns true without
                // creating anything.
                if (!tableExists(tableName) && !members.isEmpty()) {
                    DbOperations.executeSql(IndexMigration.withPrefix(tableName));
                }
                for (GroupMember member : members) {
                    ContentValues values = toValues(member);
                    if (!hasMember(member.getUserId(), tableName)) {
                        // An insert that yields a row id of 0 or less, or an update that reports
                        // failure, throws. The exception ends the transaction before the remaining
                        // members are written.
                        if (DbOperations.insert(tableName, values) <= 0) {
                            throw new JMessageException(TRANSACTION_STRINGS[0]);
                        }
                    } else if (!DbOperations.update(tableName, values,
                            StringUtils.joinWithSpaces(new String[]{TRANSACTION_STRINGS[1]}),
                            new String[]{String.valueOf(member.getUserId())})) {
                        throw new JMessageException(TRANSACTION_STRINGS[0]);
                    }
                }
                return true;
            }
        });

        // A null result, from a null members collection, is turned into false here instead of
        // being unboxed.
        return valid != null && valid;
    }

    public static boolean updateMembers(final long groupId, final Collection<Long> uids,
                                               final ContentValues values) {
        // The empty-collection check runs before the initialization check, so an empty uids
        // collection returns false even when the SDK is not initialized.
        if (uids == null || uids.isEmpty()) {
            Logger.logInfo(STRINGS[3], STRINGS[25]);
            return false;
        }
        if (!CallbackHelper.checkInitialized(STRINGS[24])) {
            return false;
        }

        String tableName = tableName(groupId);
        if (!tableExists(tableName)) {
            Logger.logWarningDetail(STRINGS[3], STRINGS[23]);
            return false;
        }
        // joinIds builds the whole where clause from the uid collection, so no selection arguments
        // are passed.
        return DbOperations.update(tableName, values, StringUtils.joinIds(STRINGS[4], uids), null);
    }

    public static Set<Long> getMemberIds(final long groupId) {
        if (!CallbackHelper.checkInitialized(STRINGS[0])) {
            return null;
        }

        final String tableName = tableName(groupId);
        if (!tableExists(tableName)) {
            Logger.logWarningDetail(STRINGS[3], STRINGS[2]);
            return null;
        }
        // The query is built by appending the table name to STRINGS[1]; getOwnerId reuses the same
        // prefix with a filter added.
        String sql = STRINGS[1] + tableName;
        return readMemberIds(DbOperations.queryCursor(sql, (String[]) null));
    }

    private static Set<Long> readMemberIds(Cursor cursor) {
        // A LinkedHashSet drops repeated ids and keeps them in first-seen order.
        Set<Long> ids = new LinkedHashSet<Long>();
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return ids;
        }
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndex(STRINGS[4])));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public static boolean removeMembers(final long groupId, final Collection<Long> uids) {
        String tableName = tableName(groupId);
        if (tableExists(tableName)) {
            // Deletes only the rows whose user id is in uids. The table itself stays, even if it
            // ends up empty.
            return DbOperations.delete(tableName, StringUtils.joinIds(STRINGS[4], uids), null);
        }
        Logger.logDetail(STRINGS[3], STRINGS[20]);
        return false;
    }

    static boolean tableExists(final String tableName) {
        // Names from tableName always contain at least the digits of the group id, so this
        // empty-name branch only matters for other callers. Any returned row counts as existing.
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        String sql = STRINGS[21] + tableName + "";
        Cursor cursor = DbOperations.queryCursor(sql, (String[]) null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    public static long getOwnerId(final long groupId) {
        if (!CallbackHelper.checkInitialized(STRINGS[12])) {
            return 0;
        }
        String tableName = tableName(groupId);
        if (!tableExists(tableName)) {
            Logger.logWarningDetail(STRINGS[3], STRINGS[13]);
            return 0;
        }
        // The appended STRINGS[11] carries one bound argument, the numeric value of group_owner.
        String sql = STRINGS[1] + tableName + STRINGS[11];
        return readOwnerId(
                DbOperations.queryCursor(sql, new String[]{String.valueOf(GroupMemberInfo.Type.group_owner.getValue())}));
    }

    /**
     * Only the first matching row is read. An owner of 0 means no owner row, the same value
     * returned for a missing table or an uninitialized SDK.
     */
    private static long readOwnerId(Cursor cursor) {
        long ownerId = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return ownerId;
        }
        try {
            if (cursor.moveToNext()) {
                ownerId = cursor.getLong(cursor.getColumnIndex(STRINGS[4]));
            }
        } finally {
            cursor.close();
        }
        return ownerId;
    }

    public static boolean deleteMembers(final long groupId) {
        String tableName = tableName(groupId);
        if (tableExists(tableName)) {
            // Passing null as the selection deletes every row but keeps the table. getMembers then
            // returns an empty map rather than null.
            return DbOperations.delete(tableName, null, null);
        }
        Logger.logDetail(STRINGS[3], STRINGS[26]);
        return false;
    }

    public static boolean isSilenced(final long groupId) {
        String tableName = tableName(groupId);
        if (!tableExists(tableName)) {
            return false;
        }
        // Reads the STRINGS[10] column of the first returned row; any positive value counts as
        // silenced.
        String sql = STRINGS[9] + tableName;
        Cursor cursor = DbOperations.queryCursor(sql, (String[]) null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            // A missing table or an empty result reads as not silenced.
            return false;
        }
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex(STRINGS[10])) > 0;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * One table per group. For example, group 42 gives STRINGS[22] followed by "42", and a
     * negative id keeps its minus sign.
     */
    public static String tableName(final long groupId) {
        return STRINGS[22] + groupId;
    }

    public static void dropTable(final long groupId) {
        String tableName = tableName(groupId);
        if (tableExists(tableName)) {
            // Unlike deleteMembers, this removes the table itself, so later reads return null
            // instead of an empty result.
            String sql = STRINGS[14] + tableName;
            DbOperations.executeSql(sql);
        }
    }

    public static boolean isNotSilenced(final long groupId) {
        String tableName = tableName(groupId);
        if (!tableExists(tableName)) {
            return false;
        }
        // Adds STRINGS[17] to the isSilenced query and tests for exactly 0. Because both methods
        // return false on a missing table or no rows, isSilenced and isNotSilenced can both be
        // false for the same group.
        String sql = STRINGS[9] + tableName + STRINGS[17];
        Cursor cursor = DbOperations.queryCursor(sql, (String[]) null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex(STRINGS[10])) == 0;
            }
        } finally {
            cursor.close();
        }
        return false;
    }
}
