package cn.jpush.im.android.helpers.notify;

final class EventType12Handler extends SyncHandler {
}
