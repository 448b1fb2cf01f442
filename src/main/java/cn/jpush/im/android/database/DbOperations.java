/*
 * Static helpers that run inserts, updates, deletes, queries, raw SQL and transactions against the
 * session from ImDatabase.getInstance(AppContextHolder.context).acquireSession(). Every path first
 * calls CallbackHelper.checkInitialized with a message built from a constant, usually followed by
 * the table name; when that returns false, or acquiring or using the session throws
 * JMessageException, the helper returns a neutral value (null, 0, false, or an AsyncExecutor
 * already holding one) or does nothing, rather than propagating the error. Async variants hand an
 * already-finished AsyncExecutor.forResult(null) to the session's async methods. Transactions run
 * a caller-supplied Transaction between beginTransaction and endTransaction, either inline or
 * through DatabaseSession.serialExecutor.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.Cursor;

import cn.jpush.im.android.AppContextHolder;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.database.helper.DatabaseSession;
import cn.jpush.im.android.database.helper.ImDatabase;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.Logger;

import java.util.concurrent.Callable;

public final class DbOperations
{
    /**
     * Unit of work run inside an open transaction; throwing JMessageException makes
     * executeTransaction skip setTransactionSuccessful and return null.
     */
    public static interface Transaction<T>
    {

        public abstract T execInTransaction(DatabaseSession databasesession)
            throws JMessageException;
    }

    /**
     * Structured query with grouping but no ordering or limit; returns null when uninitialized or
     * when the session throws, so callers must null-check the Cursor.
     */
    protected static Cursor queryCursorFull(String tableName, String columns[], String selection, String selectionArgs[], String groupBy, String having)
    {
        if(!CallbackHelper.checkInitialized((new StringBuilder()).append(strings[3]).append(tableName).toString()))
            return null;
        try
        {
            return ImDatabase.getInstance(AppContextHolder.context).acquireSession().query(tableName, columns, selection, selectionArgs, groupBy, having);
        }
        catch(JMessageException e)
        {
            return null;
        }
    }

    /**
     * Wraps executeTransaction in a Callable on DatabaseSession.serialExecutor and chains a
     * continuation on DatabaseSession.taskExecutor that hands back the completed task; a null
     * result from an uninitialized or failed transaction becomes the task's value.
     */
    public static <T> AsyncExecutor<T> transactionAsync(final Transaction<T> transaction)
    {
        return AsyncExecutor.call(new Callable<T>() {

            @Override
            public final T call()
            {
                // Logs the name of the thread that picked up the callable, which is an executor
                // thread rather than the caller's.
                Logger.logWarning(CallableStrings.strings[0], (new StringBuilder()).append(CallableStrings.strings[1]).append(Thread.currentThread().getName()).toString());
                Object ret = DbOperations.executeTransaction(transaction);
                return ((T) (ret));
            }

        }
, DatabaseSession.serialExecutor).continueWithTask(new Continuation() {

            @Override
            public final Object then(AsyncExecutor task)
                throws Exception
            {
                return task;
            }
        }, DatabaseSession.taskExecutor);
    }

    /**
     * Falls back to a task holding 0 when uninitialized or when the session throws; otherwise the
     * session's insertAsync receives the completed forResult(null) task with the table and values.
     */
    protected static AsyncExecutor<Long> insertAsync(String tableName, ContentValues values)
    {
        if(!CallbackHelper.checkInitialized((new StringBuilder()).append(strings[2]).append(tableName).toString()))
            return AsyncExecutor.forResult(Long.valueOf(0L));
        try
        {
            return ImDatabase.getInstance(AppContextHolder.context).acquireSession().insertAsync(AsyncExecutor.forResult(null), tableName, values);
        }
        catch(JMessageException e)
        {
            return AsyncExecutor.forResult(Long.valueOf(0L));
        }
    }

    /**
     * Same guard as insertAsync with false as the fallback; a caught JMessageException falls
     * through to the false result below.
     */
    protected static AsyncExecutor<Boolean> updateAsync(String tableName, ContentValues value, String whereClause, String whereArgs[])
    {
        if(CallbackHelper.checkInitialized((new StringBuilder()).append(strings[1]).append(tableName).toString()))
            try
            {
                return ImDatabase.getInstance(AppContextHolder.context).acquireSession().updateAsync(AsyncExecutor.forResult(null), tableName, value, whereClause, whereArgs);
            }
            catch(JMessageException e) { }
        return AsyncExecutor.forResult(Boolean.valueOf(false));
    }

    /**
     * Uses the same strings[6] prefix as the synchronous delete for its initialization check.
     */
    protected static AsyncExecutor<Boolean> deleteAsync(String tableName, String whereClause, String whereArgs[])
    {
        if(CallbackHelper.checkInitialized((new StringBuilder()).append(strings[6]).append(tableName).toString()))
            try
            {
                return ImDatabase.getInstance(AppContextHolder.context).acquireSession().deleteAsync(AsyncExecutor.forResult(null), tableName, whereClause, whereArgs);
            }
            catch(JMessageException e) { }
        return AsyncExecutor.forResult(Boolean.valueOf(false));
    }

    /**
     * Raw SQL query whose fallback task holds a null Cursor, both before initialization and on
     * JMessageException.
     */
    protected static AsyncExecutor<Cursor> queryAsync(String sql, String args[])
    {
        if(!CallbackHelper.checkInitialized(strings[0]))
            return AsyncExecutor.forResult(null);
        try
        {
            return ImDatabase.getInstance(AppContextHolder.context).acquireSession().rawQueryAsync(AsyncExecutor.forResult(null), sql, args);
        }
        catch(JMessageException e)
        {
            return AsyncExecutor.forResult(null);
        }
    }

    /**
     * No result is returned, so neither the uninitialized case nor a JMessageException is visible
     * to the caller.
     */
    protected static void executeSql(String sql)
    {
        if(!CallbackHelper.checkInitialized(strings[5]))
            return;
        try
        {
            ImDatabase.getInstance(AppContextHolder.context).acquireSession().execSQL(sql);
        }
        catch(JMessageException e) { }
    }

    /**
     * Returns the session's insert result, or 0 as the fallback when uninitialized or on
     * JMessageException.
     */
    protected static long insert(String tableName, ContentValues value)
    {
        if(!CallbackHelper.checkInitialized((new StringBuilder()).append(strings[15]).append(tableName).toString()))
            return 0L;
        try
        {
            return ImDatabase.getInstance(AppContextHolder.context).acquireSession().insert(tableName, value);
        }
        catch(JMessageException e)
        {
            return 0L;
        }
    }

    /**
     * Synchronous raw query sharing queryAsync's initialization message; null means uninitialized
     * or a session failure.
     */
    protected static Cursor queryCursor(String sql, String args[])
    {
        if(!CallbackHelper.checkInitialized(strings[0]))
            return null;
        try
        {
            return ImDatabase.getInstance(AppContextHolder.context).acquireSession().rawQuery(sql, args);
        }
        catch(JMessageException e)
        {
            return null;
        }
    }

    /**
     * Acquires the session, begins a transaction, runs the callback and marks success only if the
     * callback returned normally, then ends the transaction in finally. For instance, a callback
     * that inserts two rows and then throws JMessageException never reaches
     * setTransactionSuccessful and the method returns null; null is also returned when
     * uninitialized or when acquireSession throws. Unchecked exceptions from the callback still
     * end the transaction and then propagate.
     */
    public static <T> T executeTransaction(Transaction<T> transaction)
    {
        T result;
        DatabaseSession wr;
        result = null;
        wr = null;
        if(!CallbackHelper.checkInitialized(strings[12]))
            return null;
        try
        {
            wr = ImDatabase.getInstance(AppContextHolder.context).acquireSession();
            Logger.logDebug(strings[9], (new StringBuilder()).append(strings[8]).append(Thread.currentThread().getName()).append(strings[14]).append(wr.getPath()).toString());
            wr.beginTransaction();
            Logger.logDebug(strings[9], (new StringBuilder()).append(strings[13]).append(Thread.currentThread().getName()).append(strings[14]).append(wr.getPath()).toString());
            result = transaction.execInTransaction(wr);
            Logger.logDebug(strings[9], (new StringBuilder()).append(strings[7]).append(Thread.currentThread().getName()).append(strings[14]).append(wr.getPath()).toString());
            wr.setTransactionSuccessful();
        }
        catch(JMessageException e)
        {
            // The exception is logged and not rethrown, so callers see only the null result.
            Logger.logDebug(strings[9], (new StringBuilder()).append(strings[10]).append(e.getMessage()).toString());
        }
        finally
        {
        	// A null session means acquireSession failed before beginTransaction, so there is no
        	// transaction to end.
        	if(wr != null){
        	Logger.logDebug(strings[9], (new StringBuilder()).append(strings[11]).append(Thread.currentThread().getName()).append(strings[14]).append(wr.getPath()).toString());
        	wr.endTransaction();
        	}
        }
        return result;
    }

    /**
     * Returns the session's update result, or false on the uninitialized or JMessageException
     * paths.
     */
    public static boolean update(String tableName, ContentValues value, String whereClause, String whereArgs[])
    {
        if(!CallbackHelper.checkInitialized((new StringBuilder()).append(strings[4]).append(tableName).toString()))
            return false;
        try
        {
            return ImDatabase.getInstance(AppContextHolder.context).acquireSession().update(tableName, value, whereClause, whereArgs);
        }
        catch(JMessageException e)
        {
            return false;
        }
    }

    /**
     * Returns the session's delete result, or false when uninitialized or when the session throws.
     */
    protected static boolean delete(String tableName, String whereClause, String whereArgs[])
    {
        if(!CallbackHelper.checkInitialized((new StringBuilder()).append(strings[6]).append(tableName).toString()))
            return false;
        try
        {
            return ImDatabase.getInstance(AppContextHolder.context).acquireSession().delete(tableName, whereClause, whereArgs);
        }
        catch(JMessageException e)
        {
            return false;
        }
    }

    private static final String strings[];

    static 
    {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    // XORs each char with a key that repeats every five positions
    private static String decode(String encoded)
    {
        char chars[] = encoded.toCharArray();
        int length = chars.length;
        int pos = 0;
        while (pos < length) {
            int key;
            switch(pos % 5)
            {
            case 0:
                key = 37;
                break;
            case 1:
                key = 82;
                break;
            case 2:
                key = 26;
                break;
            case 3:
                key = 74;
                break;
            default:
                key = 34;
                break;
            }
            chars[pos] = (char)(chars[pos] ^ key);
            pos++;
        }
        // Interning returns the pooled instance, so equal decoded strings share one object.
        return (new String(chars)).intern();
    }

    // Log strings of the transaction callable, decoded with their own key
    private static final class CallableStrings
    {
        static final String strings[];

        static
        {
            strings = new String[] {
                decode(""), decode("")
            };
        }

        /**
         * Same scheme as the outer decode with its own key cycle; being in a nested class, these
         * strings are decoded only when the callable first reads them.
         */
        private static String decode(String encoded)
        {
            char chars[] = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            while (pos < length) {
                int key;
                switch(pos % 5)
                {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 36;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            }
            return (new String(chars)).intern();
        }
    }

}
