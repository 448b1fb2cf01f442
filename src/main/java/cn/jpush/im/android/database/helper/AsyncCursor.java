/*
 * Provides a Cursor that, below API level 14, forwards every call to a wrapped cursor except
 * close(), which is packaged as a Callable and passed to AsyncExecutor.execute with the executor
 * supplied to wrap. On API 14 and above wrap returns the given cursor itself, so no wrapper exists
 * there. The private constructor sets both fields, so instances come only from wrap.
 */
package cn.jpush.im.android.database.helper;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.im.android.task.AsyncExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

final class AsyncCursor implements Cursor {

    /**
     * Passed to AsyncExecutor.execute on each close(); the class itself never calls it.
     */
    private Executor executor;

    /**
     * Wrapped cursor; every Cursor method here delegates to it, and close() reaches it only from
     * inside the Callable.
     */
    private Cursor cursor;

    // Below API 14 the cursor is wrapped so that close() runs on the given executor.
    public static Cursor wrap(Cursor cursor, Executor executor) {
        // The version is checked on each call; on API 16, for example, the caller gets back the
        // same object it passed in, and its close() is the plain cursor's own.
        if (Build.VERSION.SDK_INT >= 14) {
            return cursor;
        }
        // Only reached below API 14; the return type is Cursor, so callers see only the interface
        // and never the wrapper class.
        return new AsyncCursor(cursor, executor);
    }

    private AsyncCursor(Cursor cursor, Executor executor) {
        this.cursor = cursor;
        this.executor = executor;
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.cursor.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public final void copyStringToBuffer(int i, CharArrayBuffer charArrayBuffer) {
        this.cursor.copyStringToBuffer(i, charArrayBuffer);
    }

    @Override
    public final int getCount() {
        return this.cursor.getCount();
    }

    @Override
    public final byte[] getBlob(int i) {
        return this.cursor.getBlob(i);
    }

    @Override
    public final String getColumnName(int i) {
        return this.cursor.getColumnName(i);
    }

    @Override
    public final String[] getColumnNames() {
        return this.cursor.getColumnNames();
    }

    @Override
    public final int getColumnIndex(final String str) {
        return this.cursor.getColumnIndex(str);
    }

    @Override
    public final double getDouble(int i) {
        return this.cursor.getDouble(i);
    }

    @Override
    public final long getLong(int i) {
        return this.cursor.getLong(i);
    }

    @Override
    public final void registerContentObserver(ContentObserver contentObserver) {
        this.cursor.registerContentObserver(contentObserver);
    }

    @Override
    public final Bundle respond(Bundle bundle) {
        return this.cursor.respond(bundle);
    }

    @Override
    public final int getPosition() {
        return this.cursor.getPosition();
    }

    /**
     * TargetApi only silences lint for this API 19 method; the call is forwarded without any
     * runtime version check.
     */
    @Override
    @TargetApi(19)
    public final Uri getNotificationUri() {
        return this.cursor.getNotificationUri();
    }

    @Override
    public final boolean moveToPosition(int i) {
        return this.cursor.moveToPosition(i);
    }

    @Override
    @Deprecated
    public final void deactivate() {
        this.cursor.deactivate();
    }

    @Override
    public final int getColumnIndexOrThrow(String str) throws IllegalArgumentException {
        return this.cursor.getColumnIndexOrThrow(str);
    }

    @Override
    public final int getColumnCount() {
        return this.cursor.getColumnCount();
    }

    @Override
    public final boolean move(int i) {
        return this.cursor.move(i);
    }

    @Override
    public final boolean moveToFirst() {
        return this.cursor.moveToFirst();
    }

    @Override
    @TargetApi(11)
    public final int getType(int i) {
        // As with getNotificationUri, TargetApi adds no runtime check; the call goes straight to
        // the wrapped cursor.
        return this.cursor.getType(i);
    }

    @Override
    public final boolean isLast() {
        return this.cursor.isLast();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.cursor.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public final boolean isFirst() {
        return this.cursor.isFirst();
    }

    @Override
    public final boolean moveToPrevious() {
        return this.cursor.moveToPrevious();
    }

    @Override
    public final boolean isBeforeFirst() {
        return this.cursor.isBeforeFirst();
    }

    @Override
    public final boolean isClosed() {
        // Reports the wrapped cursor's state, so it turns true only after the Callable submitted
        // by close() has run.
        return this.cursor.isClosed();
    }

    @Override
    public final float getFloat(int i) {
        return this.cursor.getFloat(i);
    }

    @Override
    public final boolean getWantsAllOnMoveCalls() {
        return this.cursor.getWantsAllOnMoveCalls();
    }

    @Override
    public final boolean isAfterLast() {
        return this.cursor.isAfterLast();
    }

    @Override
    public final void setNotificationUri(ContentResolver contentResolver, Uri uri) {
        this.cursor.setNotificationUri(contentResolver, uri);
    }

    @Override
    public final boolean moveToLast() {
        return this.cursor.moveToLast();
    }

    @Override
    @Deprecated
    public final boolean requery() {
        return this.cursor.requery();
    }

    @Override
    public final short getShort(int i) {
        return this.cursor.getShort(i);
    }

    @Override
    public final int getInt(int i) {
        return this.cursor.getInt(i);
    }

    @Override
    public final void setExtras(Bundle extras) {
        this.cursor.setExtras(extras);
    }

    @Override
    public final Bundle getExtras() {
        return this.cursor.getExtras();
    }

    @Override
    public final boolean isNull(int i) {
        return this.cursor.isNull(i);
    }

    @Override
    public final String getString(int i) {
        return this.cursor.getString(i);
    }

    @Override
    public final void close() {
        // close() does no closing itself: it builds a Callable and hands it, with the stored
        // executor, to AsyncExecutor.execute, which decides when and on which thread it runs.
        AsyncExecutor.execute(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Reads the cursor field through the outer instance at the moment the Callable
                // runs, not when close() was called.
                AsyncCursor.this.cursor.close();
                // Callable<Void> requires a return value, so null is returned.
                return null;
            }
        }, this.executor);
    }

    @Override
    public final void unregisterContentObserver(ContentObserver contentObserver) {
        this.cursor.unregisterContentObserver(contentObserver);
    }

    @Override
    public final boolean moveToNext() {
        return this.cursor.moveToNext();
    }
}
