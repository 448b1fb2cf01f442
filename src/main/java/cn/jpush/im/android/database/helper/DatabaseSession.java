/*
 * Wraps one SQLiteDatabase obtained from a SQLiteOpenHelper and offers direct insert, query,
 * update, delete, raw SQL and transaction calls that run on the caller's thread. The async
 * variants chain onto an AsyncExecutor supplied by the caller. Each database call runs on the
 * single-thread serialExecutor, so async database work runs one task at a time in the order it was
 * queued. The outcome is then handed on through taskExecutor. Sessions are built only through open
 * or create, and clearQueues drops work still waiting on both shared pools.
 */
package cn.jpush.im.android.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.task.ExecutorFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 数据库封装
 */
public final class DatabaseSession {
    /**
     * Assigned once in open. isOpen, endTransaction, inTransaction and close tolerate null, while
     * the other methods dereference it directly.
     */
    SQLiteDatabase database;

    /**
     * 执行数据库操作用的单线程池
     */
    public static final ExecutorService serialExecutor = Executors.newFixedThreadPool(1);

    /**
     * 回调结果用的线程池
     */
    public static final ExecutorService taskExecutor = ExecutorFactory.newExecutor();

    /**
     * 打开方式标志，最低位为 1 时以只读方式打开
     */
    private int openFlags = 0;
    private DatabaseSession() {}

    static DatabaseSession open(SQLiteOpenHelper openHelper) {
        final DatabaseSession session = new DatabaseSession();
        // A new session's openFlags is 0, so the low bit is clear and the writable database is
        // requested; a set low bit would request the readable one.
        session.database = ((session.openFlags & 0x1) == 1 ? openHelper.getReadableDatabase() :
                openHelper.getWritableDatabase());
        return session;
    }

    /** Opens the helper's database; when SQLite cannot create or open it, that is reported as a JMessageException. */
    static DatabaseSession create(SQLiteOpenHelper openHelper) {
        try {
            return open(openHelper);
        } catch (SQLiteException e) {
            // Only the message text of the SQLiteException is carried into the JMessageException.
            throw new JMessageException(e.getMessage());
        }
    }

    /**
     * Removes tasks still waiting in both pools' queues; a task that is already running is not
     * stopped. The casts require both pools to be ThreadPoolExecutor instances, which holds for
     * serialExecutor since it comes from Executors.newFixedThreadPool.
     */
    public static void clearQueues() {
        ((ThreadPoolExecutor) taskExecutor).getQueue().clear();
        ((ThreadPoolExecutor) serialExecutor).getQueue().clear();
    }

    public final long insert(String table, ContentValues values) {
        // Conflict algorithm 4 is SQLiteDatabase.CONFLICT_IGNORE: a row that violates a constraint
        // is skipped, and -1 is returned instead of a row id.
        return database.insertWithOnConflict(table, null, values, 4);
    }

    public final Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                              String orderBy, String limit) {
        // A null limit selects the overload without a limit argument, so all matching rows are
        // returned.
        if (limit != null) {
            return database.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
        }
        return database.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public final AsyncExecutor<Long> insertAsync(AsyncExecutor<Void> executor,
                                                 final String table,
                                                 final ContentValues values) {
        // Waits for the caller's executor, performs the insert on serialExecutor, then passes the
        // row id on through taskExecutor.
        return executor.continueWith(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                return database.insertWithOnConflict(table, null, values, 4);
            }
        }, serialExecutor).continueWithTask(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                // Returning the finished insert task makes the outer task complete with that same
                // row id or failure, now delivered from taskExecutor.
                return task;
            }
        }, taskExecutor);
    }

    public final AsyncExecutor<Boolean> updateAsync(AsyncExecutor<Void> executor,
                                                    final String table,
                                                    final ContentValues values,
                                                    final String whereClause,
                                                    final String[] whereArgs) {
        return executor.continueWith(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                return database.update(table, values, whereClause, whereArgs);
            }
        }, serialExecutor).continueWithTask(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                // update returns the number of rows affected, and that count becomes a Boolean:
                // for example, 0 rows gives false and 3 rows gives true.
                return AsyncExecutor.forResult(Boolean.valueOf(((Integer) task.getResult()).intValue() > 0));
            }
        }, taskExecutor);
    }

    public final AsyncExecutor<Boolean> deleteAsync(AsyncExecutor<Void> executor,
                                                    final String table,
                                                    final String whereClause,
                                                    final String[] whereArgs) {
        return executor.continueWith(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                return database.delete(table, whereClause, whereArgs);
            }
        }, serialExecutor).continueWithTask(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                // Same mapping as updateAsync: a deleted-row count above 0 yields true.
                return AsyncExecutor.forResult(Boolean.valueOf(((Integer) task.getResult()).intValue() > 0));
            }
        }, taskExecutor);
    }

    public final AsyncExecutor<Cursor> rawQueryAsync(AsyncExecutor<Void> executor,
                                                     final String sql,
                                                     final String[] selectionArgs) {
        // Runs in three stages: the query runs on serialExecutor, the cursor is wrapped and
        // counted on serialExecutor again, and then the cursor is handed on through taskExecutor.
        return executor.continueWith(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                return database.rawQuery(sql, selectionArgs);
            }
        }, serialExecutor).continueWith(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                Cursor cursor = AsyncCursor.wrap((Cursor) task.getResult(), serialExecutor);
                // getCount is called inside the serial stage, so any work it triggers runs on the
                // database thread rather than on taskExecutor or the caller.
                cursor.getCount();
                return cursor;
            }
        }, serialExecutor).continueWithTask(new Continuation() {
            @Override
            public final Object then(AsyncExecutor task) throws Exception {
                return task;
            }
        }, taskExecutor);
    }

    public final void execSQL(String sql) {
        database.execSQL(sql);
    }

    public final boolean isOpen() {
        return database != null && database.isOpen();
    }

    /**
     * 修改表内容
     *
     * @return 更新操作是否有效
     */
    public final boolean update(String table,ContentValues contentValues,String whereClause,String[] args){

        // True only when at least one row was affected; 0 affected rows gives false.
        return database.update(table,contentValues,whereClause,args)>0;
    }

    /**
     * 删除表内容
     *
     * @return 删除是否有效操作
     */
    public final boolean delete(String table,String whereClause,String[] whereArgs){
        return database.delete(table,whereClause,whereArgs)>0;
    }


    /**
     * 开启事务
     */
    public final void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * 标记事务成功
     */
    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * 结束事务，若已标记事务成功则提交，否则回滚
     */
    public final void endTransaction() {
        // Does nothing when there is no open database or no active transaction, so calling it
        // after close or without beginTransaction is a no-op.
        if ((database == null) || (!database.isOpen())) {

        }else if (database.inTransaction()) {
            database.endTransaction();
        }
    }

    /**
     * 是不是在数据库的事务中
     *
     * @return 是不是处在事务中
     */
    public final boolean inTransaction() {
        return database != null && database.inTransaction();
    }

    /**
     * 关闭数据库
     */
    public final void close() {
        if (database != null) {
            database.close();
        }
    }

    public final String getPath() {
        return database.getPath();
    }
}
