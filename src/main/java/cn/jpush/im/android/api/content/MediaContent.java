/*
 * Content backed by a file, with a server media ID and a local path, both exposed to JSON;
 * fileUploaded is transient, so it is never written out.
 */
package cn.jpush.im.android.api.content;

import com.google.gson.annotations.Expose;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MediaContent extends CompoundContent {
    @Expose
    protected String mediaID;
    @Expose
    protected String localPath;
    protected transient boolean fileUploaded;

    protected MediaContent(ContentType contentType) {
        super(contentType);
    }

    @Override
    public String getMediaID() {
        return mediaID;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFileUploaded(boolean fileUploaded) {
        this.fileUploaded = fileUploaded;
    }

    /**
     * True only when a server copy exists and no local file is known, e.g. a received image with a
     * mediaID but a null localPath.
     */
    @Override
    public boolean needAutoDownloadWhenRecv() {
        return localPath == null && mediaID != null;
    }
}
