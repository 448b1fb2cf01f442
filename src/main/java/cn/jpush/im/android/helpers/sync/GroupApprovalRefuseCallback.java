/*
 * Finishes a refused group approval event once the requester's user info arrives: the first user's
 * username and app key go into the builder, and the built event is posted on the default EventBus.
 * A null or empty list, or a null first entry, posts nothing, and the status and description are
 * ignored.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;

import java.util.List;

final class GroupApprovalRefuseCallback extends GetUserInfoListCallback {

    final GroupApprovalRefuseEvent.Builder builder;

    GroupApprovalRefuseCallback(GroupApprovalRefuseEvent.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void gotResult(int status, String desc, List<UserInfo> users) {
        if (users != null && !users.isEmpty() && users.get(0) != null) {
            builder.setFromUsername(users.get(0).getUserName());
            builder.setfromUserAppKey(users.get(0).getAppKey());
            GroupApprovalRefuseEvent refuseEvent = builder.build();
            EventBus.getDefault().post(refuseEvent);
        }
    }
}
