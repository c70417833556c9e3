/*
 * Draws an external OES texture onto a full-screen quad. updateFrame decodes each frame's data
 * into a texture ID plus a 4x4 texture transform, and looks up the matching CROESPreviewer when
 * the ID changes. drawFrame then binds that texture, maps the quad's texture coordinates through
 * the transform and issues the draw inside the previewer's runInTextureLock. initProgram must run
 * with a GL context current before drawing; uninitProgram undoes it.
 */
package com.qualerex.cloudroomvideosdk;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.cloudroomvideosdk.model.VIDEO_FORMAT;
import com.qualerex.tool.CROESPreviewer;
import com.qualerex.tool.CROESPreviewerMgr;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

final class CRGLOESProgram extends CRGLProgram {

    private final String vertexShaderCode = "attribute vec4 vPosition;"
            + "attribute vec2 inputTextureCoordinate;"
            + "varying vec2 textureCoordinate;"
            + "void main()"
            + "{"
            + "gl_Position = vPosition;"
            + "textureCoordinate = inputTextureCoordinate;"
            + "}";
    /**
     * Sampling an external texture needs the OES extension and the samplerExternalOES type instead
     * of sampler2D.
     */
    private final String fragmentShaderCode = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES s_texture;\n"
            + "void main() {"
            + "  gl_FragColor = texture2D( s_texture, textureCoordinate );\n"
            + "}";

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureVerticesBuffer;
    private ShortBuffer drawListBuffer;
    private int mPositionHandle;
    private int mProgram;
    private int mTextureCoordHandle;

    /**
     * Column-major 4x4 matrix refilled from each frame; its 16 entries follow the texture ID in
     * frame.dat.
     */
    private float[] videoTextureTransform = new float[16];

    /**
     * Clip-space corners in counter-clockwise order, indexed by drawOrder.
     */
    static float squareCoords[] = {
            -1.0f, -1.0f,  //0  bot left
            1.0f, -1.0f,  //1  bot right
            1.0f,  1.0f,  //2  top right
            -1.0f,  1.0f}; //3  top Left

    static float textureVertices[] = {
            0.0f, 0.0f, // bot left
            1.0f, 0.0f, // bot right
            1.0f, 1.0f, // top right
            0.0f, 1.0f}; // top left

    /**
     * Two triangles, 0-1-2 and 0-2-3, that together cover the quad.
     */
    private short drawOrder[] = {0, 1, 2, 0, 2, 3}; // order to draw vertices
    // number of coordinates per vertex in this array
    private static final int COORDS_PER_VERTEX = 2;
    /**
     * 8 bytes per vertex: two floats of 4 bytes each.
     */
    private static final int VERTEX_STRIDE = COORDS_PER_VERTEX * 4;

    /**
     * Texture name from the latest frame; 0 or less means no frame yet, and drawFrame then draws
     * nothing.
     */
    private int oesTextureID = 0;
    private CROESPreviewer oesPreviewer = null;

    //构造
    CRGLOESProgram() {

    }

    @Override
    protected boolean initProgram() {
        // initialize vertexBuffer FloatBuffer for vertex coordinates
        ByteBuffer byteBufferPos = ByteBuffer.allocateDirect(squareCoords.length * 4);
        byteBufferPos.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBufferPos.asFloatBuffer();
        vertexBuffer.put(squareCoords);
        vertexBuffer.position(0);

        // initialize vertexByteBuffer short for draw order
        ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);

        // initialize byteBuffer for the draw coordinates
        ByteBuffer bb = ByteBuffer.allocateDirect(textureVertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        textureVerticesBuffer = bb.asFloatBuffer();
        textureVerticesBuffer.put(textureVertices);
        textureVerticesBuffer.position(0);

        // prepare shaders and OpenGL program
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES20.glCreateProgram();             // create empty OpenGL Program
        GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
        GLES20.glLinkProgram(mProgram);                  // creates OpenGL program executables

        // Lets uninitProgram release only once per initProgram call.
        mHasInit = true;
        return mHasInit;
    }

    @Override
    protected void uninitProgram() {
        if (!mHasInit) {
            return;
        }
        release();
        mHasInit = false;
    }

    //释放数据
    @Override
    protected void release() {
        super.release();
        if (mProgram == 0) {
            return;
        }

        GLES20.glDeleteProgram(mProgram);
        com.qualerex.tool.CRLog.i("glDeleteProgram:" + mProgram);
        mProgram = NULL_VALUE;

        oesPreviewer = null;
    }

