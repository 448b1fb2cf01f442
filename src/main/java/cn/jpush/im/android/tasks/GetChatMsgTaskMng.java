/*
 * Runs one asynchronous REST fetch per conversation key for the message ids a sync listed, then
 * passes the parsed messages to MessageDispatcher.fetchMessages before reporting back. The shared
 * singleton keeps a concurrent map from each key to its request id while that fetch is in flight.
 * prepareToRequest adds the entry, the task's result handler removes it, and clearCache empties
 * the map at once. Each key's callback receives a ConvEntity with the key and the number of
 * messages that came back, which is zero on failure.
 */
package cn.jpush.im.android.tasks;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.protocol.messages.ReceiptHelper;
import cn.jpush.im.android.task.AsyncExecutor;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.api.BasicCallback;

/** Fetches the contents of messages a sync has listed, conversation by conversation, and files them. */
public class GetChatMsgTaskMng {
    private static GetChatMsgTaskMng instance;
    /**
     * A concurrent map, because entries are added on the caller's thread and removed on the thread
     * where the task's result arrives.
     */
    private final Map<String, Long> requests = new ConcurrentHashMap<>();

    /**
     * Lazily created under the class lock, so concurrent first calls all get the same instance.
     */
    public static synchronized GetChatMsgTaskMng getInstance() {
        if (instance == null) {
            instance = new GetChatMsgTaskMng();
        }
        return instance;
    }

    /**
     * Drops every in-flight key at once; fetches already sent still run and still call back.
     */
    public void clearCache() {
        requests.clear();
    }

    public void prepareToRequest(long uid, long requestId, final String key, final GetMessageContentCallback callback,
                                 final List<Long> messageIds, final List<Long> pendingIds, Collection<Long> ownIds) {
        // A later call with the same key overwrites the stored request id.
        requests.put(key, requestId);
        // The query uses a fresh list, message ids first and pending ids after, so the caller's
        // lists are left unchanged; for example, [1, 2] and [3] give "/messages?ids=1,2,3".
        final List<Long> ids = new ArrayList<>(messageIds);
        ids.addAll(pendingIds);
        new AbstractTask(false) {
            @Override
            protected Request buildRequest() {
                return new Request("GET", "/messages?ids=" + TextUtils.join(",", ids), null);
            }

            @Override
            protected void onResult(final int code, final String message, String body) {
                // Removed before the code is checked, so the key leaves the map whatever the
                // outcome.
                requests.remove(key);
                if (code != 0) {
                    // A failed fetch reports count 0 and never reaches fetchMessages.
                    CallbackHelper.dispatchResult(callback, code, message, new ConvEntity(key, 0));
                    return;
                }
                final List<MessageEntityJson> messages = MessageEntityJson.parse(body);
                // The server-listed messages go in as MessageInfo protos with an empty receipt
                // map, together with the caller's pending and message id lists.
                MessageDispatcher.getInstance().fetchMessages(0L, MessageEntityJson.toInfos(messages),
                        Collections.<Long, ReceiptHelper.ReceiptInfo>emptyMap(), pendingIds, messageIds)
                        .continueWith(new Continuation() {
                            @Override
                            public Object then(AsyncExecutor task) {
                                // Sent from the continuation attached to fetchMessages, so it
                                // follows that step. The count is the number of messages parsed,
                                // for example 3 when the body lists three.
                                CallbackHelper.dispatchResult(callback, code, message, new ConvEntity(key, messages.size()));
                                return null;
                            }
                        });
            }
        }.execute();
    }

    /** A conversation's share of a sync and how many of its messages were fetched. */
    public static class ConvEntity {
        public final String key;
        public final int count;

        ConvEntity(String key, int count) {
            this.key = key;
            this.count = count;
        }

        @Override
        public String toString() {
            return "ConvEntity{key=" + key + ", count=" + count + "}";
        }
    }

    /**
     * Routes every form of gotResult to the one taking a ConvEntity, apart from the two-argument
     * form, which does nothing.
     */
    public abstract static class GetMessageContentCallback extends BasicCallback {
        public abstract void gotResult(int status, String desc, ConvEntity entity);

        @Override
        public void gotResult(int status, String desc) {
        }

        @Override
        public void gotResult(int status, String desc, Object... result) {
            // Takes the first extra argument as the ConvEntity, or null when there is none; a
            // first argument of another type throws ClassCastException.
            gotResult(status, desc, result != null && result.length > 0 ? (ConvEntity) result[0] : null);
        }
    }
}
