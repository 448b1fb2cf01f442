package cn.jpush.im.android.utils;

public final class AvatarCache {
}
