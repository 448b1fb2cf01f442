package cn.jpush.im.android.api.event;

public class GroupApprovalRefuseEvent {
}
