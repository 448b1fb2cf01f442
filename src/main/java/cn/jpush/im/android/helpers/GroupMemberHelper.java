package cn.jpush.im.android.helpers;

public final class GroupMemberHelper {
}
