package cn.jpush.im.android.group;

public class EventNotification {
}
