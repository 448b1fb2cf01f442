package cn.jpush.im.android.helpers.notify;

final class EventType55Handler extends SyncHandler {
}
