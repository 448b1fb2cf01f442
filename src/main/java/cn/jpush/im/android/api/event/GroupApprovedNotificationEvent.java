package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.protocol.messages.MessageProtos;

/** Members of a group were let in on an approved request. */
public class GroupApprovedNotificationEvent {
    private final boolean approved;
    private final long groupId;
    private final long fromGroupId;
    private final long operatorUid;
    private final List<Long> approvedUids;

    /**
     * The uid list is kept as passed in, not copied.
     */
    public GroupApprovedNotificationEvent(boolean approved, long groupId, long fromGroupId, long operatorUid, List<Long> approvedUids) {
        this.approved = approved;
        this.groupId = groupId;
        this.fromGroupId = fromGroupId;
        this.operatorUid = operatorUid;
        this.approvedUids = approvedUids;
    }

    /** Posts the event when a members-added event came from an approval (it names the approving group). */
    public static void processAndSendGroupApprovedEvent(MessageProtos.GroupEvent event) {
        // A zero from-group id marks a plain members-added event, and nothing is posted for it.
        if (event.getFromGid() != 0) {
            // The sender uid becomes the operator, and the event's target uids become the approved
            // members.
            EventBus.getDefault().post(new GroupApprovedNotificationEvent(true, event.getGid(), event.getFromGid(),
                    event.getFromUid(), event.getToUidList()));
        }
    }
}
