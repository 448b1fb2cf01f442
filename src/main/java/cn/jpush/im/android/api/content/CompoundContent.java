/*
 * Base for content whose file is kept on a server under a media ID. Subclasses supply that ID, and
 * autoDownloadWhenMsgReceived gives it, the message, a new FileChecksum and the callback to a new
 * MediaDownloader on each call.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.e.upload.MediaDownloader;
import cn.jpush.im.android.group.MessageImpl;

public abstract class CompoundContent extends MessageContent {
    protected CompoundContent(ContentType contentType) {
        super(contentType);
    }

    public abstract String getMediaID();

    /** Downloads the content's file as soon as its message arrives. */
    public void autoDownloadWhenMsgReceived(MessageImpl message, DownloadCompletionCallback callback) {
        new MediaDownloader().downloadFile(message, getMediaID(), new MediaDownloader.FileChecksum(), callback);
    }
}
