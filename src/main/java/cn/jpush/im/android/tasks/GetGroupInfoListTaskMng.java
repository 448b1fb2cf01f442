package cn.jpush.im.android.tasks;

import cn.jpush.im.android.group.GroupInfoImpl;

public class GetGroupInfoListTaskMng {
    /** One group of a batch query and, once fetched, its information. */
    public static class GroupEntity {
        public final long groupId;
        /**
         * Not final because GetGroupInfoListTask fills it when the server answers; it may be null
         * until then.
         */
        public GroupInfoImpl groupInfo;

        public GroupEntity(long groupId, GroupInfoImpl groupInfo) {
            this.groupId = groupId;
            this.groupInfo = groupInfo;
        }
    }
}
