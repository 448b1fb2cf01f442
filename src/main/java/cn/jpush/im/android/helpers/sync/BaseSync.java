package cn.jpush.im.android.helpers.sync;

import java.util.List;

import cn.jpush.im.android.protocol.messages.MessageProtos;
import cn.jpush.im.api.BasicCallback;

/** A sync that first applies the pushed events locally, then brings the affected data up to date from the server. */
abstract class BaseSync extends SyncTask {
    protected boolean fullSync;

    protected abstract void applyEvents(String key, List<MessageProtos.GroupEvent> events, int syncType);

    protected abstract void syncRemote(List<MessageProtos.GroupEvent> events, BasicCallback callback);

    @Override
    protected final void onExecute(String key, List<MessageProtos.GroupEvent> events, int syncType) {
        // fullSync is taken from forceRefresh at the start of every run, before applyEvents. Both
        // applyEvents and the later syncRemote see this run's value.
        fullSync = forceRefresh;
        applyEvents(key, events, syncType);
    }

    @Override
    protected final void onFinish(List<MessageProtos.GroupEvent> events, BasicCallback callback) {
        syncRemote(events, callback);
    }
}
