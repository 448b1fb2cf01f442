/*
 * Draws like its parent but with the flipped vertex set, then copies the offscreen texture back to
 * CPU memory as tightly packed RGBA bytes.
 */
package com.qiniu.pili.droid.shortvideo.gl.mix;

import android.opengl.GLES20;

import com.qiniu.pili.droid.shortvideo.util.GlUtils;

import java.nio.ByteBuffer;

public class PixelReadFilter extends FramebufferFilter {

    @Override
    protected float[] getVertexCoords() {
        return GlUtils.VERTEX_COORDS_FLIPPED;
    }

    public byte[] readPixels() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        // Four bytes per RGBA pixel, so a 720x1280 target needs 3,686,400 bytes; width and height
        // come from the last onSizeChanged.
        ByteBuffer buf = ByteBuffer.allocate(width * 4 * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return buf.array();
    }
}
