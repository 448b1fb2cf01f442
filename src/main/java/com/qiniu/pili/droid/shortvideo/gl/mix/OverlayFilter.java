package com.qiniu.pili.droid.shortvideo.gl.mix;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

/**
 * Draws one texture (another video's frame, or a bitmap uploaded in init) over a target texture.
 * The overlay has its own size in frame pixels and a position given as fractions of the frame
 * (left edge from the left, bottom edge from the bottom). Coordinates are frame units, x in
 * [-aspect, aspect] and y in [-1, 1] with y growing towards the frame's bottom, so positionY is
 * 1 - 2 * bottom; subclasses may move it by translating {@link #matrix} in updateMatrix().
 */
@TargetApi(18)
public class OverlayFilter extends FramebufferFilter {

    /**
     * Orthographic projection of the frame; rebuilt only when matrixDirty is set.
     */
    protected float[] matrix = new float[16];
    protected float positionX;
    protected float positionY;

    private final int overlayWidth;
    private final int overlayHeight;
    private Bitmap bitmap;
    private int bitmapTexture;
    private float left;
    private float bottom;
    private boolean blendEnabled;
    private boolean scaleEnabled;
    /**
     * Starts true so the first draw builds the matrix.
     */
    private boolean matrixDirty = true;

    public OverlayFilter(int width, int height) {
        this.overlayWidth = width;
        this.overlayHeight = height;
    }

    public OverlayFilter(Bitmap bitmap) {
        // The bitmap's pixel size becomes the overlay size.
        this(bitmap.getWidth(), bitmap.getHeight());
        this.bitmap = bitmap;
    }

    public void setPosition(float left, float bottom) {
        this.left = left;
        this.bottom = bottom;
        // Uses the current aspect; onSizeChanged places again, so a position set before the size
        // is known is corrected then.
        place();
    }

    public void setBlendEnabled(boolean enabled) {
        this.blendEnabled = enabled;
    }

    /**
     * True draws the overlay at its own size; false stretches it over the whole frame.
     */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    @Override
    public boolean init() {
        boolean ok = super.init();
        // A texture is made only for the bitmap constructor; otherwise callers pass their own
        // overlay texture to drawOverlay. This must run with the GL context current.
        if (bitmap != null) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            bitmapTexture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        return ok;
    }

    @Override
    public boolean onSizeChanged(int width, int height) {
        boolean ok = super.onSizeChanged(width, height);
        // Position depends on aspect, so it is recomputed along with the matrix.
        place();
        matrixDirty = true;
        return ok;
    }

    @Override
    public void release() {
        super.release();
        // 0 means no texture, so calling release again deletes nothing.
        if (bitmapTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{bitmapTexture}, 0);
            bitmapTexture = 0;
        }
    }

    @Override
    protected float[] getVertexCoords() {
        float aspect = aspect();
        // Frame height spans 2 units. For a 1280x720 frame and a 360x180 overlay: aspect ≈ 1.778,
        // quadWidth = 720/720 = 1.0 and quadHeight = 360/720 = 0.5.
        float quadWidth = scaleEnabled ? 2f * overlayWidth / height : 2f * aspect;
        float quadHeight = scaleEnabled ? 2f * overlayHeight / height : 2f;
        float x0 = scaleEnabled ? positionX : -aspect;
        float y0 = scaleEnabled ? positionY : 1f;
        // The order matches RenderFilter's TEXTURE_COORDS: corner (x0, y0) takes texture
        // coordinate (0, 0).
        return new float[]{x0, y0, x0 + quadWidth, y0, x0, y0 - quadHeight, x0 + quadWidth, y0 - quadHeight};
    }

    /**
     * Sets the frame projection when the frame size changed; otherwise leaves the matrix as it is.
     */
    protected void updateMatrix() {
        // orthoM overwrites the whole matrix, so a subclass must translate it after calling this.
        if (matrixDirty) {
            float aspect = aspect();
            Matrix.orthoM(matrix, 0, -aspect, aspect, -1f, 1f, -1f, 1f);
            matrixDirty = false;
        }
    }

    /**
     * Draws the bitmap given at construction over the texture.
     */
    public int drawOverlay(int texture) {
        // bitmapTexture is 0 unless the bitmap constructor was used and init ran.
        return drawOverlay(texture, bitmapTexture, false);
    }

    /**
     * Draws the overlay texture over the target texture, clearing the target first if asked, and
     * returns the target.
     */
    public int drawOverlay(int targetTexture, int overlayTexture, boolean clear) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // Attaching the target as the color buffer makes render draw into targetTexture.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, targetTexture, 0);
        if (clear) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        if (blendEnabled) {
            // Standard alpha blending over what the target already holds; it is turned off after
            // the draw so later draws are not blended.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        updateMatrix();
        render(overlayTexture, matrix);
        if (blendEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // Unbinds so later draws go to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return targetTexture;
    }

    private float aspect() {
        // height is 0 before the first onSizeChanged; using 1 avoids an infinite or NaN aspect.
        return height == 0 ? 1f : (float) width / height;
    }

    private void place() {
        // With left 0.25 and aspect 16/9: (0.5 - 1) * 1.778 ≈ -0.889. left 0 gives -aspect, the
        // left edge, and bottom 0 gives 1.
        positionX = (2f * left - 1f) * aspect();
        positionY = 1f - 2f * bottom;
    }
}
