package cn.jpush.im.android.database.table;

import android.database.sqlite.SQLiteDatabase;

/** Finishes a database upgrade for the message tables: their indexes are rebuilt for the new schema. */
public final class MessageTableUpgrader {
    private MessageTableUpgrader() {
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        // Without an argument, REINDEX rebuilds every index in the database, not only message
        // tables.
        if (oldVersion < db.getVersion()) {
            db.execSQL("REINDEX");
        }
    }
}
