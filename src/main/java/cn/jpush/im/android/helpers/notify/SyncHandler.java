/*
 * Base for group-event handlers. syncIfNeeded runs doSync only when ImDatabase does not yet record
 * the event as handled, and then records it. Otherwise it logs the skipped event id.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.database.ImDatabase;
import cn.jpush.im.android.util.Logger;

public abstract class SyncHandler {
    /**
     * Package-visible, so subclasses and their anonymous callbacks read the event's fields from
     * it.
     */
    GroupEvent request;
    private static final String LOG_PREFIX;
    private static final String TAG;

    SyncHandler(GroupEvent request) {
        this.request = request;
    }

    public final void syncIfNeeded() {
        if (!isSynced()) {
            doSync();
            // Runs as soon as doSync returns and does not wait for callbacks that doSync starts.
            markSynced();
        } else {
            Logger.logDebug(TAG, new StringBuilder(LOG_PREFIX).append(this.request.getEventId()).toString());
        }
    }

    protected boolean isSynced() {
        // The default key uses group 0, so handlers that keep it deduplicate by event id alone.
        return ImDatabase.getInstance().isEventHandled(0L, this.request.getEventId());
    }

    protected void markSynced() {
        ImDatabase.getInstance().markEventHandled(0L, this.request.getEventId(), this.request.getCtime());
    }

    protected abstract void doSync();
    
    static 
    {
		char[] chars = "".toCharArray();
        int index = 0;
        // each character is XOR-decoded with a key that repeats every five positions
        while (index < chars.length) {
            int position = index % 5;
            chars[index] ^= position == 0 ? 85 : position == 1 ? 8 : position == 2 ? 84 : position == 3 ? 56 : 44;
            index++;
        }

		LOG_PREFIX = new String(chars).intern();
		TAG = SyncHandler.class.getSimpleName();
	}
}
