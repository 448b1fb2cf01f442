package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.e.upload.MediaDownloader;
import cn.jpush.im.android.group.Message2;

public abstract class CompoundContent extends MessageContent {
    protected CompoundContent(ContentType contentType) {
        super(contentType);
    }

    public void autoDownloadWhenMsgReceived(Message2 message, DownloadCompletionCallback callback) {
        MediaDownloader.downloadMedia(message, callback);
    }
}
