/*
 * Holds one user's membership in a group. The user id and join time are fixed by the constructor,
 * while the role code, group nickname and mute flag are set later through setters. The user's
 * profile is not stored here; it is looked up when asked for.
 */
package cn.jpush.im.android.group;

import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.database.ContactStore;

public class GroupMember extends GroupMemberInfo {
    long userID;
    String appId;
    String nickname;
    private long groupId;
    private int type;
    private boolean keepSilence;
    /**
     * Final and set only by the constructor, so a different join time needs a new GroupMember.
     */
    private final long joinGroupTime;

    public GroupMember(long userID, long joinGroupTime) {
        this.userID = userID;
        this.joinGroupTime = joinGroupTime;
    }

    public long getUserId() {
        return userID;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getMemberType() {
        return type;
    }

    @Override
    public UserInfo getUserInfo() {
        // Not cached: each call asks ContactStore for the user by userID, so it returns whatever
        // that store holds at the time.
        return ContactStore.getInstance().getUser(userID);
    }

    @Override
    public String getNickName() {
        return nickname;
    }

    @Override
    public long getJoinGroupTime() {
        return joinGroupTime;
    }

    @Override
    public boolean isKeepSilence() {
        return keepSilence;
    }

    @Override
    public Type getType() {
        // Maps the raw int code kept by setType to the public Type enum; getMemberType returns the
        // raw code itself.
        return Type.get(type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setKeepSilence(boolean keepSilence) {
        this.keepSilence = keepSilence;
    }
}
