/*
 * Reacts to a group event by calling JMessageClient.getNoDisturblist to reload the no-disturb
 * list, passing no callback, so its result is not observed here.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.protocol.messages.MessageProtos;

public class NoDisturbListTask extends SyncHandler {
    private static final String tag = "";

    public NoDisturbListTask(MessageProtos.GroupEvent e) {
        super(e);
    }

    @Override
    protected final void doSync() {
        JMessageClient.getNoDisturblist(null);
    }
}
