/*
 * Renders a source texture into an offscreen texture through a framebuffer object and returns that
 * texture's id, so a later stage can sample the result. init creates the framebuffer,
 * onSizeChanged replaces the target texture at the new size, draw renders into it, and release
 * deletes both. onSizeChanged must run before draw, since the target texture id stays 0 until
 * then.
 */
package com.qiniu.pili.droid.shortvideo.gl.mix;

import android.annotation.TargetApi;
import android.opengl.GLES20;

import com.qiniu.pili.droid.shortvideo.util.GlUtils;

@TargetApi(18)
public class FramebufferFilter extends RenderFilter {
    protected int framebuffer;
    protected int texture;

    private void deleteTexture() {
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = 0;
        }
    }

    private void createFramebuffer() {
        framebuffer = GlUtils.createFramebuffer();
    }

    private boolean createTexture(int width, int height) {
        texture = GlUtils.createTexture(null, width, height, GLES20.GL_RGBA);
        return true;
    }

    /**
     * Attaches dst to the shared framebuffer, clears it, renders the source into it, then unbinds;
     * returning dst unchanged lets callers chain the result into another draw.
     */
    public int drawToTexture(int textureId, float[] matrix, int dst) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, dst, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        render(textureId, matrix);
        // Restoring framebuffer 0 keeps any later drawing from landing in dst.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return dst;
    }

    public int draw(int textureId) {
        return draw(textureId, null);
    }

    public int draw(int textureId, float[] matrix) {
        return drawToTexture(textureId, matrix, texture);
    }

    @Override
    public boolean init() {
        createFramebuffer();
        return super.init();
    }

    @Override
    public void release() {
        super.release();
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = 0;
        }
        deleteTexture();
    }

    @Override
    public boolean onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Deleting first keeps repeated resizes from piling up unused textures.
        deleteTexture();
        return createTexture(width, height);
    }
}
