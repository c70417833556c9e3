/*
 * Base class for the GL programs that draw video frames. It holds shader and texture handles plus
 * two direct buffers describing a full-screen quad. It offers helpers to compile and link shaders,
 * upload a 2D texture, reposition the quad and drain GL errors. Subclasses implement initProgram,
 * updateFrame, drawFrame and uninitProgram, and call release to free what this class tracks; every
 * GL call here needs a current context.
 */
package com.qualerex.cloudroomvideosdk;

import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.cloudroomvideosdk.model.VIDEO_FORMAT;
import com.qualerex.tool.CRLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

abstract class CRGLProgram {
    private static final String CLASS_NAME = "CRGLProgram";

    protected static final int NULL_VALUE = -1;
    /**
     * 0 is what glCreateProgram returns on failure, while NULL_VALUE (-1) marks other handles not
     * yet created.
     */
    protected static final int NULL_PROGROM = 0;
    protected String TAG = CLASS_NAME;

    protected static final int COORDS_PER_VERTEX = 2;
    protected final int VERTEX_STRIDE = COORDS_PER_VERTEX * 4;

    protected boolean mHasInit = false;
    protected int mPositionHandle = NULL_VALUE;
    protected int mCoordHandle = NULL_VALUE;
    protected int mVertexShader = NULL_VALUE;
    protected int mPixelShader = NULL_VALUE;
    protected int[] mTextureIds = null;
    protected ByteBuffer mCoordBuffer = null;
    protected ByteBuffer mVerticeBuffer = null;

    /**
     * Quad in triangle-strip order (bottom-left, bottom-right, top-left, top-right), the same
     * order setCoordinates writes.
     */
    private static final float DEFAULT_VERTEX_VERTICES[] = {
            -1.0f, -1.0f,  //0  bot left
            1.0f, -1.0f,  //1  bot right
            -1.0f,  1.0f,  //2  top left
            1.0f,  1.0f}; //3  top right

    /**
     * Texture coordinates with t flipped: the quad's top edge samples t = 0, which is the first
     * row of uploaded image data.
     */
    private static final float DEFAULT_TEXTURE_VERTICES[] = {
            0.0f, 1.0f, // bot left
            1.0f, 1.0f, // bot right
            0.0f, 0.0f, // top left
            1.0f, 0.0f}; // top right

    CRGLProgram() {
        // Only the constructor fills these buffers; release sets them to null.
        mVerticeBuffer = createDirectBuffer(DEFAULT_VERTEX_VERTICES);
        mCoordBuffer = createDirectBuffer(DEFAULT_TEXTURE_VERTICES);
    }

    //更新Log Tag
    void updateLogTag(String strTag) {
        TAG = String.format("%s-Program", strTag);
    }

