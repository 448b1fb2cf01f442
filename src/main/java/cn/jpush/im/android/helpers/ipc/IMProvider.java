/*
 * A read-only ContentProvider. query ignores the uri, projection, selection and sort order and
 * returns a new MatrixCursor holding one row per conversation in ConversationStore's list. insert,
 * delete and update change nothing and report null or 0.
 */
package cn.jpush.im.android.helpers.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import cn.jpush.im.android.database.ConversationStore;
import cn.jpush.im.android.group.ConversationImpl;

/** Lets other processes of the app read the signed-in user's conversation list; it accepts no writes. */
public class IMProvider extends ContentProvider {
    /**
     * Each row's values must be given in this column order; type is stored as the enum's toString
     * text.
     */
    private static final String[] COLUMNS = {"type", "target_id", "target_appkey", "title", "unread", "last_msg_date"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (ConversationImpl conversation : ConversationStore.getInstance().getConversationList()) {
            cursor.addRow(new Object[]{conversation.getType().toString(), conversation.getTargetId(),
                    conversation.getTargetAppKey(), conversation.getTitle(), conversation.getUnReadMsgCnt(),
                    conversation.getLastMsgDate()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // A dir MIME type, because a query returns a list of rows rather than a single item.
        return "vnd.android.cursor.dir/vnd.jmessage.conversation";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
