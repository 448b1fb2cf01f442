/*
 * Reacts to a pushed blocked-group change by asking JMessageClient to fetch the blocked groups
 * list again, with no result callback.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;

public class BlockedGroupsSyncTask extends SyncHandler {

	private static final String tag = "";
	
	public BlockedGroupsSyncTask(GroupEvent request) {
		super(request);
	}

	@Override
	protected final void doSync() {
		JMessageClient.getBlockedGroupsList(null);
	}
}
