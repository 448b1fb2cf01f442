/*
 * Holds one SQLiteOpenHelper for a named database and routes its create, open, upgrade and
 * downgrade callbacks to hooks on this class, which subclasses implement; openSession builds a
 * DatabaseSession over that helper.
 */
package cn.jpush.im.android.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

abstract class BaseDatabaseHelper {

    private final SQLiteOpenHelper helper;

    protected final DatabaseSession openSession() {
        return DatabaseSession.create(this.helper);
    }

    public BaseDatabaseHelper(Context context, String str) {
        // Version 15 with no cursor factory: opening a file at a lower version triggers
        // onUpgrade(old, 15), and a higher one triggers onDowngrade.
        this.helper = new SQLiteOpenHelper(context, str, null, 15) {
            @Override
            public final void onCreate(SQLiteDatabase db) {
                BaseDatabaseHelper.this.onDatabaseCreate(db);
            }

            @Override
            public final void onOpen(SQLiteDatabase db) {
                // The platform's onOpen runs before the subclass hook.
                super.onOpen(db);
                BaseDatabaseHelper.this.onDatabaseOpen(db);
            }

            @Override
            public final void onUpgrade(SQLiteDatabase db, int i, int i2) {
                BaseDatabaseHelper.this.onDatabaseUpgrade(db, i, i2);
            }

            @Override
            public final void onDowngrade(SQLiteDatabase db, int i, int i2) {
                BaseDatabaseHelper.this.onDatabaseDowngrade(db, i, i2);
            }
        };
    }

    /**
     * A no-op by default, so subclasses override it only when they need it.
     */
    public void onDatabaseOpen(SQLiteDatabase db) {
    }

    public abstract void onDatabaseCreate(SQLiteDatabase db);

    public abstract void onDatabaseDowngrade(SQLiteDatabase db, int i, int i2);

    public abstract void onDatabaseUpgrade(SQLiteDatabase db, int i, int i2);
}
