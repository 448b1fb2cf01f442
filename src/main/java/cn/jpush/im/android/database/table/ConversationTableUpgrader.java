package cn.jpush.im.android.database.table;

import android.database.sqlite.SQLiteDatabase;

/** Finishes a database upgrade for the conversation table: SQLite's query statistics are gathered again. */
public final class ConversationTableUpgrader {
    private ConversationTableUpgrader() {
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        // Runs only when the stored version is below the current one; equal versions skip it.
        if (oldVersion < db.getVersion()) {
            db.execSQL("ANALYZE");
        }
    }
}
