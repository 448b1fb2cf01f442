/*
 * Gathers the paged answer to an offline-message sync and counts conversations down to one final
 * callback. Each page goes through onResponse, which keeps non-empty pages keyed by message id and
 * acknowledges the page's latest message id. The last page stores the callback through
 * loadConversations. setTotal then fixes how many listener.onFinish calls must arrive before that
 * callback fires with status 0.
 */
package cn.jpush.im.android.helpers.sync2;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import cn.jpush.im.android.ClientIdentity;
import cn.jpush.im.android.task.request.Packet;
import cn.jpush.im.android.tasks.GetChatMsgTaskMng;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.api.BasicCallback;

/**
 * A sync of offline messages: collects the pages of the server's sync answer, acknowledges them and then lets each
 * conversation fetch its messages; the callback runs when every conversation has finished.
 */
abstract class SyncTask {
    protected final GetChatMsgTaskMng requester;
    protected final AtomicInteger counter = new AtomicInteger();
    protected final AtomicLong requestId = new AtomicLong();
    /**
     * A TreeMap keeps stored pages in ascending message-id order, whatever order the pages arrived
     * in.
     */
    protected final Map<Integer, Object> responses = new TreeMap<>();
    protected long uid;
    protected long latestMsgId;
    private int total;
    private BasicCallback callback;
    /**
     * The status given to onFinish is ignored, so every finish counts toward total. With total 3,
     * the third call makes incrementAndGet return 3, and the callback runs once with status 0.
     */
    protected final Listener listener = new Listener() {
        @Override
        public void onFinish(int status) {
            if (counter.incrementAndGet() == total) {
                CallbackHelper.dispatchResult(callback, 0, "");
            }
        }
    };

    SyncTask(GetChatMsgTaskMng requester) {
        this.requester = requester;
    }

    protected abstract int getMessageId(Packet response);

    protected abstract int getMessageCount(Packet response);

    protected abstract long getLatestMsgId(Packet response);

    protected abstract void ackMessage(long messageId);

    protected abstract int getConversationCount();

    /** Takes one page of the sync answer; the last page starts the conversations' sync. */
    public synchronized void onResponse(Packet response, boolean lastPage, BasicCallback callback) {
        uid = ClientIdentity.getUid();
        if (getMessageCount(response) > 0) {
            responses.put(getMessageId(response), response.getBody());
        }
        ackMessage(getLatestMsgId(response));
        if (lastPage) {
            loadConversations(callback);
        }
    }

    protected void loadConversations(BasicCallback callback) {
        this.callback = callback;
        requestId.incrementAndGet();
    }

    protected void setTotal(int total) {
        this.total = total;
        // With no conversations, nothing would ever call onFinish, so the callback is sent at
        // once. It must follow loadConversations, which stores that callback.
        if (total == 0) {
            CallbackHelper.dispatchResult(callback, 0, "");
        }
    }

    /**
     * Clears stored pages, the finish count, total and latestMsgId for another run; callback and
     * requestId keep their values.
     */
    public void reset() {
        responses.clear();
        counter.set(0);
        total = 0;
        latestMsgId = 0;
    }
}
