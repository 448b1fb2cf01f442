package cn.jpush.im.android.helpers.notify;

final class EventType6Handler extends SyncHandler {
}
