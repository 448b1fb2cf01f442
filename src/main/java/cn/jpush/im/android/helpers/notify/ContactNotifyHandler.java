/*
 * Turns a contact notification into a friend-list refresh, followed by a ContactNotifyEvent on the
 * default EventBus. It keeps SyncHandler's handled check, which is keyed by event id alone. The
 * event carries the request's id, type, creation time, sender and description.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.protocol.messages.MessageProtos.GroupEvent;
import cn.jpush.im.android.tasks.GetFriendListTask;

import java.util.List;

public class ContactNotifyHandler extends SyncHandler
{
    private static final String TAG = "";

    public ContactNotifyHandler(GroupEvent request)
    {
        super(request);
    }

    @Override
    protected final void doSync()
    {
        // the contact event is posted once the friend list refresh has finished, whatever its result
        GetFriendListTask task = new GetFriendListTask(new GetUserInfoListCallback()
        {
            @Override
            public final void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList)
            {
                // The description field arrives as bytes and is decoded as UTF-8. Neither
                // responseCode nor userInfoList is read, so the posted event never depends on the
                // fetched list.
                ContactNotifyEvent event = (new cn.jpush.im.android.api.event.ContactNotifyEvent.Builder()).setEventId(request.getEventId()).setEventType(request.getEventType()).setcTime(request.getCtime()).setFromUid(request.getFromUid()).setDesc(request.getDescription().toStringUtf8()).build();
                EventBus.getDefault().post(event);
            }

        }, false);
        task.execute();
    }

}
