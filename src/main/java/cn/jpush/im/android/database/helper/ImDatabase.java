/*
 * Keeps one per-user SQLite database named after the user id, with all state in static fields
 * shared by the static entry points and the instance. getInstance builds the helper lazily from
 * the current uid, reopen switches user and opens and closes a session, clear forgets everything,
 * and acquireSession hands out a cached DatabaseSession. Create, downgrade and stepwise upgrade
 * run from the helper callbacks, and a one-shot listener is told when the database next opens.
 */
package cn.jpush.im.android.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.database.table.ConversationTableUpgrader;
import cn.jpush.im.android.database2.IndexMigration;
import cn.jpush.im.android.database.table.MessageTableUpgrader;
import cn.jpush.im.android.database2.TableSchema;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public final class ImDatabase extends BaseDatabaseHelper {

    private static ImDatabase instance = null;

    /**
     * Reset to 0 by reopen and clear; acquireSession opens a fresh session whenever its increment
     * lands on 1.
     */
    private static final AtomicInteger sessionCount = new AtomicInteger();

    private static final String[] strings;

    private static DatabaseReadyListener readyListener = null;

    /**
     * Built as userId plus strings[28]; user 42, for example, gives "42" followed by that suffix.
     */
    private static String databaseName = null;

    private static long userId = 0;

    private static DatabaseSession session;

    public static synchronized void reopen(long newUserId, DatabaseReadyListener listener) {
        readyListener = listener;
        userId = newUserId;
        // Must be set before the constructor below, which passes databaseName to the helper.
        databaseName = userId + strings[28];
        // Any pending transaction is ended first so the old session can be closed.
        if (session != null && session.isOpen()) {
            if (session.inTransaction()) {
                session.endTransaction();
            }
            session.close();
        }
        instance = new ImDatabase(AppContextHolder.context);
        session = instance.openSession();
        // With the count at 0 and this session then closed, the next acquireSession opens a new
        // session instead of returning the closed one.
        sessionCount.set(0);
        session.close();
    }

    public static synchronized void clear() {
        sessionCount.set(0);
        instance = null;
        session = null;
        userId = 0;
        databaseName = null;
        readyListener = null;
    }

    public final synchronized DatabaseSession acquireSession() {
        // After reopen the count is 0, so the first call makes it 1 and opens a session; a second
        // call makes it 2 and returns the cached one.
        if (sessionCount.incrementAndGet() == 1 || session == null) {
            session = openSession();
        }
        return session;
    }

    @Override
    public final void onDatabaseCreate(SQLiteDatabase db) {
        db.execSQL(strings[31]);
        db.execSQL(strings[30]);
        db.execSQL(strings[32]);
        db.execSQL(strings[29]);
        db.execSQL(strings[33]);
        db.execSQL(strings[34]);
        db.execSQL(strings[2]);
        TableSchema.execWrapped(db, strings[22]);
    }

    @Override
    public final void onDatabaseDowngrade(SQLiteDatabase db, int i, int i2) {
        Logger.logInfo(strings[6], strings[27] + databaseName + strings[9] + i + strings[16] + i2);
        db.execSQL(strings[24]);
        db.execSQL(strings[21]);
        IndexMigration.clearAll(db);
        db.execSQL(strings[20]);
        db.execSQL(strings[26]);
        db.execSQL(strings[25]);
        db.execSQL(strings[19] + strings[22]);
        // After the statements above, the schema is rebuilt by running the create path on the same
        // database.
        onDatabaseCreate(db);
        Logger.logInfo(strings[6], strings[23]);
    }

    @Override
    public final void onDatabaseOpen(SQLiteDatabase db) {
        super.onDatabaseOpen(db);
        if (readyListener != null) {
            readyListener.onReady();
            // Cleared after one call, so only the first open after reopen notifies.
            readyListener = null;
        }
    }

    @Override
    public final void onDatabaseUpgrade(SQLiteDatabase db, int i, int i2) {
        // Steps run in three transactions, each gated on the old version i; the first two use
        // strict bounds and the third inclusive ones. Upgrading from 4, block one runs strings[8],
        // [5] and [17], block two runs nothing, and block three runs all six.
        Logger.logInfo(strings[6], strings[10] + databaseName + strings[9] + i + strings[16] + i2);
        try {
            db.beginTransaction();
            if (2 > i) {
                db.execSQL(strings[0]);
                db.execSQL(strings[15]);
            }
            if (5 > i) {
                db.execSQL(strings[8]);
            }
            if (12 > i) {
                db.execSQL(strings[5]);
                db.execSQL(strings[17]);
            }
            // If any execSQL throws, endTransaction rolls this block back and the exception skips
            // the remaining blocks.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        try {
            db.beginTransaction();
            if (2 > i) {
                db.execSQL(strings[2]);
            }
            if (3 > i) {
                db.execSQL(strings[11]);
            }
            if (4 > i) {
                db.execSQL(strings[14]);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        try {
            db.beginTransaction();
            if (4 >= i) {
                db.execSQL(strings[7]);
            }
            if (5 >= i) {
                db.execSQL(strings[13]);
            }
            if (7 >= i) {
                db.execSQL(strings[1]);
            }
            if (8 >= i) {
                db.execSQL(strings[3]);
            }
            if (9 >= i) {
                db.execSQL(strings[12]);
            }
            if (11 >= i) {
                db.execSQL(strings[18]);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The table upgraders also get the old version and run outside these transactions, after
        // all three blocks.
        MessageTableUpgrader.upgrade(db, i);
        ConversationTableUpgrader.upgrade(db, i);
        IndexMigration.init();
        Logger.logInfo(strings[6], strings[4]);
    }

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""
        };
        String[] decoded = new String[37];
        // Index i of encoded maps to index i of decoded, so encoded must not exceed 37 entries.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // XOR with a five-byte repeating key
            while (pos < chars.length) {
                int mod = pos % 5;
                chars[pos] = (char) (chars[pos] ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 39 : 43 : 18 : 31 : 35));
                pos++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    private ImDatabase(Context context) {
        super(context, databaseName);
    }

    /**
     * Once an instance exists, later calls return it and ignore their context; clear or reopen is
     * needed to change user.
     */
    public static synchronized ImDatabase getInstance(Context context) throws JMessageException {
        if (instance == null) {
            userId = ClientIdentity.getUid();
            // A uid of 0 throws JMessageException and leaves instance null, so the next call tries
            // again.
            if (userId == 0) {
                throw new JMessageException(strings[35]);
            }
            databaseName = userId + strings[28];
            Logger.logInfo(strings[6], strings[36] + databaseName);
            instance = new ImDatabase(context);
        }
        return instance;
    }

    public interface DatabaseReadyListener {
        void onReady();
    }
}
