package com.rennonix.qiniuyun.widget;

import android.content.Context;
import android.view.TextureView;

/**
 * The surface HaiVideoPlayer renders into. It keeps the video size it is given and measures itself
 * to show the whole frame at that aspect; a MATCH_PARENT side fills the space it gets.
 */
public class HaiTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public HaiTextureView(Context context) {
        super(context);
    }

    public void adaptVideoSize(int width, int height) {
        // Layout is requested only when the size actually changes.
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no video size yet, the size comes from the spec alone, which is 0 when the spec is
        // unspecified.
        int width = getDefaultSize(Math.max(videoWidth, 0), widthMeasureSpec);
        int height = getDefaultSize(Math.max(videoHeight, 0), heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Fit inside: the side that would overflow is shrunk to keep the video's aspect.
            if (videoWidth * height > width * videoHeight) {
                // Example: 1080x1920 of space and a 1920x1080 video gives 1920*1920 > 1080*1080,
                // so the height becomes 1080*1080/1920 = 607.
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
