/*
 * Singleton cache of the signed-in user's conversations, backed by a per-user SQLite file named
 * after the uid. Each data method reaches db(), which opens that file and loads all stored
 * conversations when the uid changes, and drops the store and cache when the uid is 0.
 * Conversations are keyed by type, target id and, for single chats only, app key; messages are
 * rows linked by that key. Chat room conversations and messages are never written to the tables,
 * and their messages get ids from a descending counter. State is guarded by the instance lock.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.group.ChatRoomConversation;
import cn.jpush.im.android.group.ConversationImpl;
import cn.jpush.im.android.group.MessageImpl;
import cn.jpush.im.android.util.MessageConverter;

/**
 * The logged-in user's conversations and their messages: kept in memory and, except for chat rooms, in the
 * user's SQLite database.
 */
public final class ConversationStore {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ConversationStore instance;

    /**
     * Conversations by key; iteration follows load order from the table and then creation order,
     * which settles ties when sorting by time.
     */
    private final Map<String, ConversationImpl> conversations = new LinkedHashMap<>();
    /**
     * Local ids for messages that are not stored; the first one handed out is Integer.MAX_VALUE -
     * 1, and each later one is one lower.
     */
    private final AtomicInteger chatRoomMessageIds = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Open helper for storeUid's database, or null when nothing is open.
     */
    private Store store;
    private long storeUid;

    private ConversationStore() {
    }

    public static synchronized ConversationStore getInstance() {
        if (instance == null) {
            instance = new ConversationStore();
        }
        return instance;
    }

    /**
     * Example: a single conversation with target alice and app key k gives the type's text
     * followed by :alice:k, while group 42 gives the type's text followed by :42: with an empty
     * app key part.
     */
    private static String key(ConversationType type, String targetId, String appKey) {
        return type + ":" + targetId + ":" + (type == ConversationType.single ? appKey : "");
    }

    /**
     * Normalizes app keys the same way for every lookup: non-single types always use the empty
     * string, and a single chat with a null or empty key falls back to this app's key from
     * JCoreInterface, so null and the own key find the same conversation.
     */
    private static String appKeyOf(ConversationType type, String appKey) {
        if (type != ConversationType.single) {
            return "";
        }
        return TextUtils.isEmpty(appKey) ? JCoreInterface.getAppKey() : appKey;
    }

    /**
     * Switches the store to the signed-in uid. On a change, the old file is closed and the cache
     * cleared before the new file's rows are loaded, so the conversations of two users never mix.
     * Returns null when the uid is 0, and callers then change memory only.
     */
    private synchronized SQLiteDatabase db() {
        long uid = ClientIdentity.getUid();
        if (uid == 0) {
            if (store != null) {
                store.close();
                store = null;
                conversations.clear();
            }
            return null;
        }
        if (store == null || storeUid != uid) {
            if (store != null) {
                store.close();
            }
            conversations.clear();
            // One database file per uid: uid 12 opens jmessage_12.db.
            store = new Store(AppContextHolder.context, "jmessage_" + uid + ".db");
            storeUid = uid;
            // Loading happens only here, so later reads come from the map and writes must update
            // both the map and the table.
            loadAll(store.getWritableDatabase());
        }
        return store.getWritableDatabase();
    }

