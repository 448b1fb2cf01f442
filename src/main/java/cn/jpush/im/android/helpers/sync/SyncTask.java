/*
 * A template for sync tasks. execute2 stores forceRefresh, runs onExecute and then onFinish with
 * the same events, so both steps see the flag already set and onFinish always runs after
 * onExecute.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class SyncTask {
    /**
     * Package-private so that subclasses in this package can read it. It holds the value from the
     * most recent execute2 call.
     */
    boolean forceRefresh = false;

    protected abstract void onExecute(String key, List<GroupEvent> events, int syncType);

    public final void execute2(String key, List<GroupEvent> events, int syncType, boolean forceRefresh, BasicCallback callback) {
        this.forceRefresh = forceRefresh;
        this.onExecute(key, events, syncType);
        this.onFinish(events, callback);
    }

    protected abstract void onFinish(List<GroupEvent> events, BasicCallback callback);
}
