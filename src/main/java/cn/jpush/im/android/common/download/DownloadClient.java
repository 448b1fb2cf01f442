package cn.jpush.im.android.common.download;

public final class DownloadClient {
}