    //绘制画面
    @Override
    protected void drawFrame() {
        if (oesTextureID <= 0) {
            return;
        }

        GLES20.glUseProgram(mProgram);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureID);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        int mTextureUniformHandle = GLES20.glGetUniformLocation(mProgram, "samplerExternalOES");
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, VERTEX_STRIDE, vertexBuffer);

        mTextureCoordHandle = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        // Texture coordinates are recomputed from the per-frame transform on every draw.
        if (videoTextureTransform != null) {
            vertexTextureCoord(mTextureCoordHandle, videoTextureTransform);
        } else {
            GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, textureVerticesBuffer);
        }
        GLES20.glUniformMatrix4fv(mTextureUniformHandle, 1, false, videoTextureTransform, 0);

        if (oesPreviewer != null) {
            // The draw call only happens through the previewer, so if no previewer was found the
            // frame is skipped even though the quad was set up.
            oesPreviewer.runInTextureLock(mDrawRun);
        }

        // Leaves the attribute arrays disabled and no program bound for other GL code using the
        // same context.
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordHandle);
        GLES20.glUseProgram(0);
    }

    private Runnable mDrawRun = new Runnable() {
        @Override
        public void run() {
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        }
    };

    /**
     * Reads the first 16 floats of matrix as a 4x4 transform, maps the four default texture
     * corners through it and points the given attribute at the result. Returns false if the buffer
     * holds fewer than 16 floats or any step throws.
     */
    public static boolean vertexTextureCoord(int mTextureCoordHandle, ByteBuffer matrix) {
        ByteBuffer byteBufferTextureCoord = ByteBuffer.allocateDirect(textureVertices.length * 4);
        byteBufferTextureCoord.order(ByteOrder.nativeOrder());
        FloatBuffer textureVerticesBuffer = byteBufferTextureCoord.asFloatBuffer();
        textureVerticesBuffer.put(textureVertices);
        textureVerticesBuffer.position(0);

        float[] fMatrix = new float[16];
        try {
            // The float view starts at the ByteBuffer's current position and uses its byte order.
            FloatBuffer fb = matrix.asFloatBuffer();
            fb.position(0);
            fb.get(fMatrix);

            textureVerticesBuffer.clear();
            textureVerticesBuffer.put(transformTextureCoordinates(textureVertices, fMatrix));
            textureVerticesBuffer.position(0);

            GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, textureVerticesBuffer);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same as the ByteBuffer overload, but with the matrix already given as floats; the result
     * buffer is freshly allocated on each call.
     */
    public static boolean vertexTextureCoord(int mTextureCoordHandle, float[] matrix) {
        ByteBuffer byteBufferTextureCoord = ByteBuffer.allocateDirect(textureVertices.length * 4);
        byteBufferTextureCoord.order(ByteOrder.nativeOrder());
        FloatBuffer textureVerticesBuffer = byteBufferTextureCoord.asFloatBuffer();
        textureVerticesBuffer.put(textureVertices);
        textureVerticesBuffer.position(0);

        try {
            textureVerticesBuffer.clear();
            textureVerticesBuffer.put(transformTextureCoordinates(textureVertices, matrix));
            textureVerticesBuffer.position(0);

            GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, textureVerticesBuffer);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Treats each (s, t) pair as the vector (s, t, 0, 1), multiplies it by the column-major matrix
     * and keeps x and y. Example: a vertical flip has m[5] = -1 and m[13] = 1, so (0, 0) becomes
     * (0, 1) and (0, 1) becomes (0, 0).
     */
    private static float[] transformTextureCoordinates(float[] coords, float[] matrix) {
        float[] result = new float[coords.length];
        float[] vecData = new float[4];
        float[] vecResult = new float[4];

        for (int i = 0; i < coords.length; i += 2) {
            vecData[0] = coords[i];
            vecData[1] = coords[i + 1];
            vecData[2] = 0;
            vecData[3] = 1;
            Matrix.multiplyMV(vecResult, 0, matrix, 0, vecData, 0);
            result[i] = vecResult[0];
            result[i + 1] = vecResult[1];
        }
        return result;
    }

    @Override
    protected VIDEO_FORMAT getFormat() {
        return VIDEO_FORMAT.VFMT_OESTEXTURE;
    }

    //更新帧数据
    @Override
    protected void updateFrame(RawFrame frame) {
        // A frame without data leaves the previous texture ID and transform in place.
        if (frame == null || frame.dat == null) {
            return;
        }

        try {
            int tmpTextureID = 0;
            // ByteBuffer.wrap uses big-endian order, so frame.dat must hold big-endian floats:
            // float 0 is the texture ID and floats 1–16 the transform, 68 bytes in all. A shorter
            // array throws before any field changes, and the exception is caught.
            FloatBuffer floF = ByteBuffer.wrap(frame.dat).asFloatBuffer();
            tmpTextureID = (int) floF.get(0);
            floF.position(1);
            floF.get(videoTextureTransform);

            // A null previewer also forces a lookup, so a texture that CROESPreviewerMgr does not
            // know yet is looked up again on every frame.
            if (oesTextureID != tmpTextureID || oesPreviewer==null) {
                oesTextureID = tmpTextureID;
                oesPreviewer = CROESPreviewerMgr.getInstance().getPreviewer(oesTextureID);
                com.qualerex.tool.CRLog.d(TAG + " updateFrame oesTextureID:" + oesTextureID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
