/*
 * Declares what callers can do with a group's members and settings. Operations that change
 * something take a BasicCallback to report their result, while readers return data directly.
 * Members can be read either as UserInfo profiles or as GroupMemberInfo entries, which add
 * membership details such as the member type and the mute state.
 */
package cn.jpush.im.android.helpers.group.member;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/** What a group offers about its members and settings. */
public interface GroupMemberOperations {
    void addGroupKeeper(List<UserInfo> users, BasicCallback callback);

    void removeGroupKeeper(List<UserInfo> users, BasicCallback callback);

    /**
     * Like the other per-member operations, this names the member by user name plus app key.
     */
    void changeGroupAdmin(String username, String appKey, BasicCallback callback);

    void changeGroupType(GroupBasicInfo.Type type, BasicCallback callback);

    void getAvatarBitmap(GetAvatarBitmapCallback callback);

    File getAvatarFile();

    void getBigAvatarBitmap(GetAvatarBitmapCallback callback);

    File getBigAvatarFile();

    /**
     * The GroupMemberInfo form of getGroupKeepers, giving membership details rather than bare
     * profiles.
     */
    List<GroupMemberInfo> getGroupKeeperMemberInfos();

    List<UserInfo> getGroupKeepers();

    GroupMemberInfo getGroupMember(String username, String appKey);

    /**
     * The overload without an app key; the other overload also takes the app key.
     */
    UserInfo getGroupMemberInfo(String username);

    UserInfo getGroupMemberInfo(String username, String appKey);

    List<GroupMemberInfo> getGroupMemberInfos();

    List<UserInfo> getGroupMembers();

    String getGroupOwner();

    String getOwnerAppkey();

    GroupMemberInfo getOwnerMemberInfo();

    /**
     * The GroupMemberInfo form of getGroupSilenceMembers.
     */
    List<GroupMemberInfo> getGroupSilenceMemberInfos();

    List<UserInfo> getGroupSilenceMembers();

    int getMaxMemberCount();

    int getNoDisturb();

    /**
     * Returns an int flag rather than a boolean, in line with the int argument of
     * setBlockGroupMessage.
     */
    int isGroupBlocked();

    boolean isKeepSilence(String username, String appKey);

    void setBlockGroupMessage(int block, BasicCallback callback);

    void setGroupMemSilence(String username, String appKey, boolean silence, BasicCallback callback);

    void setMemNickname(String username, String appKey, String nickname, BasicCallback callback);

    /**
     * Takes an int, like getNoDisturb returns one.
     */
    void setNoDisturb(int noDisturb, BasicCallback callback);

    void updateAvatar(File file, String format, BasicCallback callback);

    void updateDescription(String description, BasicCallback callback);

    void updateName(String name, BasicCallback callback);
}
