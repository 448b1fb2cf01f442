package cn.jmessage.support.qiniu.android.utils;

public final class Etag {
}
