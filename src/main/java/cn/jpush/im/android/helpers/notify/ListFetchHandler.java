/*
 * Base for handlers that first need display names for the event's member uids. doSync asks
 * UserInfoFetcher for them and, on success, passes them to the subclass's onListReceived. Unlike
 * SyncHandler, it keys the handled-event record by the event's group id as well as its event id.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.database.ImDatabase;
import cn.jpush.im.android.util.Logger;
import cn.jpush.im.android.util.UserInfoFetcher;

import java.util.List;

public abstract class ListFetchHandler extends SyncHandler
{
    private static final String TAG;

    ListFetchHandler(GroupEvent request)
    {
        super(request);
    }

    @Override
    protected final void doSync()
    {
        UserInfoFetcher.fetchUserNames(request.getMemberUids(), new UserInfoFetcher.UserInfoCallback(false)
        {
            private static final String[] STRINGS;

            @Override
            public final void gotResult(int responseCode, String responseMessage, List<String> displayNames)
            {
            		// The log line is written before the result is checked, so failed fetches are
            		// also logged with their uids and event type.
            		Logger.logInfo(TAG, new StringBuilder(STRINGS[1]).append(request.getMemberUids()).append(STRINGS[3]).append(displayNames).append(STRINGS[0]).append(request.getEventType()).toString());
                // Subclasses run only on response code 0 with a non-null list. Any other result
                // only logs a warning, and markSynced in syncIfNeeded runs regardless of this
                // outcome.
                if (responseCode == 0 && displayNames != null)
                {
                	
                	onListReceived(displayNames);
                } else
                {
                	Logger.logWarning(TAG, STRINGS[2]);
                }
            }
            
            static
            {
            		String[] encoded = { "", "", "", "" };
            		String[] decoded = new String[4];
            		// each string is XOR-decoded with a key that repeats every five characters
            		for (int slot = 0; slot < encoded.length; slot++)
            		{
            			char[] chars = encoded[slot].toCharArray();
            			int index = 0;
            			while (index < chars.length) {
            				int position = index % 5;
            				chars[index] ^= position == 0 ? 90 : position == 1 ? 52 : position == 2 ? 6 : position == 3 ? 45 : 63;
            				index++;
            			}
            			decoded[slot] = new String(chars).intern();
            		}
                STRINGS = decoded;
            }

        });
    }

    /**
     * Receives the fetched names for request.getMemberUids(), and is only called with a non-null
     * list.
     */
    protected abstract void onListReceived(List<String> displayNames);

    @Override
    protected final boolean isSynced()
    {
        // Keyed by group id and event id, so the same event id in two groups is tracked
        // separately.
        return ImDatabase.getInstance().isEventHandled(request.getGroupId(), request.getEventId());
    }

    @Override
    protected final void markSynced()
    {
        ImDatabase.getInstance().markEventHandled(request.getGroupId(), request.getEventId(), request.getCtime());
    }

	static 
	{
		TAG = "";
	}


}
