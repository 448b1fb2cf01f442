/*
 * Stores and reads user profiles in a local SQLite table, and pushes every change on to the
 * matching single-chat conversations. Writes either update the row found by username and app key
 * (or by numeric id) or insert a new row; once a write succeeds, syncUserToConversations refreshes
 * the conversation title, avatar flag and target info and notifies listeners. Reads turn cursor
 * rows into UserEntity objects through readUserInfo, and every helper that is handed a cursor
 * closes it in a finally block. Most entry points first pass CallbackHelper.checkInitialized and,
 * if that fails, return a neutral value (0, null, false or an already-finished false task) without
 * touching the database.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.group.UserEntity;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.StringUtils;
import cn.jpush.im.android.util.UserInfoFetcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserInfoDao {
    /**
     * Table of table names, column names, SQL fragments and log texts, used by index throughout
     * the class, so changing an entry's position breaks every lookup that uses it.
     */
    private static final String[] strings;

    // The literals are stored XOR-encoded and decoded once when the class is loaded.
    static {
        String[] ss = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""
        };
        for (int j = 0; j < ss.length; j++) {
            char[] cs = ss[j].toCharArray();
            int l = 0;
            while (l < cs.length) {
                int i = l % 5;
                cs[l] = (char) (cs[l] ^ (i == 0 ? 106 : i == 1 ? 1 : i == 2 ? 56 : i == 3 ? 120 : 18));
                l++;
            }
            ss[j] = new String(cs).intern();
        }
        strings = ss;
    }

    // ==================================== Basic Operaion ====================================
    private static int readInt(Cursor cursor, String column) {
        // Reads the named int column from the first row only, returns 0 for a null or empty
        // cursor, and always closes the cursor, even when reading throws.
        int count = 0;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(column));
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    private static int queryIntWhere(String where, String[] values, String column) {
        // The fixed suffix from the table is appended to the column name to form the selection,
        // and values supply its bound arguments.
        String selection = where + strings[17];
        Cursor cursor = DbOperations.queryCursorFull(strings[2], new String[]{column}, selection, values, null, null);
        return readInt(cursor, column);
    }

    static long getUserIdByName(final SQLiteDatabase db, String name) {
        // Returns 0 both when the SDK is not initialized and when no row matches, so a caller
        // cannot tell those two cases apart.
        if (!CallbackHelper.checkInitialized(strings[16])) {
            return 0;
        }
        String selection = StringUtils.joinWithSpaces(new String[]{strings[7]});
        long userId = 0;

        Cursor cursor = null;
        try {
            // Queries the database handle passed in rather than going through DbOperations, so it
            // can run on a caller's open database, for example inside a transaction.
            cursor = db.query(strings[2], new String[]{strings[1]},
                    selection, new String[]{name}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    userId = cursor.getLong(cursor.getColumnIndex(strings[1]));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userId;
    }

    static long getUserIdByNameAndAppKey(String name, String appKey) {
        if (!CallbackHelper.checkInitialized(strings[20])) {
            return 0;
        }
        // Selection combines the username and app key columns, bound in that order to name and
        // appKey; the first matching row's id is returned, or 0.
        String selection = StringUtils.joinWithSpaces(new String[]{strings[7],
                strings[8]});
        Cursor cursor = DbOperations.queryCursorFull(strings[2], new String[]{strings[1]},
                selection, new String[]{name, appKey}, null, null);
        return readUserId(cursor);
    }

    private static ContentValues buildValues(UserEntity userEntity,
                                             boolean blackList,
                                             boolean noDisturb,
                                             boolean notNames) {
        // Identity and profile columns are always written; the three flags add optional column
        // groups, so an update can leave blacklist, no-disturb or friend and note fields in the
        // row as they are.
        ContentValues cv = new ContentValues();

        cv.put(strings[1], userEntity.getUserID());
        cv.put(strings[7], userEntity.getUserName());
        cv.put(strings[22], userEntity.getNickname());
        cv.put(strings[34], userEntity.getSignature());
        cv.put(strings[32], userEntity.getGenderText());
        cv.put(strings[38], userEntity.getAvatarId());
        cv.put(strings[29], userEntity.getRegion());
        cv.put(strings[31], userEntity.getAvatar());
        cv.put(strings[8], userEntity.getAppKey());
        cv.put(strings[35], userEntity.getStar());
        cv.put(strings[28], userEntity.getAddress());
        cv.put(strings[36], userEntity.getmTime());

        cv.put(strings[33], userEntity.getExtra());
        if (blackList) {
            cv.put(strings[0], userEntity.getBlacklist());
        }
        if (noDisturb) {
            cv.put(strings[18], userEntity.getNoDisturb());
        }
        if (notNames) {
            // The friend flag is stored as 1 or 0, which matches readUserInfo's check for equality
            // with 1.
            cv.put(strings[5], userEntity.isFriend() ? 1 : 0);
            cv.put(strings[19], userEntity.getNotename());
            cv.put(strings[15], userEntity.getNoteText());
        }
        return cv;
    }

    public static AsyncExecutor<Boolean> saveUserInfo(final UserEntity userEntity) {
        if (userEntity == null) {
            Logger.logErrorDetail(strings[11], strings[10]);
            return AsyncExecutor.forResult(false);
        }
        // Sets the Gender enum from the gender text before any database work.
        applyGender(userEntity);
        final String username = userEntity.getUserName();
        final String appKey = userEntity.getAppKey();
        AsyncExecutor<Boolean> existTask;
        // If the SDK is not initialized, the existence check resolves to false at once and the
        // chain still goes on to UserInfoContinuation.
        if (!CallbackHelper.checkInitialized(strings[9])) {
            existTask = AsyncExecutor.forResult(false);
        } else {
            String sql = strings[12]
                    + StringUtils.joinWithSpaces(new String[]{strings[7], strings[8]});
            // The count query for username plus app key runs asynchronously, and
            // CursorContinuation turns its cursor into the Boolean handed to UserInfoContinuation.
            existTask = DbOperations.queryAsync(sql, new String[]{username, appKey}).continueWith(
                    new CursorContinuation());
        }
        return existTask.continueWithTask(new UserInfoContinuation(userEntity));
    }

    static AsyncExecutor<Boolean> updateValuesById(final ContentValues cv, final long id) {
        if (!CallbackHelper.checkInitialized(strings[6])) {
            return AsyncExecutor.forResult(false);
        }
        // Updates the single row whose id column equals id, bound as a decimal string.
        return DbOperations.updateAsync(strings[2], cv, StringUtils
                .joinWithSpaces(new String[]{strings[1]}), new String[]{String
                .valueOf(id)}).continueWith(
                new Continuation<Boolean, Boolean>() {
                    @Override
                    public Boolean then(
                            AsyncExecutor<Boolean> task)
                            throws Exception {
                        boolean result = task.getResult();
                        if (result) {
                            // On success the user is fetched from ContactStore rather than rebuilt
                            // from cv; if that yields null, syncUserToConversations returns early
                            // and conversations are left alone.
                            UserEntity userEntity = ContactStore.getInstance().getUser(id);
                            syncUserToConversations(userEntity, cv);
                        }
                        return result;
                    }
                }

        );
    }

    static AsyncExecutor<Boolean> updateValuesByIds(final Collection<Long> ids, final ContentValues cv) {
        // A null or empty id collection returns a finished false task without running any SQL.
        if (!CallbackHelper.checkInitialized(strings[6])
                || ids == null || ids.isEmpty()) {
            return AsyncExecutor.forResult(false);
        }

        // The id condition is built in the selection text itself, which is why the update passes
        // null as its bound arguments.
        String joinIds = StringUtils.joinIds(strings[1], ids);
        return DbOperations.updateAsync(strings[2], cv, joinIds, null).
                continueWith(new Continuation<Boolean, Boolean>() {
                    @Override
                    public Boolean then(AsyncExecutor<Boolean> task) throws Exception {
                        if (task.getResult()) {
                            // Conversations are synced once per id with the same ContentValues,
                            // and only when the whole update reports success.
                            for (Long userId : ids) {
                                UserEntity userEntity = ContactStore.getInstance().getUser(userId);
                                syncUserToConversations(userEntity, cv);
                            }
                        }
                        return task.getResult();
                    }
                });
    }

    protected static UserEntity getUserInfoById(long id) {
        String sqlWhere = StringUtils.joinWithSpaces(new String[]{strings[1]});
        String[] sqlValues = new String[]{String.valueOf(id)};
        if (!CallbackHelper.checkInitialized(strings[9])) {
            return null;
        }
        Cursor cursor = DbOperations.queryCursorFull(strings[2], null, sqlWhere,
                sqlValues, null, null);
        // If more than one row matches, readLastUserInfo returns the last one; with none it
        // returns null.
        return readLastUserInfo(cursor);
    }

    static List<UserInfo> getAllUserInfos() {
        if (!CallbackHelper.checkInitialized(strings[4])) {
            return null;
        }
        // Uses a fixed selection with no bound arguments; readUserList returns an empty list, not
        // null, when no rows match.
        Cursor cursor = DbOperations.queryCursorFull(strings[2], null, strings[3],
                null, null, null);
        return readUserList(cursor);
    }

    /**
     * Overwrites the entry for each user id found in the cursor with a freshly read UserEntity;
     * ids with no row keep whatever value they already had in the map.
     */
    private static void fillUserMap(Cursor cursor, Map<Long, UserEntity> users) {
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    UserInfo userInfo = readUserInfo(cursor);
                    users.put(userInfo.getUserID(), (UserEntity) userInfo);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        users.values();
    }

    static void fillUsersByIds(Map<Long, UserEntity> users) {
        if (!CallbackHelper.checkInitialized(strings[42])) {
            return;
        }
        // The map's keys are the ids to load, and the same map receives the results.
        Set<Long> ids = users.keySet();
        String joinIds = StringUtils.joinIds(strings[1], ids);
        String sql = null;
        // An empty id set produces an empty condition, so the method logs and returns without
        // querying.
        if (TextUtils.isEmpty(joinIds)) {
            Logger.logDebug(strings[11], strings[41]);
        } else {
            sql = strings[40] + joinIds;
        }
        if (sql == null) {
            Logger.logWarning(strings[11], strings[39]);
            return;
        }

        Cursor cursor = DbOperations.queryCursor(sql, (String[]) null);
        fillUserMap(cursor, users);
    }

    // ==================================== Update Operaion ====================================
    /**
     * UPDATE UserInfo table. to update a user. if the user is NOT exist, INSERT one.
     * Only INSERT when needs.
     *
     * @param userEntity UserInfo Entity
     * @param blackList  true to update some fields, false to not.
     * @param noDisturb  true to update some fields, false to not.
     * @param notNames   true to update some fields, false to not.
     */
    static boolean upsertUserInfo(UserEntity userEntity, boolean updateConv,
                                  boolean blackList, boolean noDisturb, boolean notNames) {
        // A null entity returns false before anything is touched. Example: updateConv false and a
        // row already present means cv holds only the flagged groups and conversations are not
        // synced; with no row present, every group is inserted and conversations are synced
        // regardless of updateConv.
        if (userEntity == null) {
            Logger.logErrorDetail(strings[11], strings[14]);
            return false;
        }
        applyGender(userEntity);
        boolean exist = false;
        long userId = -1;
        final String username = userEntity.getUserName();
        final String appKey = userEntity.getAppKey();
        ContentValues cv;
        // When the initialization check fails, exist stays false, so control falls through to the
        // insert branch.
        if (CallbackHelper.checkInitialized(strings[9])) {
            String sql = strings[12]
                    + StringUtils.joinWithSpaces(new String[]{strings[7], strings[8]});
            Cursor cursor = DbOperations.queryCursor(
                    sql, new String[]{username, appKey});
            exist = hasPositiveCount(cursor);
        }
        if (exist) {
            if (!CallbackHelper.checkInitialized(strings[6])) {
                return false;
            }
            cv = buildValues(userEntity, blackList, noDisturb, notNames);

            // exist is reused here to hold the update's own success, so a row that was found but
            // failed to update gives false.
            exist = DbOperations.update(strings[2], cv, StringUtils
                            .joinWithSpaces(new String[]{strings[7], strings[8]}),
                    new String[]{userEntity.getUserName(), userEntity.getAppKey()});
            if (!exist) {
                return false;
            }
            if (updateConv) {
                syncUserToConversations(userEntity, cv);
            }
        } else {
            // A new row gets every optional column group, so no field is left at its column
            // default except values the entity itself leaves null.
            cv = buildValues(userEntity, true, true, true);
            userId = DbOperations.insert(strings[2], cv);
            // Success for an insert means a positive row id.
            exist = userId > 0;
            if (userId > 0) {
                syncUserToConversations(userEntity, cv);
            }
        }

        return exist;
    }

    protected static AsyncExecutor<Long> insertUserInfo(final UserEntity userEntity) {
        // No initialization check is made here, unlike the update paths.
        final ContentValues cv = UserInfoDao.buildValues(userEntity, true, true, true);

        return DbOperations.insertAsync(strings[2], cv).continueWithTask(new Continuation<Long, AsyncExecutor<Long>>() {
            @Override
            public AsyncExecutor<Long> then(AsyncExecutor<Long> task) throws Exception {
                // The insert task is returned unchanged, so callers receive the row id;
                // conversations are synced only when that id is positive.
                if (task.getResult() > 0) {
                    syncUserToConversations(userEntity, cv);
                }
                return task;
            }
        });
    }

    protected static AsyncExecutor<Boolean> updateUserInfo(final UserEntity userEntity,
                                                            final boolean updateConv,
                                                            boolean blackList,
                                                            boolean noDisturb,
                                                            boolean notNames) {
        // A null entity or an uninitialized SDK gives a finished false task without building
        // values.
        if (!CallbackHelper.checkInitialized(strings[6]) || userEntity == null) {
            return AsyncExecutor.forResult(false);
        }

        final ContentValues cv = buildValues(userEntity, blackList, noDisturb, notNames);
        return DbOperations.updateAsync(strings[2], cv, StringUtils
                        .joinWithSpaces(new String[]{strings[7], strings[8]}),
                new String[]{userEntity.getUserName(), userEntity.getAppKey()})
                .continueWith(new Continuation<Boolean, Boolean>() {
                    @Override
                    public Boolean then(AsyncExecutor<Boolean> task) throws Exception {
                        boolean updateResult = task.getResult();
                        // Conversations are synced only when the update succeeded and the caller
                        // asked for it.
                        if (updateResult && updateConv) {
                            syncUserToConversations(userEntity, cv);
                        }
                        return updateResult;
                    }
                });
    }

    private static UserEntity readUserInfo(Cursor cursor) {
        // Expects the cursor already moved onto a row; the caller owns the cursor and must close
        // it.
        if (cursor == null) {
            return null;
        }
        UserEntity info = new UserEntity();
        info.setUserID(cursor.getLong(cursor.getColumnIndex(strings[1])));
        info.setUserName(cursor.getString(cursor.getColumnIndex(strings[7])));
        info.setNickname(cursor.getString(cursor.getColumnIndex(strings[22])));
        info.setNotename(cursor.getString(cursor.getColumnIndex(strings[19])));
        info.setNoteText(cursor.getString(cursor.getColumnIndex(strings[15])));
        info.setSignature(cursor.getString(cursor.getColumnIndex(strings[34])));
        info.setAvatarId(cursor.getString(cursor.getColumnIndex(strings[38])));
        info.setRegion(cursor.getString(cursor.getColumnIndex(strings[29])));
        info.setAddress(cursor.getString(cursor.getColumnIndex(strings[28])));
        info.setStar(cursor.getInt(cursor.getColumnIndex(strings[35])));
        info.setBlacklist(cursor.getInt(cursor.getColumnIndex(strings[0])));
        info.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[18])));
        // The gender text is read here but applied only after setGenderText, so applyGender sees
        // the stored value.
        String gender = cursor.getString(cursor.getColumnIndex(strings[32]));
        info.setFriend(cursor.getInt(cursor.getColumnIndex(strings[5])) == 1);
        info.setExtra(cursor.getString(cursor.getColumnIndex(strings[33])));
        info.setGenderText(gender);
        applyGender(info);
        info.setAvatar(cursor.getString(cursor.getColumnIndex(strings[31])));
        info.setmTime(cursor.getInt(cursor.getColumnIndex(strings[36])));
        String appKey = cursor.getString(cursor.getColumnIndex(strings[8]));
        // A row with no stored app key takes the current app key from JCoreInterface, so the
        // returned entity always carries one.
        if (TextUtils.isEmpty(appKey)) {
            appKey = JCoreInterface.getAppKey();
            info.setAppKey(appKey);
            String userName = info.getUserName();
            if (CallbackHelper.checkInitialized(strings[37])) {
                if (userName != null) {
                    ContentValues cv = new ContentValues();
                    cv.put(strings[8], JCoreInterface.getAppKey());
                    // The backfill runs asynchronously and is not awaited; it matches by username
                    // only, so every row with that username gets the current app key.
                    DbOperations.updateAsync(strings[2], cv, StringUtils.joinWithSpaces(new String[]{strings[7]}), new String[] { userName });
                    return info;
                }
                Logger.logWarningDetail(strings[11], strings[30]);
            }
            AsyncExecutor.forResult(false);
        } else {
            info.setAppKey(appKey);
        }
        return info;
    }

    private static String readString(Cursor cursor, String column) {
        // Returns the empty string when there is no row, but the value is null when the first
        // row's column is NULL.
        String result = "";
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(column));
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static String queryStringWhere(String where, String[] values, String column) {
        // Same selection building as queryIntWhere, but reads a string column.
        String selection = where + strings[17];
        Cursor cursor = DbOperations.queryCursorFull(strings[2], new String[]{column}, selection, values, null, null);
        return readString(cursor, column);
    }

    private static void applyGender(UserEntity info) {
        // The gender text must not be null, since equals is called on it; text that matches none
        // of the branches leaves the current gender unchanged.
        String gender = info.getGenderText();
        if (gender.equals("")) {
            info.setGender(UserInfo.Gender.unknown);
        } else if (gender.equals("")) {
            info.setGender(UserInfo.Gender.male);
        } else if (gender.equals("")) {
            info.setGender(UserInfo.Gender.female);
        }
    }

    /**
     * when we updated a User, we should sync to the conversations which
     * include this User.
     */
    private static void syncUserToConversations(UserEntity userEntity,
                                                      ContentValues cv) {
        // Needs cv to hold the values just written, because the title choice reads the nickname
        // and note name columns from it and falls back to the stored row only when they are absent
        // or empty.
        if (userEntity == null) {
            return;
        }
        String username = userEntity.getUserName();
        String appkey = userEntity.getAppKey();
        boolean updateConv = false;
        long userId = userEntity.getUserID();
        // extra holds the candidate conversation title, starting from the nickname value in cv.
        String extra = cv.getAsString(strings[22]);
        String noteName = cv.getAsString(strings[19]);
        // A non-empty note name in cv wins outright. Example: note name "Ann" and nickname "Bob"
        // make the title "Ann".
        if (!TextUtils.isEmpty(noteName)) {
            Logger.logDebug(strings[11], strings[23]);
            extra = noteName;
            updateConv = true;
        } else {
            if (!TextUtils.isEmpty(extra)) {
                // A non-empty nickname is used only if the stored row has no note name. Example:
                // nickname "Bob" with a saved note name "Ann" leaves the title unchanged, because
                // the note name takes precedence.
                String savedNoteName = queryStringWhere(strings[1], new String[]{String.valueOf(userId)},
                        strings[19]);
                if (TextUtils.isEmpty(savedNoteName)) {
                    Logger.logDebug(strings[11], strings[24]);
                    updateConv = true;
                } else {
                    extra = null;
                }
            } else if (noteName != null) {
                extra = queryStringWhere(strings[1], new String[]{String.valueOf(userId)},
                        strings[22]);
                if (!TextUtils.isEmpty(extra)) {
                    Logger.logDebug(strings[11], strings[26]);
                    updateConv = true;
                } else {
                    extra = null;
                }
            } else {
                extra = null;
            }
        }
        if (updateConv) {
            Logger.logDebug(strings[11], strings[27] + extra);
            // Only the single-chat conversation with this username and app key is retitled.
            ConversationStore.getInstance().updateTitle(ConversationType.single, username, appkey, extra);
        }

        if (userEntity.getAvatarFile() != null) {
            Logger.logDebug(strings[11], strings[25] + userEntity.getAvatarFile());
            ConversationStore.getInstance().setConversationFlag(ConversationType.single,
                    username, appkey, userEntity.getAvatarFile().getAbsolutePath());
        }
        // Target info is refreshed with the full cv on every sync, whether or not the title
        // changed.
        ConversationStore.getInstance().updateTargetInfo(username, appkey, cv);

        // A no-disturb column in cv, present only when that group was written, triggers the
        // app-wide no-disturb handler.
        if (cv.containsKey(strings[18])) {
            AppContextHolder.onNoDisturbChanged();
        }

        UserInfoFetcher.notifyUserUpdated(username, appkey, userId);
    }

    // ==================================== Read Operaion ====================================
    static String[] getUserNameAndAppKey(long id) {
        // Returns null when the SDK is not initialized; otherwise a two-element array of username
        // then app key, whose entries stay null when no row has this id.
        if (!CallbackHelper.checkInitialized(strings[21])) {
            return null;
        }
        String[] values = new String[]{String.valueOf(id)};
        Cursor cursor = DbOperations.queryCursorFull(strings[2],
                new String[]{strings[7], strings[8]},
                StringUtils.joinWithSpaces(new String[]{strings[1]}), values, null,
                null);
        return readUserNameAndAppKey(cursor);
    }

    static int getBlacklist(long id) {
        // The id column doubles as the condition, completed with a suffix inside queryIntWhere; a
        // missing row gives 0, the same as an unset flag.
        String sqlWhere = strings[1];
        String[] sqlValues = new String[]{String.valueOf(id)};
        String keyColumn = strings[0];
        return queryIntWhere(sqlWhere, sqlValues, keyColumn);
    }

    static int getNoDisturb(long id) {
        String sqlWhere = strings[1];
        String[] sqlValues = new String[]{String.valueOf(id)};
        String keyColumn = strings[18];
        return queryIntWhere(sqlWhere, sqlValues, keyColumn);
    }

    static int isFriend(long id) {
        // Returns the stored friend flag as an int, 1 for a friend, and 0 when the row is missing.
        String sqlWhere = strings[1];
        String[] sqlValues = new String[]{String.valueOf(id)};
        String keyColumn = strings[5];
        return queryIntWhere(sqlWhere, sqlValues, keyColumn);
    }

    static String getNotename(long id) {
        String sqlWhere = strings[1];
        String[] sqlValues = new String[]{String.valueOf(id)};
        // A missing row yields the empty string, while a stored NULL yields null.
        String keyColumn = strings[19];
        return queryStringWhere(sqlWhere, sqlValues, keyColumn);
    }

    static String getNoteText(long id) {
        String sqlWhere = strings[1];
        String[] sqlValues = new String[]{String.valueOf(id)};
        String keyColumn = strings[15];
        return queryStringWhere(sqlWhere, sqlValues, keyColumn);
    }

    private static UserEntity readLastUserInfo(Cursor cursor) {
        UserEntity info = null;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // Every row is read but only the last one is kept, so duplicates resolve to the
                // last row the cursor returns.
                while (cursor.moveToNext()) {
                    info = readUserInfo(cursor);
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    private static List<UserInfo> readUserList(Cursor cursor) {
        List<UserInfo> infoList = new ArrayList<UserInfo>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Each entry is a UserEntity built by readUserInfo, which may also trigger an
                    // app key backfill for rows that lack one.
                    infoList.add(readUserInfo(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infoList;
    }

    /**
     * Reads the count column from the last row and reports whether it is above zero; a null or
     * empty cursor gives false, and the cursor is closed in every case.
     */
    static boolean hasPositiveCount(Cursor cursor) {
        int count = 0;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(strings[13]));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count > 0;
    }

    private static String[] readUserNameAndAppKey(Cursor cursor) {
        // Entries stay null when there is no row, so callers must check each one.
        String[] result = new String[2];
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    result[0] = cursor.getString(cursor
                            .getColumnIndex(strings[7]));
                    result[1] = cursor.getString(cursor
                            .getColumnIndex(strings[8]));
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static long readUserId(Cursor cursor) {
        // Returns 0 for a null or empty cursor and reads only the first row's id.
        long userId = 0;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    userId = cursor.getLong(cursor.getColumnIndex(strings[1]));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userId;
    }
}
