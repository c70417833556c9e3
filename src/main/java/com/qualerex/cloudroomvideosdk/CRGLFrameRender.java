/*
 * Draws frames onto a SurfaceTexture through an EGL context that it creates on the first frame and
 * owns afterwards. onFrame sets up the context and program, makes the context current and hands
 * the frame to the CRGLProgram. requestRender then clears to the background colour, lets the
 * program draw and swaps buffers. When the context cannot be made current it is released, so the
 * next frame builds a new one.
 */
package com.qualerex.cloudroomvideosdk;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.tool.CRLog;
import com.qualerex.tool.CRGLESContext;

class CRGLFrameRender extends CRGLBaseRender {
    private static final String TAG = "CRGLFrameRender";

    private CRGLProgram mGLProgram = null;
    private CRGLESContext mGLESContext = null;

    //构造
    public CRGLFrameRender(CRGLProgram glProgram, int bgColor) {
        mGLProgram = glProgram;
        setBGColor(bgColor);
    }

    //更新Log Tag
    @Override
    void updateLogTag(String strTag) {
        // Passes the tag on to the program too, so both log under the same prefix.
        super.updateLogTag(strTag);
        if (mGLProgram != null) {
            mGLProgram.updateLogTag(strTag);
        }
    }

    //初始化操作
    private boolean initGLESContext(SurfaceTexture surfaceTexture) {
        // Set-up runs once per context; later frames reuse it until destoryGLESContext sets it to
        // null.
        if (mGLESContext != null) {
            return true;
        }

        mGLESContext = CRGLESContext.createGLContext(surfaceTexture);
        if (mGLESContext == null) {
            CRLog.w("initGLESContext fail");
            return false;
        }

        // The program's GL objects are created only after a context exists.
        mGLProgram.initProgram();
        return true;
    }

    //销毁操作
    private void destoryGLESContext() {
        if (mGLESContext != null) {
            mGLESContext.release();
            mGLESContext = null;
        }
        if (mGLProgram != null) {
            mGLProgram.uninitProgram();
        }
    }

    //刷新画面
    @Override
    protected void onFrame(RawFrame frame, SurfaceTexture surfaceTexture) {
        if (!initGLESContext(surfaceTexture)) {
            destoryGLESContext();
            return;
        }

        if (mGLProgram == null) {
            return;
        }

        if (mGLESContext == null) {
            return;
        }

        try {
            if (mGLESContext.makeCurrent("onFrame")) {
                mGLProgram.updateFrame(frame);
            } else {
                // An unusable context is dropped here so that the next onFrame call creates a
                // fresh one.
                destoryGLESContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //销毁Render
    @Override
    protected void destroyRender() {
        destoryGLESContext();
    }

    //刷新显示
    @Override
    protected final void requestRender() {
        try {
            if (mGLESContext == null) {
                return;
            }
            if (!mGLESContext.makeCurrent("requestRender")) {
                return;
            }

            // The viewport follows the size stored by onSurfaceChanged; the clear fills any area
            // the program does not cover with the background colour.
            GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
            GLES20.glClearColor(mBGColorRed, mBGColorGreen, mBGColorBlue, mBGColorAlpha);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            if (mGLProgram != null) {
                mGLProgram.drawFrame();
            }
            // Nothing drawn appears on the surface until this swap.
            mGLESContext.swapBuffers();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
