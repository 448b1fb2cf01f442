/*
 * Image content adding pixel width and height, which have no setter here, and a local thumbnail
 * path, all exposed to JSON. The media ID and the local file path come from MediaContent.
 */
package cn.jpush.im.android.api.content;

import com.google.gson.annotations.Expose;

import cn.jpush.im.android.api.enums.ContentType;

public class ImageContent extends MediaContent {
    @Expose
    private int width;
    @Expose
    private int height;
    @Expose
    private String localThumbnailPath;

    public ImageContent() {
        super(ContentType.image);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setLocalThumbnailPath(String localThumbnailPath) {
        this.localThumbnailPath = localThumbnailPath;
    }
}