    private void loadAll(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT type, target_id, target_appkey, title, last_msg_date, unread, extra, avatar"
                + " FROM conversations", null);
        try {
            while (cursor.moveToNext()) {
                // The stored type text must match a constant name, because valueOf throws on
                // anything else; createGroupConversation writes it with toString.
                ConversationType type = ConversationType.valueOf(cursor.getString(0));
                ConversationImpl conversation = newConversation(type, cursor.getString(1), cursor.getString(2));
                conversation.setTitle(cursor.getString(3));
                conversation.setLastMsgDate(cursor.getLong(4));
                conversation.setUnReadMsgCnt(cursor.getInt(5));
                conversation.setExtra(cursor.getString(6));
                conversation.setAvatarPath(cursor.getString(7));
                // The key is rebuilt from the row's fields rather than read from conv_key.
                conversations.put(key(type, conversation.getTargetId(), conversation.getTargetAppKey()), conversation);
            }
        } finally {
            cursor.close();
        }
    }

    private static ConversationImpl newConversation(ConversationType type, String targetId, String appKey) {
        // Chat rooms get the ChatRoomConversation subclass and every other type gets
        // ConversationImpl; the id is the same key used for the map and the table.
        ConversationImpl conversation = type == ConversationType.chatroom ? new ChatRoomConversation() : new ConversationImpl();
        conversation.setType(type);
        conversation.setTargetId(targetId);
        conversation.setTargetAppKey(appKey);
        conversation.setId(key(type, targetId, appKey));
        return conversation;
    }

    public synchronized ConversationImpl getConversation(ConversationType type, String targetId, String appKey) {
        // A null type or empty target returns null without touching the database.
        if (type == null || TextUtils.isEmpty(targetId)) {
            return null;
        }
        // Called for its side effect of loading the current user's conversations.
        db();
        return conversations.get(key(type, targetId, appKeyOf(type, appKey)));
    }

    public ConversationImpl getConversation(String userName, String appKey) {
        return getConversation(ConversationType.single, userName, appKey);
    }

    public ConversationImpl getConversation(long groupId) {
        // Lookup only; getGroupConversation creates the conversation when it is missing.
        return getConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    public ConversationImpl getGroupConversation(long groupId) {
        // Creates the group conversation if it is missing, titled with the group id; an existing
        // one keeps its title because no title is passed.
        return createGroupConversation(ConversationType.group, String.valueOf(groupId), "", null, 0L);
    }

    /** Returns the conversation, creating it when there is none; a title given here replaces the old one. */
    public synchronized ConversationImpl createGroupConversation(ConversationType type, String targetId, String appKey,
                                                             String title, long lastMsgDate) {
        if (type == null || TextUtils.isEmpty(targetId)) {
            return null;
        }
        // Normalized first so the map key and the table row agree with later lookups.
        appKey = appKeyOf(type, appKey);
        SQLiteDatabase db = db();
        String key = key(type, targetId, appKey);
        ConversationImpl conversation = conversations.get(key);
        if (conversation == null) {
            conversation = newConversation(type, targetId, appKey);
            // An empty title falls back to the target id, so group 42 without a title is titled
            // 42.
            conversation.setTitle(TextUtils.isEmpty(title) ? targetId : title);
            conversation.setLastMsgDate(lastMsgDate);
            conversations.put(key, conversation);
            // Without a signed-in user, or for a chat room, the conversation stays in memory only.
            if (db != null && type != ConversationType.chatroom) {
                ContentValues values = new ContentValues();
                values.put("conv_key", key);
                values.put("type", type.toString());
                values.put("target_id", targetId);
                values.put("target_appkey", appKey);
                values.put("title", conversation.getTitle());
                values.put("last_msg_date", lastMsgDate);
                // CONFLICT_IGNORE leaves an existing row with this key untouched instead of
                // failing.
                db.insertWithOnConflict("conversations", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } else if (!TextUtils.isEmpty(title) && !title.equals(conversation.getTitle())) {
            // An existing conversation keeps its last message date; only a non-empty, different
            // title is applied, and it is persisted too.
            updateTitle(type, targetId, appKey, title);
        }
        return conversation;
    }

    public synchronized List<ConversationImpl> getConversationList() {
        db();
        List<ConversationImpl> list = new ArrayList<>();
        for (ConversationImpl conversation : conversations.values()) {
            // Chat rooms are left out of the list, and so out of the unread total.
            if (conversation.getType() != ConversationType.chatroom) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<ConversationImpl>() {
            @Override
            public int compare(ConversationImpl a, ConversationImpl b) {
                // Newest first: dates 5 and 9 sort as 9, 5. Collections.sort is stable, so equal
                // dates keep map order.
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    public synchronized int getAllUnreadCount() {
        int count = 0;
        // Sums over the same filtered list, so each call rebuilds and sorts it.
        for (ConversationImpl conversation : getConversationList()) {
            count += conversation.getUnReadMsgCnt();
        }
        return count;
    }

    public synchronized boolean deleteConversation(ConversationType type, String targetId, String appKey) {
        // The return value tells whether a cached conversation was removed; when a database is
        // open, the rows and messages under the key are deleted either way.
        appKey = appKeyOf(type, appKey);
        String key = key(type, targetId, appKey);
        SQLiteDatabase db = db();
        boolean removed = conversations.remove(key) != null;
        if (db != null) {
            db.delete("conversations", "conv_key = ?", new String[]{key});
            db.delete("messages", "conv_key = ?", new String[]{key});
        }
        return removed;
    }

    private void updateColumns(ConversationType type, String targetId, String appKey, ContentValues values) {
        SQLiteDatabase db = db();
        // For chat rooms and while signed out, only the in-memory object the caller changed
        // reflects the update.
        if (db != null && type != ConversationType.chatroom) {
            db.update("conversations", values, "conv_key = ?", new String[]{key(type, targetId, appKeyOf(type, appKey))});
        }
    }

    public synchronized boolean updateTitle(ConversationType type, String targetId, String appKey, String title) {
        ConversationImpl conversation = getConversation(type, targetId, appKey);
        // No matching conversation or an empty title leaves everything unchanged and returns
        // false.
        if (conversation == null || TextUtils.isEmpty(title)) {
            return false;
        }
        conversation.setTitle(title);
        ContentValues values = new ContentValues();
        values.put("title", title);
        updateColumns(type, targetId, appKey, values);
        return true;
    }

    /**
     * Replaces the avatar path in memory and in the avatar column; a null path is stored as null.
     */
    public synchronized void setConversationFlag(ConversationType type, String targetId, String appKey, String avatarPath) {
        ConversationImpl conversation = getConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setAvatarPath(avatarPath);
            ContentValues values = new ContentValues();
            values.put("avatar", avatarPath);
            updateColumns(type, targetId, appKey, values);
        }
    }

    public synchronized void updateTargetInfo(String userName, String appKey, ContentValues changed) {
        ConversationImpl conversation = getConversation(userName, appKey);
        // Only refreshes the conversation's target info and writes nothing to the table; a null or
        // empty change set does nothing.
        if (conversation != null && changed != null && changed.size() > 0) {
            conversation.refreshTargetInfo();
        }
    }

    public synchronized void updateReadTime(ConversationType type, String targetId, String appKey, long readTime) {
        ConversationImpl conversation = getConversation(type, targetId, appKey);
        // Clears unread only when the read time reaches the latest message: with the last message
        // at 100, a read time of 100 clears it and 99 leaves the count.
        if (conversation != null && readTime >= conversation.getLastMsgDate()) {
            conversation.setUnReadMessageCnt(0);
        }
    }

    /** Saves the conversation's latest message time and unread count. */
    public synchronized void saveState(ConversationImpl conversation) {
        // The extra column is written as well; chat room conversations and the signed-out state
        // write nothing.
        ContentValues values = new ContentValues();
        values.put("last_msg_date", conversation.getLastMsgDate());
        values.put("unread", conversation.getUnReadMsgCnt());
        values.put("extra", conversation.getExtra());
        updateColumns(conversation.getType(), conversation.getTargetId(), conversation.getTargetAppKey(), values);
    }

    public synchronized boolean updateLatestMessage(ConversationType type, String targetId, String appKey, MessageImpl message) {
        ConversationImpl conversation = getConversation(type, targetId, appKey);
        if (conversation == null || message == null) {
            return false;
        }
        // Only moves the date forward or keeps it: with the last message at 200, a message at 150
        // leaves 200 and still returns true, while one at 250 sets and saves 250.
        if (message.getCreateTime() >= conversation.getLastMsgDate()) {
            conversation.setLastMsgDate(message.getCreateTime());
            saveState(conversation);
        }
        return true;
    }

    /** Stores a new message of the conversation and gives it its local id. */
    public synchronized int saveMessage(ConversationImpl conversation, MessageImpl message) {
        SQLiteDatabase db = db();
        if (db == null || conversation.getType() == ConversationType.chatroom) {
            // Chat rooms, and any conversation while signed out, take the next descending counter
            // id instead of a row.
            return chatRoomMessageIds.decrementAndGet();
        }
        ContentValues values = messageValues(message);
        values.put("conv_key", key(conversation.getType(), conversation.getTargetId(), conversation.getTargetAppKey()));
        // Uses the table's autoincrement row id cast to int; SQLiteDatabase.insert returns -1 when
        // the insert fails.
        return (int) db.insert("messages", null, values);
    }

    public synchronized void updateMessage(ConversationImpl conversation, MessageImpl message) {
        SQLiteDatabase db = db();
        // Only positive ids are looked up, so a failed insert's -1 is skipped.
        if (db != null && conversation.getType() != ConversationType.chatroom && message.getId() > 0) {
            db.update("messages", messageValues(message), "id = ?", new String[]{String.valueOf(message.getId())});
        }
    }

    public synchronized void deleteMessage(ConversationImpl conversation, MessageImpl message) {
        SQLiteDatabase db = db();
        if (db != null && conversation.getType() != ConversationType.chatroom) {
            db.delete("messages", "id = ?", new String[]{String.valueOf(message.getId())});
        }
    }

    private static ContentValues messageValues(MessageImpl message) {
        ContentValues values = new ContentValues();
        // Direction and status are stored as text and read back with valueOf in loadMessages, so
        // both must be non-null here; a null server id is stored as 0.
        values.put("json", message.toJson());
        values.put("server_id", message.getServerMessageId() == null ? 0L : message.getServerMessageId());
        values.put("direct", message.getDirect().toString());
        values.put("status", message.getStatus().toString());
        values.put("create_time", message.getCreateTime());
        return values;
    }

    /** The conversation's stored messages, oldest first. */
    public synchronized List<MessageImpl> loadMessages(ConversationImpl conversation) {
        List<MessageImpl> messages = new ArrayList<>();
        SQLiteDatabase db = db();
        // Chat rooms and the signed-out state give an empty list, never null.
        if (db == null || conversation.getType() == ConversationType.chatroom) {
            return messages;
        }
        // Sorted by creation time, with the row id breaking ties so messages that share a create
        // time keep their insertion order.
        Cursor cursor = db.rawQuery("SELECT id, json, server_id, direct, status, create_time FROM messages"
                        + " WHERE conv_key = ? ORDER BY create_time, id",
                new String[]{key(conversation.getType(), conversation.getTargetId(), conversation.getTargetAppKey())});
        try {
            while (cursor.moveToNext()) {
                MessageDirect direct = MessageDirect.valueOf(cursor.getString(3));
                MessageImpl message = MessageConverter.createMessage(cursor.getString(1), direct, cursor.getLong(5),
                        cursor.getLong(2), 0, 0L, null, false);
                // Rows that MessageConverter cannot turn into a message are skipped.
                if (message != null) {
                    message.setId(cursor.getInt(0));
                    message.setStatus(MessageStatus.valueOf(cursor.getString(4)));
                    // Received single-chat messages take the conversation's target id and app key,
                    // so their target matches the conversation they were loaded from.
                    if (direct == MessageDirect.receive && conversation.getType() == ConversationType.single) {
                        message.setTargetID(conversation.getTargetId());
                        message.setTargetAppKey(conversation.getTargetAppKey());
                    }
                    messages.add(message);
                }
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    private static final class Store extends SQLiteOpenHelper {
        Store(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // conv_key is the primary key that the CONFLICT_IGNORE insert relies on; messages
            // refer to it by value, with no foreign key.
            db.execSQL("CREATE TABLE conversations (conv_key TEXT PRIMARY KEY, type TEXT, target_id TEXT,"
                    + " target_appkey TEXT, title TEXT, last_msg_date INTEGER DEFAULT 0, unread INTEGER DEFAULT 0,"
                    + " extra TEXT, avatar TEXT)");
            db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, conv_key TEXT, json TEXT,"
                    + " server_id INTEGER, direct TEXT, status TEXT, create_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising the version drops both tables and recreates them empty, discarding every
            // stored conversation and message.
            db.execSQL("DROP TABLE IF EXISTS conversations");
            db.execSQL("DROP TABLE IF EXISTS messages");
            onCreate(db);
        }
    }
}
