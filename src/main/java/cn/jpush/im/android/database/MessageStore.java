/*
 * Reads and writes chat messages through DbOperations, passing the conversation id as the first
 * argument of each table-level call so that each conversation's messages are addressed by that id.
 * Nearly every entry point first checks that the conversation's table exists, through tableExists
 * synchronously or ensureTableExists asynchronously. When it does not, the method falls back to
 * false, null, zero or the caller's list. toContentValues turns a MessageImpl into column values,
 * and buildMessage turns a cursor row back into a MessageImpl, so the two must name the same
 * columns. Server message ids tie rows to the server: saves look up an existing local id by server
 * id before inserting, and receipt updates match rows by server id.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import com.google.gson.reflect.TypeToken;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.protocol.messages.ReceiptHelper;
import cn.jpush.im.android.database.helper.DatabaseSession;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.MessageConverter;
import cn.jpush.im.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance state: every method is static and works only through DbOperations and the
 * STRINGS table, so no setup call is needed before use.
 */
public final class MessageStore {

    /**
     * Column names, query fragments, where clauses and log text used by the outer methods are all
     * read from this table by index. The nested classes that declare their own STRINGS read from
     * that table instead.
     */
    private static final String[] STRINGS;

    // Decodes the XOR-masked string table.
    static {
        // The size is 46 because the switch below fills slots 0 through 45, one per encoded
        // string, before publishing the array.
        String[] decoded = new String[46];
        String encoded = "";
        // The step value -1 matches no case, so the first decoded string lands in the default
        // branch and fills slot 0. Each later case fills the slot set by the previous one and
        // advances both counters by one.
        int step = -1;
        int slot = 0;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int charCount = length = chars.length;
            int pos = 0;
            int pending;
            // A one-character string goes straight to the XOR pass. Longer strings reach the
            // length check first and enter the XOR pass from there.
            if (charCount == 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int keyPos = pos;
                    while (true) {
                        // One character is transformed per pass, and pos then moves to the next
                        // index. Each character is XORed with one of five key values, chosen by
                        // its index modulo 5, so the key repeats every five characters.
                        char ch = chars[pos];
                        int keyIndex = keyPos % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 111 : 97 : 81 : 106 : 115));
                        keyPos++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyPos;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    // Runs once every character has been transformed. The interned result goes
                    // into the current slot, and control jumps back to the outer loop to handle
                    // the next encoded string.
                    String value = new String(chars).intern();
                    // The step number fixes which slot is filled next: case n stores into slot n+1
                    // and then prepares slot n+2. This strict order is what lines up the indexes
                    // used throughout the class.
                    switch (step) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            step = 1;
                            slot = 2;
                            continue decode;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            step = 2;
                            slot = 3;
                            continue decode;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            step = 3;
                            slot = 4;
                            continue decode;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            step = 4;
                            slot = 5;
                            continue decode;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            step = 5;
                            slot = 6;
                            continue decode;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            step = 6;
                            slot = 7;
                            continue decode;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            step = 7;
                            slot = 8;
                            continue decode;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            step = 8;
                            slot = 9;
                            continue decode;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            step = 9;
                            slot = 10;
                            continue decode;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            step = 10;
                            slot = 11;
                            continue decode;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            step = 11;
                            slot = 12;
                            continue decode;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            step = 12;
                            slot = 13;
                            continue decode;
                        case 12:
                            decoded[slot] = value;
                            encoded = "";
                            step = 13;
                            slot = 14;
                            continue decode;
                        case 13:
                            decoded[slot] = value;
                            encoded = "";
                            step = 14;
                            slot = 15;
                            continue decode;
                        case 14:
                            decoded[slot] = value;
                            encoded = "";
                            step = 15;
                            slot = 16;
                            continue decode;
                        case 15:
                            decoded[slot] = value;
                            encoded = "";
                            step = 16;
                            slot = 17;
                            continue decode;
                        case 16:
                            decoded[slot] = value;
                            encoded = "";
                            step = 17;
                            slot = 18;
                            continue decode;
                        case 17:
                            decoded[slot] = value;
                            encoded = "";
                            step = 18;
                            slot = 19;
                            continue decode;
                        case 18:
                            decoded[slot] = value;
                            encoded = "";
                            step = 19;
                            slot = 20;
                            continue decode;
                        case 19:
                            decoded[slot] = value;
                            encoded = "";
                            step = 20;
                            slot = 21;
                            continue decode;
                        case 20:
                            decoded[slot] = value;
                            slot = 22;
                            encoded = "";
                            step = 21;
                            continue decode;
                        case 21:
                            decoded[slot] = value;
                            slot = 23;
                            encoded = "";
                            step = 22;
                            continue decode;
                        case 22:
                            decoded[slot] = value;
                            slot = 24;
                            encoded = "";
                            step = 23;
                            continue decode;
                        case 23:
                            decoded[slot] = value;
                            slot = 25;
                            encoded = "";
                            step = 24;
                            continue decode;
                        case 24:
                            decoded[slot] = value;
                            slot = 26;
                            encoded = "";
                            step = 25;
                            continue decode;
                        case 25:
                            decoded[slot] = value;
                            slot = 27;
                            encoded = "";
                            step = 26;
                            continue decode;
                        case 26:
                            decoded[slot] = value;
                            slot = 28;
                            encoded = "";
                            step = 27;
                            continue decode;
                        case 27:
                            decoded[slot] = value;
                            slot = 29;
                            encoded = "";
                            step = 28;
                            continue decode;
                        case 28:
                            decoded[slot] = value;
                            slot = 30;
                            encoded = "";
                            step = 29;
                            continue decode;
                        case 29:
                            decoded[slot] = value;
                            slot = 31;
                            encoded = "";
                            step = 30;
                            continue decode;
                        case 30:
                            decoded[slot] = value;
                            slot = 32;
                            encoded = "";
                            step = 31;
                            continue decode;
                        case 31:
                            decoded[slot] = value;
                            slot = 33;
                            encoded = "";
                            step = 32;
                            continue decode;
                        case 32:
                            decoded[slot] = value;
                            slot = 34;
                            encoded = "";
                            step = 33;
                            continue decode;
                        case 33:
                            decoded[slot] = value;
                            slot = 35;
                            encoded = "";
                            step = 34;
                            continue decode;
                        case 34:
                            decoded[slot] = value;
                            slot = 36;
                            encoded = "";
                            step = 35;
                            continue decode;
                        case 35:
                            decoded[slot] = value;
                            slot = 37;
                            encoded = "";
                            step = 36;
                            continue decode;
                        case 36:
                            decoded[slot] = value;
                            slot = 38;
                            encoded = "";
                            step = 37;
                            continue decode;
                        case 37:
                            decoded[slot] = value;
                            slot = 39;
                            encoded = "";
                            step = 38;
                            continue decode;
                        case 38:
                            decoded[slot] = value;
                            slot = 40;
                            encoded = "";
                            step = 39;
                            continue decode;
                        case 39:
                            decoded[slot] = value;
                            slot = 41;
                            encoded = "";
                            step = 40;
                            continue decode;
                        case 40:
                            decoded[slot] = value;
                            slot = 42;
                            encoded = "";
                            step = 41;
                            continue decode;
                        case 41:
                            decoded[slot] = value;
                            slot = 43;
                            encoded = "";
                            step = 42;
                            continue decode;
                        case 42:
                            decoded[slot] = value;
                            slot = 44;
                            encoded = "";
                            step = 43;
                            continue decode;
                        case 43:
                            decoded[slot] = value;
                            slot = 45;
                            encoded = "";
                            step = 44;
                            continue decode;
                        case 44:
                            decoded[slot] = value;
                            // This is the only place the static field is assigned, after slot 45
                            // is filled. Any use of STRINGS before class initialisation finishes
                            // would therefore not see the table.
                            STRINGS = decoded;
                            break decode;
                        // Handles the starting step of -1: stores into slot 0, then moves to step
                        // 0 and slot 1.
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            step = 0;
                            slot = 1;
                            continue decode;
                    }
                }
                pending = 1;
            }
        }
    }

    /**
     * Returns true only when the cursor is non-null and reports at least one row, and it closes
     * the cursor in every case, so the caller must not touch it afterwards. For example, a count
     * of 0 closes the cursor and returns false, while a count of 3 closes it and returns true.
     */
    private static boolean hasRows(Cursor query) {
        Boolean valueOf = Boolean.valueOf(false);
        if (query == null || query.getCount() <= 0) {
            if (query != null) {
                query.close();
            }
        } else {
            valueOf = Boolean.valueOf(true);
            query.close();
        }
        return valueOf.booleanValue();
    }

    /**
     * Asynchronously rewrites only the content JSON column of the row with this local id and
     * leaves the content type column unchanged, unlike setContentWithType. The returned executor
     * resolves to false when the table is missing.
     */
    public static AsyncExecutor<Boolean> updateContent(String conversationId, int messageLocalId, MessageContent content) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[22], content.toJson());
        return updateWithCheck(conversationId, messageLocalId, values);
    }

    /**
     * Stores the status as MessageStatus.toString(). buildMessage parses it back with
     * MessageStatus.valueOf, so the stored text must equal the constant's name or reading the row
     * will throw.
     */
    public static AsyncExecutor<Boolean> updateStatus(String conversationId, int messageLocalId, MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[15], status.toString());
        return updateWithCheck(conversationId, messageLocalId, values);
    }

    /**
     * Chains two asynchronous steps: first the existence query, then, only if it reports rows, an
     * update whose where clause comes from the nested table and whose single argument is the local
     * id. Callers get the chained executor and can return before either step runs.
     */
    private static AsyncExecutor<Boolean> updateWithCheck(final String conversationId, final int messageLocalId, final ContentValues values) {
        return ensureTableExists(conversationId).continueWith(new Continuation() {
            // A separate three-entry table decoded the same way with its own key. Inside then(),
            // STRINGS means this table rather than the outer one, so index 2 here is this class's
            // where clause and indexes 0 and 1 are its log text.
            private static final String[] STRINGS;

            static {
                String[] decoded = new String[3];
                String encoded = "";
                int step = -1;
                int slot = 0;
                decode: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int charCount = length = chars.length;
                    int pos = 0;
                    int pending;
                    if (charCount == 1) {
                        pending = 1;
                    } else {
                        pending = 0;
                    }
                    while (true) {
                        if (pending != 0) {
                            int keyPos = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = keyPos % 5;
                                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 19 : 71 : 102 : 106 : 112));
                                keyPos++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = keyPos;
                            pending = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            if (step != 0) {
                                if (step == 1) {
                                    decoded[slot] = value;
                                    STRINGS = decoded;
                                    break decode;
                                }
                                decoded[slot] = value;
                                encoded = "";
                                step = 0;
                                slot = 1;
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                step = 1;
                                slot = 2;
                            }
                            break;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                // A true existence result triggers the row update. Otherwise the method logs and
                // resolves to FALSE without touching the database.
                if ((Boolean) task.getResult()) {
                    return DbOperations.updateAsync(conversationId, values, StringUtils.joinWithSpaces(new String[]{STRINGS[2]}), new String[]{String.valueOf(messageLocalId)});
                }
                Logger.logDetail(STRINGS[1], STRINGS[0]);
                return AsyncExecutor.forResult(Boolean.FALSE);
            }
        });
    }

    /**
     * Synchronous version that writes both the content JSON and the content type. The type text is
     * read back through ContentType.valueOf, and any text that is not a constant name makes
     * buildMessage treat the row as unknown and rebuild it from the raw JSON.
     */
    public static boolean setContentWithType(String conversationId, int messageLocalId, MessageContent content) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[22], content.toJson());
        values.put(STRINGS[25], String.valueOf(content.getContentType()));
        return updateById(conversationId, messageLocalId, values).booleanValue();
    }

    /**
     * Synchronous counterpart of updateStatus; the result is false when the table is missing,
     * otherwise DbOperations.update's result.
     */
    public static boolean setStatus(String conversationId, int messageLocalId, MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[15], status.toString());
        return updateById(conversationId, messageLocalId, values).booleanValue();
    }

    /**
     * Builds raw query text from a fixed prefix, the conversation id, another fragment and maxNum,
     * then collects the server id column of every returned row as a Long. The list stays empty
     * when the table is missing or the query finds nothing, and the debug log runs in every case.
     */
    public static List<Long> getServerIds(int maxNum, String conversationId) {
        List<Long> serverIds = new ArrayList<>();
        if (tableExists(conversationId).booleanValue()) {
            Cursor cursor = DbOperations.queryCursor(STRINGS[44] + conversationId + STRINGS[40] + maxNum, null);
            // A null or empty cursor is closed if present and skipped. A non-empty one is walked
            // inside try/finally, so it is closed even if reading a column throws.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                try {
                    while (cursor.moveToNext()) {
                        serverIds.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex(STRINGS[5]))));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        Logger.logDebug(STRINGS[4], STRINGS[41] + maxNum + STRINGS[43] + conversationId + STRINGS[42] + serverIds);
        return serverIds;
    }

    /**
     * Runs a statement made from STRINGS[33] followed directly by the conversation id, and only
     * after tableExists confirms the table is there. Otherwise it only logs.
     */
    public static void deleteConversation(String conversationId) {
        if (tableExists(conversationId).booleanValue()) {
            DbOperations.executeSql(STRINGS[33] + conversationId);
        } else {
            Logger.logDetail(STRINGS[4], STRINGS[32]);
        }
    }

    /**
     * The selection text is spliced into the SQL verbatim and the limit and offset are appended as
     * numbers, so the caller must pass a complete SQL fragment. For example, limit 20 and offset
     * 40 yields at most 20 rows, skipping the first 40 of the query's order. Rows are appended to
     * the caller's list, and that same list is returned, unchanged if the table is missing.
     */
    public static <T extends Message> List<T> getMessagesInRange(ArrayList<T> array, String selection, int offset, int limit, Object owner, ConversationType conversationType, String conversationId) {
        if (tableExists(conversationId).booleanValue()) {
            return fillMessages(DbOperations.queryCursor(STRINGS[9] + conversationId + STRINGS[8] + selection + STRINGS[10] + limit + STRINGS[7] + offset, null), array, conversationId, owner, conversationType);
        }
        Logger.logDetail(STRINGS[4], STRINGS[6]);
        return array;
    }

    /**
     * Matches the local id column and orders by STRINGS[12], then builds a message from the first
     * row only. Returns null when the table is missing or no row matches.
     */
    public static MessageImpl getMessageById(int messageLocalId, Object owner, ConversationType conversationType, String conversationId) {
        if (tableExists(conversationId).booleanValue()) {
            return getMessageFromCursor(DbOperations.queryCursorFull(conversationId, null, StringUtils.joinWithSpaces(new String[]{STRINGS[14]}), new String[]{String.valueOf(messageLocalId)}, STRINGS[12], null), conversationId, owner, conversationType);
        }
        Logger.logDetail(STRINGS[4], STRINGS[13]);
        return null;
    }

    /**
     * Same lookup as getMessageById but keyed on the server id column; when several rows share a
     * server id, only the first in STRINGS[12] order is returned.
     */
    public static MessageImpl getMessageByServerId(long serverId, Object owner, ConversationType conversationType, String conversationId) {
        if (tableExists(conversationId).booleanValue()) {
            return getMessageFromCursor(DbOperations.queryCursorFull(conversationId, null, StringUtils.joinWithSpaces(new String[]{STRINGS[5]}), new String[]{String.valueOf(serverId)}, STRINGS[12], null), conversationId, owner, conversationType);
        }
        Logger.logDetail(STRINGS[4], STRINGS[13]);
        return null;
    }

    /**
     * Builds at most one message, from the first row, then closes the cursor. If building throws,
     * the cursor is closed before the throwable is rethrown, so the cursor never outlives this
     * call.
     */
    private static MessageImpl getMessageFromCursor(Cursor cursor, String conversationId, Object owner, ConversationType conversationType) {
        MessageImpl message = null;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            try {
                if (cursor.moveToFirst()) {
                    message = buildMessageWithOwner(conversationId, cursor, owner, conversationType);
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Passes no selection and orders by STRINGS[38], returning whichever row that ordering puts
     * first, or null when the table is missing or empty.
     */
    public static MessageImpl getLatestMessage(Object owner, ConversationType conversationType, String conversationId) {
        if (tableExists(conversationId).booleanValue()) {
            return getFirstMessage(DbOperations.queryCursorFull(conversationId, null, null, null, STRINGS[38], ""), conversationId, owner, conversationType);
        }
        Logger.logDetail(STRINGS[4], STRINGS[39]);
        return null;
    }

    /**
     * Identical in behaviour to getMessageFromCursor: first row only, and the cursor is closed on
     * every path, including a rethrown failure.
     */
    private static MessageImpl getFirstMessage(Cursor cursor, String conversationId, Object owner, ConversationType conversationType) {
        MessageImpl message = null;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            try {
                if (cursor.moveToFirst()) {
                    message = buildMessageWithOwner(conversationId, cursor, owner, conversationType);
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Loads every row of the table ordered by STRINGS[12] and appends the messages to the caller's
     * list. The list is returned untouched when the table is missing.
     */
    public static <T extends Message> List<T> getMessages(ArrayList<T> array, Object owner, ConversationType conversationType, String conversationId) {
        if (tableExists(conversationId).booleanValue()) {
            return fillMessages(DbOperations.queryCursorFull(conversationId, null, null, null, STRINGS[12], null), array, conversationId, owner, conversationType);
        }
        Logger.logDetail(STRINGS[4], STRINGS[30]);
        return array;
    }

    /**
     * Deletes by local id and returns DbOperations.delete's result, or false without querying
     * further when the table is missing.
     */
    public static Boolean deleteMessage(int messageLocalId, String conversationId) {
        if (tableExists(conversationId).booleanValue()) {
            return DbOperations.delete(conversationId, StringUtils.joinWithSpaces(new String[]{STRINGS[14]}), new String[]{String.valueOf(messageLocalId)});
        }
        Logger.logDetail(STRINGS[4], STRINGS[45]);
        return Boolean.valueOf(false);
    }

    /**
     * Column values are built before the existence check, so toContentValues runs even when
     * nothing is written. A message whose server id is non-zero and already stored reuses that
     * row's local id: for example, server id 9001 stored at local id 12 sets the message id to 12,
     * and nothing is inserted or updated. A server id of 0 always inserts a new row.
     */
    public static Long saveMessage(MessageImpl message, String conversationId) {
        ContentValues values = toContentValues(message);
        long id = 0;
        if (tableExists(conversationId).booleanValue()) {
            int localId;
            // getLocalIdByServerId uses 0 to mean no match, which is why a zero result falls
            // through to the insert.
            if (0 != message.getServerMessageId().longValue() && (localId = getLocalIdByServerId(message.getServerMessageId().longValue(), conversationId)) != 0) {
                id = localId;
            } else {
                id = DbOperations.insert(conversationId, values);
            }
            // Narrows the long row id to int; the same id is returned as a Long, unnarrowed.
            message.setId((int) id);
        } else {
            Logger.logDetail(STRINGS[4], STRINGS[31]);
        }
        // Returns 0 when the table is missing, and in that case the message's own id is left
        // unchanged.
        return Long.valueOf(id);
    }

    /**
     * Runs inside DbOperations.transactionAsync and writes the messages only while currentUserId
     * still equals ClientIdentity.getUid(). If the ids differ, it logs a warning and resolves to
     * false without writing anything.
     */
    public static AsyncExecutor<Boolean> saveMessagesInTransaction(final long currentUserId, final Collection<MessageImpl> messages, final String conversationId) {
        return DbOperations.transactionAsync(new DbOperations.Transaction() {
            // This nested class's own four-entry table. Within execInTransaction, STRINGS refers
            // to it, not to the outer table.
            private static final String[] STRINGS;

            static {
                String[] decoded = new String[4];
                String encoded = "";
                int step = -1;
                int slot = 0;
                decode: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int charCount = length = chars.length;
                    int pos = 0;
                    int pending;
                    if (charCount == 1) {
                        pending = 1;
                    } else {
                        pending = 0;
                    }
                    while (true) {
                        if (pending != 0) {
                            int keyPos = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = keyPos % 5;
                                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 71 : 113 : 125 : 81 : 20));
                                keyPos++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = keyPos;
                            pending = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            if (step != 0) {
                                if (step != 1) {
                                    if (step == 2) {
                                        decoded[slot] = value;
                                        STRINGS = decoded;
                                        break decode;
                                    }
                                    decoded[slot] = value;
                                    encoded = "";
                                    step = 0;
                                    slot = 1;
                                } else {
                                    decoded[slot] = value;
                                    encoded = "";
                                    step = 2;
                                    slot = 3;
                                }
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                step = 1;
                                slot = 2;
                            }
                            break;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final Object execInTransaction(DatabaseSession db) throws JMessageException {
                Boolean result = Boolean.valueOf(false);
                // The outer existence check is repeated inside the transaction. When it fails, the
                // transaction logs and resolves to false.
                if (MessageStore.tableExists(conversationId).booleanValue()) {
                    long loginUserId = ClientIdentity.getUid();
                    long messageId;
                    if (currentUserId == loginUserId) {
                        for (MessageImpl message : messages) {
                            ContentValues values = MessageStore.toContentValues(message);
                            // A row already holding this server id is reused as-is rather than
                            // rewritten, so saving the same batch twice does not add rows.
                            messageId = (long) MessageStore.getLocalIdByServerId(message.getServerMessageId().longValue(), conversationId);
                            if (messageId == 0) {
                                messageId = DbOperations.insert(conversationId, values);
                                // An insert result of zero or less counts as failure. The thrown
                                // JMessageException ends the loop, so later messages stay unsaved
                                // while earlier ones keep the ids already set on them.
                                if (messageId <= 0) {
                                    throw new JMessageException(STRINGS[1]);
                                }
                            }
                            message.setId((int) messageId);
                        }
                        // Reached only after every message has a local id, which makes true the
                        // transaction's result.
                        result = Boolean.valueOf(true);
                    } else {
                        Logger.logWarningDetail(STRINGS[2], STRINGS[3]);
                    }
                } else {
                    Logger.logDetail(STRINGS[2], STRINGS[0]);
                }
                return result;
            }
        });
    }

    /**
     * Applies server read-receipt data inside one transaction and resolves to a list of
     * MessageReceiptMeta for the messages whose stored unreceipted count actually dropped. Rows
     * are matched by server id, not local id.
     */
    public static AsyncExecutor<List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>> updateReceiptStatus(final String conversationId, final Collection<ReceiptHelper.ReceiptInfo> collection) {
        return DbOperations.transactionAsync(new DbOperations.Transaction() {
            // The nested class's seven-entry table, used for the tag and text of the per-receipt
            // debug log.
            private static final String[] STRINGS;

            static {
                String[] decoded = new String[7];
                String encoded = "";
                int step = -1;
                int slot = 0;
                decode: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int charCount = length = chars.length;
                    int pos = 0;
                    int pending;
                    if (charCount == 1) {
                        pending = 1;
                    } else {
                        pending = 0;
                    }
                    while (true) {
                        if (pending != 0) {
                            int keyPos = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = keyPos % 5;
                                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 101 : 76 : 7 : 6 : 55));
                                keyPos++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = keyPos;
                            pending = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            if (step != 0) {
                                if (step != 1) {
                                    if (step != 2) {
                                        if (step != 3) {
                                            if (step != 4) {
                                                if (step == 5) {
                                                    decoded[slot] = value;
                                                    STRINGS = decoded;
                                                    break decode;
                                                }
                                                decoded[slot] = value;
                                                encoded = "";
                                                step = 0;
                                                slot = 1;
                                            } else {
                                                decoded[slot] = value;
                                                encoded = "";
                                                step = 5;
                                                slot = 6;
                                            }
                                        } else {
                                            decoded[slot] = value;
                                            encoded = "";
                                            step = 4;
                                            slot = 5;
                                        }
                                    } else {
                                        decoded[slot] = value;
                                        encoded = "";
                                        step = 3;
                                        slot = 4;
                                    }
                                } else {
                                    decoded[slot] = value;
                                    encoded = "";
                                    step = 2;
                                    slot = 3;
                                }
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                step = 1;
                                slot = 2;
                            }
                            break;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final Object execInTransaction(DatabaseSession db) throws JMessageException {
                int oldUnreceiptCnt;
                // Seeds every receipt's server id with 0. Ids that readUnreceiptCounts does not
                // find in the table keep 0, and no non-negative count is lower than 0, so unknown
                // messages are never updated. Several receipts for one message share a single
                // entry.
                Map<Long, Integer> messageIds = new HashMap<>();
                for (ReceiptHelper.ReceiptInfo receiptInfo : collection) {
                    messageIds.put(receiptInfo.getMessageId(), Integer.valueOf(0));
                }
                MessageStore.readUnreceiptCounts(messageIds, conversationId);
                List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> receiptMetas = new ArrayList<>();
                // One ContentValues is reused across iterations. Each update puts the same two
                // keys, so the previous values are overwritten rather than carried over.
                ContentValues contentValues = new ContentValues();
                for (ReceiptHelper.ReceiptInfo receiptInfo2 : collection) {
                    Logger.logDebug(STRINGS[3], STRINGS[6] + receiptInfo2.getMessageId() + STRINGS[2] + receiptInfo2.getUnreceiptMtime() + STRINGS[0] + receiptInfo2.getUnreceiptCnt() + STRINGS[5] + messageIds.get(Long.valueOf(receiptInfo2.getMessageId())));
                    oldUnreceiptCnt = messageIds.get(Long.valueOf(receiptInfo2.getMessageId())).intValue();
                    // Only a strictly lower count is written. For example, stored 5 and incoming 3
                    // updates the row and records a meta entry, while incoming 5 or 6 is skipped.
                    // Each comparison uses the value read before the loop, not one written earlier
                    // in it.
                    if (receiptInfo2.getUnreceiptCnt() < oldUnreceiptCnt) {
                        contentValues.put(STRINGS[1], Integer.valueOf(receiptInfo2.getUnreceiptCnt()));
                        contentValues.put(STRINGS[4], Long.valueOf(receiptInfo2.getUnreceiptMtime()));
                        MessageStore.updateByServerId(conversationId, receiptInfo2.getMessageId(), contentValues);
                        receiptMetas.add(new MessageReceiptStatusChangeEvent.MessageReceiptMeta(receiptInfo2.getMessageId(), receiptInfo2.getUnreceiptCnt(), receiptInfo2.getUnreceiptMtime()));
                    }
                }
                // Contains one entry per applied update, in the order of the input collection; an
                // empty list means nothing changed.
                return receiptMetas;
            }
        });
    }

    // Fills the map of server message ids with the unreceipted counts stored in the table.
    private static void readUnreceiptCounts(Map<Long, Integer> messageIds, String conversationId) {
        Logger.logDebug(STRINGS[4], STRINGS[35] + conversationId + STRINGS[37] + messageIds);
        // An empty map returns before any query and before the second debug log, so no selection
        // is ever built from an empty id set.
        if (messageIds.isEmpty()) {
            return;
        }
        if (tableExists(conversationId).booleanValue()) {
            // Fetches only the server id and unreceipted count columns. The selection comes from
            // StringUtils.joinIds over the map's keys, so no bind arguments are passed.
            Cursor cursor = DbOperations.queryCursorFull(conversationId, new String[]{STRINGS[5], STRINGS[16]}, StringUtils.joinIds(STRINGS[5], messageIds.keySet()), null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                try {
                    // Overwrites the entry for each server id found. Keys with no matching row
                    // keep whatever value the caller put in.
                    while (cursor.moveToNext()) {
                        messageIds.put(Long.valueOf(cursor.getLong(cursor.getColumnIndex(STRINGS[5]))), Integer.valueOf(cursor.getInt(cursor.getColumnIndex(STRINGS[16]))));
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
                cursor.close();
            }
        }
        Logger.logDebug(STRINGS[4], STRINGS[36] + messageIds);
    }

    /**
     * Unlike most methods here, it skips tableExists and queries directly. It returns the local id
     * from the first matching row, or 0 when there is none, and saveMessage and
     * saveMessagesInTransaction rely on 0 meaning not found.
     */
    public static int getLocalIdByServerId(long serverId, String conversationId) {
        int localId = 0;
        Cursor cursor = DbOperations.queryCursorFull(conversationId, new String[]{STRINGS[14]}, StringUtils.joinWithSpaces(new String[]{STRINGS[5]}), new String[]{String.valueOf(serverId)}, null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            // The row count was checked as positive just above, so this move lands on the first
            // row.
            cursor.moveToNext();
            localId = cursor.getInt(cursor.getColumnIndex(STRINGS[14]));
            cursor.close();
        }
        return localId;
    }

    /**
     * Calls DbOperations.delete with no selection and no arguments after confirming the table
     * exists. It returns false when the table is missing.
     */
    public static Boolean clearMessages(String conversationId) {
        if (tableExists(conversationId).booleanValue()) {
            return DbOperations.delete(conversationId, null, null);
        }
        Logger.logDetail(STRINGS[4], STRINGS[34]);
        return Boolean.valueOf(false);
    }

    /**
     * A null or empty id returns false without any query. Otherwise it runs STRINGS[0] followed by
     * the id and reports whether at least one row came back. Because most public methods call this
     * first, each of them costs one extra query.
     */
    public static Boolean tableExists(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(hasRows(DbOperations.queryCursor(STRINGS[0] + conversationId + "", null)));
    }

    /**
     * Asynchronous form of tableExists. An empty or null id gives an already-completed false
     * executor. Otherwise the same query runs through queryAsync and hasRows turns its cursor into
     * a Boolean, closing that cursor.
     */
    private static AsyncExecutor<Boolean> ensureTableExists(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return AsyncExecutor.forResult(Boolean.valueOf(false));
        }
        return DbOperations.queryAsync(STRINGS[0] + conversationId + "", null).continueWith(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                return MessageStore.hasRows((Cursor) task.getResult());
            }
        });
    }

    /**
     * Passes through a null from buildMessage, and otherwise attaches the caller's owner object
     * and conversation type, which are not stored in the row.
     */
    private static MessageImpl buildMessageWithOwner(String conversationId, Cursor cursor, Object owner, ConversationType conversationType) {
        MessageImpl message2 = buildMessage(conversationId, cursor);
        if (null == message2) {
            return null;
        }
        message2.setOwner(owner);
        message2.setConversationType(conversationType);
        return message2;
    }

    /**
     * Maps one cursor row to a MessageImpl without moving the cursor, so callers must position it
     * first. Besides reading, it may schedule asynchronous write-backs: an app key for rows that
     * lack one, and a corrected content type and content for rows whose stored type was unknown
     * but now parses.
     */
    private static MessageImpl buildMessage(final String conversationId, Cursor cursor) {
        ContentType contentType;
        if (cursor == null) {
            return null;
        }
        // Reads the type name, create time, server id and local id up front because both
        // construction branches below need them.
        String typeName = cursor.getString(cursor.getColumnIndex(STRINGS[25]));
        long messageCreateTime = cursor.getLong(cursor.getColumnIndex(STRINGS[23]));
        long serverMsgId = cursor.getLong(cursor.getColumnIndex(STRINGS[5]));
        int id = cursor.getInt(cursor.getColumnIndex(STRINGS[14]));
        // ContentType.valueOf throws IllegalArgumentException for a name that matches no constant.
        // That case is mapped to ContentType.unknown, which selects the raw JSON branch.
        try {
            contentType = ContentType.valueOf(typeName);
        } catch (IllegalArgumentException e) {
            contentType = ContentType.unknown;
        }
        MessageImpl message;
        if (contentType == ContentType.unknown) {
            Logger.logInfoDetail(STRINGS[4], STRINGS[28]);
            // For an unknown type, the message is rebuilt by MessageConverter from the raw JSON
            // that toContentValues stored in STRINGS[18], along with the stored direction, create
            // time and server id. createMessage may return null, which the check below handles.
            message = MessageConverter.createMessage(cursor.getString(cursor.getColumnIndex(STRINGS[18])), MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[24]))), messageCreateTime, serverMsgId, 0, 0L, null, false);
        } else {
            // For a known type, the content is parsed from the stored content JSON using that
            // type, and the type, its name, create time and server id are copied across directly.
            message = new MessageImpl();
            message.setContent(MessageContent.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[22])), contentType));
            message.setContentType(contentType);
            message.setContentTypeName(typeName);
            message.setCreateTime(messageCreateTime);
            message.setServerMessageId(Long.valueOf(serverMsgId));
        }
        if (message != null) {
            // reset() runs before the row's fields are copied in, so the setters below take effect
            // after it.
            message.reset();
            message.setId(id);
            message.setFromName(cursor.getString(cursor.getColumnIndex(STRINGS[26])));
            message.setFromId(cursor.getString(cursor.getColumnIndex(STRINGS[21])));
            message.setDirect(MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[24]))));
            message.setStatus(MessageStatus.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[15]))));
            message.setFromType(Integer.valueOf(cursor.getInt(cursor.getColumnIndex(STRINGS[17]))));
            message.setHaveRead(cursor.getInt(cursor.getColumnIndex(STRINGS[20])));
            message.setUnreceiptCnt(cursor.getInt(cursor.getColumnIndex(STRINGS[16])));
            message.setUnreceiptMtime(cursor.getLong(cursor.getColumnIndex(STRINGS[3])));
            // Target ids are stored as JSON and read back as a List of Long via a Gson TypeToken,
            // mirroring JsonUtils.toJson in toContentValues.
            message.setTargetIds(JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[19])), new TypeToken<List<Long>>() {
            }));
            String tempAppKey = cursor.getString(cursor.getColumnIndex(STRINGS[27]));
            // A row with an empty app key gets the current JCoreInterface app key in memory at
            // once. The same key is written back to the row only when
            // CallbackHelper.checkInitialized passes.
            if (TextUtils.isEmpty(tempAppKey)) {
                message.setFromAppKey(JCoreInterface.getAppKey());
                final int tempID = message.getId();
                if (!CallbackHelper.checkInitialized(STRINGS[29])) {
                    AsyncExecutor.forResult(Boolean.valueOf(false));
                } else {
                    final ContentValues values = new ContentValues();
                    values.put(STRINGS[27], JCoreInterface.getAppKey());
                    // This anonymous Continuation declares no STRINGS, so STRINGS[14] here is the
                    // outer table's local-id column. The write is fire-and-forget and is skipped
                    // if the table no longer exists by the time it runs.
                    ensureTableExists(conversationId).continueWith(new Continuation() {
                        @Override
                        public Object then(AsyncExecutor task) throws Exception {
                            if ((Boolean) task.getResult()) {
                                DbOperations.updateAsync(conversationId, values, StringUtils.joinWithSpaces(new String[]{STRINGS[14]}), new String[]{String.valueOf(tempID)});
                            }
                            return null;
                        }
                    });
                }
            } else {
                message.setFromAppKey(tempAppKey);
            }
            // When the stored type was unknown but MessageConverter produced a known type, the
            // corrected type and the freshly serialised content are written back, so the next read
            // of this row takes the known-type branch. Neither asynchronous write is awaited, so
            // this method returns before the row changes.
            if (contentType == ContentType.unknown && message.getContentType() != ContentType.unknown) {
                int messageId = message.getId();
                ContentValues values = new ContentValues();
                values.put(STRINGS[25], message.getContentType().toString());
                updateWithCheck(conversationId, messageId, values);
                MessageStore.updateContent(conversationId, message.getId(), message.getContent());
            }
        }
        return message;
    }

    /**
     * Synchronous update keyed on local id. It returns DbOperations.update's result, or false
     * after logging when the table is missing.
     */
    private static Boolean updateById(String conversationId, int messageId, ContentValues values) {
        if (tableExists(conversationId).booleanValue()) {
            return DbOperations.update(conversationId, values, StringUtils.joinWithSpaces(new String[]{STRINGS[14]}), new String[]{String.valueOf(messageId)});
        }
        Logger.logDetail(STRINGS[4], STRINGS[11]);
        return Boolean.valueOf(false);
    }

    /**
     * Synchronous update keyed on the server id column, so every row holding that server id
     * receives the values. It logs the same text as updateById when the table is missing.
     */
    private static Boolean updateByServerId(String conversationId, long serverId, ContentValues values) {
        if (tableExists(conversationId).booleanValue()) {
            return DbOperations.update(conversationId, values, StringUtils.joinWithSpaces(new String[]{STRINGS[5]}), new String[]{String.valueOf(serverId)});
        }
        Logger.logDetail(STRINGS[4], STRINGS[11]);
        return Boolean.valueOf(false);
    }

    /**
     * After this write, getLocalIdByServerId, getMessageByServerId and the receipt updates can
     * find the row by the new server id.
     */
    public static boolean updateServerMessageId(String conversationId, int messageId, Long serverMessageId) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[5], serverMessageId);
        return updateById(conversationId, messageId, values).booleanValue();
    }

    /**
     * Synchronous and keyed on local id; the result is false when the table is missing.
     */
    public static boolean updateCreateTime(String conversationId, int messageId, long createTime) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[23], Long.valueOf(createTime));
        return updateById(conversationId, messageId, values).booleanValue();
    }

    /**
     * Applies the count only when mtime is strictly newer than the stored one. For example, stored
     * 1000 and incoming 1000 returns false, while incoming 1001 writes both the count and the new
     * time. The stored value is 0 when the row or table is missing, so any positive mtime then
     * passes the check.
     */
    public static boolean updateUnreceiptCount(String conversationId, long messageId, int unreceiptCnt, long mtime) {
        if (mtime > getUnreceiptMtime(messageId, conversationId)) {
            ContentValues values = new ContentValues();
            values.put(STRINGS[16], Integer.valueOf(unreceiptCnt));
            values.put(STRINGS[3], Long.valueOf(mtime));
            return updateByServerId(conversationId, messageId, values).booleanValue();
        }
        return false;
    }

    /**
     * Returns the stored unreceipted time for the first row with this server id, or 0 when the
     * table is missing or no row matches. The cursor is closed on every path, including a rethrown
     * failure.
     */
    private static long getUnreceiptMtime(long serverMessageId, String conversationId) {
        long mtime = 0;
        if (tableExists(conversationId).booleanValue()) {
            Cursor cursor = DbOperations.queryCursorFull(conversationId, new String[]{STRINGS[3]}, StringUtils.joinWithSpaces(new String[]{STRINGS[5]}), new String[]{String.valueOf(serverMessageId)}, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                try {
                    if (cursor.moveToNext()) {
                        mtime = cursor.getLong(cursor.getColumnIndex(STRINGS[3]));
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
                cursor.close();
            }
        }
        Logger.logDebug(STRINGS[4], STRINGS[2] + serverMessageId + STRINGS[1] + mtime);
        return mtime;
    }

    /**
     * Appends one element per row in cursor order and returns the same list it was given. The raw
     * List cast lets MessageImpl objects go into a List of T, so callers must pick a T that
     * MessageImpl satisfies or later reads of the list will fail with ClassCastException. A row
     * that builds to null is still appended as null.
     */
    private static <T extends Message> List<T> fillMessages(Cursor cursor, List<T> result, String conversationId, Object owner, ConversationType conversationType) {
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            try {
                while (cursor.moveToNext()) {
                    ((List) result).add(buildMessageWithOwner(conversationId, cursor, owner, conversationType));
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Produces every column that buildMessage reads except the local id, which the insert assigns.
     * A column added here needs a matching read in buildMessage, and the reverse, or values will
     * not round-trip.
     */
    private static ContentValues toContentValues(MessageImpl message) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[26], message.getFromName());
        values.put(STRINGS[21], message.getFromID());
        values.put(STRINGS[24], message.getDirect().toString());
        values.put(STRINGS[19], JsonUtils.toJson(message.getTargetIds()));
        // Custom content is serialised through a CustomContent cast, while every other type goes
        // through MessageContent.toJson. Both results land in the same content column.
        if (ContentType.custom == message.getContentType()) {
            values.put(STRINGS[22], ((CustomContent) message.getContent()).toJson());
        } else {
            values.put(STRINGS[22], message.getContent().toJson());
        }
        values.put(STRINGS[25], message.getContentType().toString());
        values.put(STRINGS[15], message.getStatus().toString());
        values.put(STRINGS[23], Long.valueOf(message.getCreateTime()));
        values.put(STRINGS[27], message.getFromAppKey());
        values.put(STRINGS[5], message.getServerMessageId());
        // Keeps the message's raw JSON so that buildMessage can rebuild the message through
        // MessageConverter when the stored type name no longer parses.
        values.put(STRINGS[18], message.rawJson);
        values.put(STRINGS[17], Integer.valueOf(message.getFromType().intValue()));
        // The read flag is stored as 1 or 0 and read back with getInt into setHaveRead.
        values.put(STRINGS[20], Integer.valueOf(message.haveRead() ? 1 : 0));
        values.put(STRINGS[16], Integer.valueOf(message.getUnreceiptCnt()));
        values.put(STRINGS[3], Long.valueOf(message.getUnreceiptMtime()));
        return values;
    }

}
