/*
 * Builds a GET for the room's messages after the highest id already synced. On success it passes
 * each listed message on to MessageDispatcher.receiveMessage, in the order the server lists them,
 * then reports the result code to the callback.
 */
package cn.jpush.im.android.tasks;

import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.api.BasicCallback;

/** Fetches the chat room messages sent after the ones the client last had, and hands them on as received. */
public class ChatRoomMsgSync extends AbstractTask {
    private final long roomId;
    private final List<Long> syncedIds;
    private final BasicCallback callback;

    public ChatRoomMsgSync(long roomId, List<Long> syncedIds, BasicCallback callback, boolean waitForResult) {
        super(waitForResult);
        this.roomId = roomId;
        this.syncedIds = syncedIds;
        this.callback = callback;
    }

    @Override
    protected Request buildRequest() {
        // syncedIds must not be null. An empty list asks from 0; for example, ids [5, 12, 9] give
        // after=12, so room 7 requests "/chatrooms/7/messages?after=12".
        long after = syncedIds.isEmpty() ? 0 : Collections.max(syncedIds);
        return new Request("GET", "/chatrooms/" + roomId + "/messages?after=" + after, null);
    }

    @Override
    protected void onResult(int code, String message, String body) {
        // Only a 0 code has a body to parse. Any other code skips dispatching and goes straight to
        // the callback.
        if (code == 0) {
            for (MessageEntityJson entity : MessageEntityJson.parse(body)) {
                MessageDispatcher.getInstance().receiveMessage(entity.toEntity(), false, true, 0);
            }
        }
        // The callback is reached on success and on failure alike, after every parsed message has
        // been dispatched.
        CallbackHelper.dispatchResult(callback, code, message);
    }
}