    protected boolean checkGlError(String op) {
        boolean hadError = false;
        int error;
        // glGetError reports one flag per call, so this loops until GL_NO_ERROR to log and clear
        // every pending error. It returns true if any error was found.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            CRLog.i("%s:checkGlError option:%s glError:%d ErrorString:%s",TAG,op,error,GLUtils.getEGLErrorString(error));
            hadError = true;
        }
        return hadError;
    }

    /**
     * Compiles both shaders into mVertexShader and mPixelShader, links them and returns the
     * program name. Returns 0 if glCreateProgram failed or linking failed; a failed program is
     * deleted, while the shaders are kept for release.
     */
    protected int createProgram(String vertexSource, String fragmentSource) {
        int program = 0;

        //创建顶点shader
        mVertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        //创建色彩shader
        mPixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        //创建GLProgram
        program = GLES20.glCreateProgram();
        if (program != 0) {
            //添加vertex Shader
            GLES20.glAttachShader(program, mVertexShader);
            checkGlError("glAttachShader");
            //添加Pixel Shader
            GLES20.glAttachShader(program, mPixelShader);
            checkGlError("glAttachShader");
            //链接Program和shader
            GLES20.glLinkProgram(program);

            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "Could not link program: ", null);
                Log.e(TAG, GLES20.glGetProgramInfoLog(program), null);
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }

        return program;
    }

    protected static ByteBuffer createDirectBuffer(float[] fCoords) {
        // 4 bytes per float in native order, so GL reads the floats correctly; the position is
        // reset to 0 because GL reads from the buffer's position.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(fCoords.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBuffer.asFloatBuffer().put(fCoords);
        byteBuffer.position(0);
        return byteBuffer;
    }

    /**
     * Returns the shader name, or 0 when creation or compilation fails; a failed shader is deleted
     * after its info log is written.
     */
    protected int loadShader(int shaderType, String shaderCode) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Log.e(TAG, "Could not compile shader " + shaderType + ":", null);
                Log.e(TAG, GLES20.glGetShaderInfoLog(shader), null);
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * index goes straight to glActiveTexture, so it must be a unit constant such as GL_TEXTURE0 +
     * n, not a plain 0-based number. The upload takes width x height pixels of unsigned bytes,
     * with the same internal and source format.
     */
    protected void updateTexture(int index, int textureId, Buffer buffer, int glFormat, int width, int height) {
        try {
            if (buffer != null) {
                buffer.position(0);
            }

            //激活索引为index的纹理单元
            GLES20.glActiveTexture(index);
            //将索引为textureId的纹理绑定到GL_TEXTURE_2D
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            // On a GL error the method returns early, skipping the upload or the filter and wrap
            // settings.
            if (checkGlError("glBindTexture")) {
                return;
            }

            //纹理绑定，width,height为纹理的宽度和高度
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, glFormat, width, height, 0, glFormat, GLES20.GL_UNSIGNED_BYTE, buffer);
            if (checkGlError("glTexImage2D")) {
                return;
            }

            //GL_NEAREST: 使用纹理中坐标最接近的一个像素的颜色作为需要绘制的像素颜色。
            //GL_LINEAR: 使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色。
            //GL_TEXTURE_MIN_FILTER 纹理 使用缩小(较小物体)
            //GL_TEXTURE_MAG_FILTER 纹理 使用放大(较大物体)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

            //texture在横竖方向的包裹模式(超出的包裹模式有纹理平铺和边界拉伸)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        } catch (Exception e) {
        }

    }

    /**
     * Overwrites the four positions of the triangle-strip quad: bottom-left (xAngle, yAngle),
     * bottom-right (zAngle, yAngle), top-left (xAngle, scale), top-right (zAngle, scale). Example:
     * (-1, -1, 1, 1) restores the default full-screen quad, while (-0.5, -1, 0.5, 1) narrows it to
     * the middle half of the width.
     */
    protected void setCoordinates(float xAngle, float yAngle, float zAngle, float scale) {
        FloatBuffer bf = mVerticeBuffer.asFloatBuffer();
        bf.put(0, xAngle);
        bf.put(1, yAngle);
        bf.put(2, zAngle);
        bf.put(3, yAngle);
        bf.put(4, xAngle);
        bf.put(5, scale);
        bf.put(6, zAngle);
        bf.put(7, scale);
        mVerticeBuffer.position(0);
    }

    protected void clearTextures() {
        // Textures are deleted in one call and the array is dropped, so a second call does
        // nothing.
        if (mTextureIds != null) {
            GLES20.glDeleteTextures(mTextureIds.length, mTextureIds, 0);
        }
        mTextureIds = null;
    }

    protected abstract VIDEO_FORMAT getFormat();

    protected abstract boolean initProgram();

    protected abstract void updateFrame(RawFrame frame);

    protected abstract void drawFrame();

    protected abstract void uninitProgram();

    //释放数据
    protected void release() {
        clearTextures();

        //mVertexShader Handle
        if (mVertexShader >= 0) {
            GLES20.glDeleteShader(mVertexShader);
            mVertexShader = NULL_VALUE;
        }

        //mPixelShader Handle
        if (mPixelShader >= 0) {
            GLES20.glDeleteShader(mPixelShader);
            mPixelShader = NULL_VALUE;
        }

        //mCoordBuffer
        if (mCoordBuffer != null) {
            mCoordBuffer.clear();
            mCoordBuffer = null;
        }

        //mVerticeBuffer
        if (mVerticeBuffer != null) {
            mVerticeBuffer.clear();
            mVerticeBuffer = null;
        }
    }

}
