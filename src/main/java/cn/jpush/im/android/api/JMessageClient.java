package cn.jpush.im.android.api;

public final class JMessageClient {
}
