/*
 * Carries one group's member nickname changes as a list of ChangeEntity entries, fixed at
 * construction.
 */
package cn.jpush.im.android.api.event;

import java.util.List;

public class GroupMemNicknameChangedEvent {
    private final long groupId;
    private final List<ChangeEntity> changes;

    public GroupMemNicknameChangedEvent(long groupId, List<ChangeEntity> changes) {
        this.groupId = groupId;
        this.changes = changes;
    }

    /**
     * One change: the operator's uid, the member uids it applies to, the new nickname and the
     * change time, all set once in the constructor.
     */
    public static class ChangeEntity {
        private final long operatorUid;
        private final List<Long> memberUids;
        private final String nickname;
        private final long time;

        public ChangeEntity(long operatorUid, List<Long> memberUids, String nickname, long time) {
            this.operatorUid = operatorUid;
            this.memberUids = memberUids;
            this.nickname = nickname;
            this.time = time;
        }
    }
}
