/*
 * Composites a camera texture and a sample texture into this filter's offscreen texture, each
 * through its own overlay filter placed at the rectangle the mix setting gives. setMixSetting and
 * onSizeChanged must come before init, which reads the setting and frame size. mix draws the
 * camera first and the sample over it, returning the combined texture.
 */
package com.qiniu.pili.droid.shortvideo.gl.mix;

import android.graphics.Rect;

import com.qiniu.pili.droid.shortvideo.PLVideoMixSetting;

public class VideoMixFilter extends FramebufferFilter {

    private PLVideoMixSetting mixSetting;
    private int frameWidth;
    private int frameHeight;
    private OverlayFilter cameraFilter;
    private OverlayFilter sampleFilter;

    public void setMixSetting(PLVideoMixSetting mixSetting) {
        this.mixSetting = mixSetting;
    }

    @Override
    public boolean init() {
        Rect camera = mixSetting.getCameraVideoRect();
        cameraFilter = new OverlayFilter(camera.width(), camera.height());
        // Turns the pixel rectangle into frame fractions measured from the bottom-left: in a
        // 720x1280 frame, left 360 and bottom 640 give 0.5 and 0.5.
        cameraFilter.setPosition(((float) camera.left) / frameWidth, ((float) (frameHeight - camera.bottom)) / frameHeight);
        cameraFilter.setBlendEnabled(true);
        cameraFilter.setAlpha(1.0f);
        cameraFilter.setScaleEnabled(true);
        // Each overlay is sized to the whole output frame, not to its own rectangle.
        cameraFilter.onSizeChanged(frameWidth, frameHeight);
        cameraFilter.init();

        Rect sample = mixSetting.getSampleVideoRect();
        sampleFilter = new OverlayFilter(sample.width(), sample.height());
        sampleFilter.setPosition(((float) sample.left) / frameWidth, ((float) (frameHeight - sample.bottom)) / frameHeight);
        sampleFilter.setBlendEnabled(true);
        sampleFilter.setAlpha(1.0f);
        sampleFilter.setScaleEnabled(true);
        sampleFilter.onSizeChanged(frameWidth, frameHeight);
        sampleFilter.init();
        return true;
    }

    @Override
    public void release() {
        sampleFilter.release();
        cameraFilter.release();
        super.release();
    }

    public int mix(int cameraTexture, int sampleTexture) {
        // The first draw targets this filter's texture; its returned id feeds the second draw so
        // the sample lands on top of the camera.
        int texture = cameraFilter.drawOverlay(this.texture, cameraTexture, true);  // camera texture on the bottom
        return sampleFilter.drawOverlay(texture, sampleTexture, false);   // sample texture on the top
    }

    @Override
    public boolean onSizeChanged(int width, int height) {
        // Stored before the parent resize so a following init can place the overlays.
        frameWidth = width;
        frameHeight = height;
        return super.onSizeChanged(width, height);
    }
}
