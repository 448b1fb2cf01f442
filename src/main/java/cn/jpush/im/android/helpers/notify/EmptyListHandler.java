/*
 * Receives the fetched member names and discards them, so running this handler only fetches names
 * and records the event as handled for its group.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;

import java.util.List;

public final class EmptyListHandler extends ListFetchHandler
{
    public EmptyListHandler(GroupEvent request)
    {
        super(request);
    }

    @Override
    protected final void onListReceived(List<String> list)
    {
    }
}
