package cn.jpush.im.android.util;

public final class ImageUtils {
}
