package cn.jpush.im.android.helpers.group.member;

public interface GroupMemberOperations {
}
