package cn.jpush.im.android.helpers.notify;

final class EventType10Handler extends SyncHandler {
}
