package cn.jpush.im.android.group;

public class NotificationFactory {
}
