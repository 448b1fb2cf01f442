/*
 * Owns one GL program, built from the two shaders in init(), which must run on a thread with a
 * current GL context before render. onSizeChanged supplies the viewport size, and subclasses
 * change the quad by overriding getVertexCoords, which render reads on every call. render sets all
 * uniforms and attributes, draws, then unbinds the texture and program. release deletes the
 * program and resets it to 0.
 */
package com.qiniu.pili.droid.shortvideo.gl.mix;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture over a quad with a 4x4 matrix and an alpha, into whatever framebuffer is
 * bound, with the viewport set to the size given in onSizeChanged.
 */
@TargetApi(18)
public class RenderFilter {

    /**
     * Full-frame quad in clip space, ordered for a triangle strip: bottom-left, bottom-right,
     * top-left, top-right.
     */
    private static final float[] VERTEX_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Same corner order as the vertices, so texture (0,0) lands on the bottom-left vertex with no
     * flip.
     */
    private static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * Sent to the shader when render gets a null matrix; filled once by the static block below.
     */
    private static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 u_matrix;\n"
                    + "attribute vec4 a_position;\n"
                    + "attribute vec2 a_texCoord;\n"
                    + "varying vec2 v_texCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = u_matrix * a_position;\n"
                    + "    v_texCoord = a_texCoord;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D u_texture;\n"
                    + "uniform float u_alpha;\n"
                    + "varying vec2 v_texCoord;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(u_texture, v_texCoord);\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a * u_alpha);\n"
                    + "}\n";

    protected int width;
    protected int height;
    /**
     * Multiplies the sampled alpha in the fragment shader, e.g. 0.5 turns an opaque texel's alpha
     * of 1 into 0.5.
     */
    protected float alpha = 1.0f;

    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int matrixHandle;
    private int textureHandle;
    private int alphaHandle;
    /**
     * Texture coordinates never change, so one direct buffer serves every draw; vertex coordinates
     * are rebuilt each render because subclasses may compute them anew.
     */
    private final FloatBuffer texCoordBuffer = toBuffer(TEXTURE_COORDS);

    protected float[] getVertexCoords() {
        return VERTEX_COORDS;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean init() {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Deleting attached shaders only flags them; GL frees them when the program that holds
        // them is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // A failed link deletes the program and leaves it at 0, so release then has nothing to
        // delete.
        if (linked[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            program = 0;
            return false;
        }
        positionHandle = GLES20.glGetAttribLocation(program, "a_position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        matrixHandle = GLES20.glGetUniformLocation(program, "u_matrix");
        textureHandle = GLES20.glGetUniformLocation(program, "u_texture");
        alphaHandle = GLES20.glGetUniformLocation(program, "u_alpha");
        return true;
    }

    /**
     * Only stores the size; render applies it as the viewport on each call.
     */
    public boolean onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        return true;
    }

    /**
     * Draws the texture; a null matrix means identity.
     */
    public void render(int textureId, float[] matrix) {
        // Covers width by height from the origin, so with a 0 size before onSizeChanged nothing is
        // drawn.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glUniform1f(alphaHandle, alpha);
        // false means no transpose: the matrix is read column-major, the layout
        // android.opengl.Matrix produces.
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix != null ? matrix : IDENTITY, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Two floats per vertex; a new direct buffer is allocated from getVertexCoords on every
        // draw.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, toBuffer(getVertexCoords()));
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        // Four vertices as a strip make two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * Returns the shader id without reading its compile status, so a compile error shows up in
     * init as a link failure.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer toBuffer(float[] values) {
        // Four bytes per float in native byte order, as GL reads client arrays; the position is
        // reset to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
