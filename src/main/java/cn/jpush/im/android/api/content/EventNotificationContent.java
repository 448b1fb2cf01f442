/*
 * Body of group event notices: the event type, the group, the operator's uid, the affected users
 * by uid and by name, whether the group owner is among them, and a free-form extra. Only @Expose
 * fields are mapped to JSON. The constructor is protected, so instances come from subclasses, this
 * package or deserialization.
 */
package cn.jpush.im.android.api.content;

import com.google.gson.annotations.Expose;

import java.util.List;

import cn.jpush.im.android.api.enums.ContentType;

public class EventNotificationContent extends MessageContent {
    @Expose
    protected EventNotificationType eventNotificationType;
    @Expose
    protected long groupId;
    @Expose
    protected long operatorUid;
    @Expose
    protected List<Long> userIds;
    @Expose
    protected List<String> userNames;
    @Expose
    protected boolean containsGroupOwner;
    @Expose
    protected String extra;

    protected EventNotificationContent() {
        super(ContentType.eventNotification);
    }

    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit, group_info_updated, group_dissolved,
        group_member_keep_silence, group_member_keep_silence_cancel, group_keeper_added, group_keeper_removed,
        group_owner_changed, group_type_changed, group_max_member_count_changed
    }
}
