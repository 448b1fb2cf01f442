package cn.jpush.im.android.api.content;

public class EventNotificationContent extends MessageContent {
}
