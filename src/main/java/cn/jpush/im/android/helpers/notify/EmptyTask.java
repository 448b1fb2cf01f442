/*
 * Accepts a group event and runs an empty doSync, so handling it changes no local state here.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.protocol.messages.MessageProtos;

public final class EmptyTask extends SyncHandler {

    public EmptyTask(MessageProtos.GroupEvent e) {
        super(e);
    }

    @Override
    protected final void doSync() {
    }
}
