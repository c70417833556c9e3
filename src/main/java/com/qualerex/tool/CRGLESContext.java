/*
 * Builds an OpenGL ES 2 rendering target on a SurfaceTexture. The static factory initializes the
 * default EGL display, picks an RGBA 8888 config, creates a context and a window surface, and
 * returns null after logging the EGL error at the first step that fails. The instance keeps those
 * three handles together. A caller makes it current on its drawing thread, draws, swaps buffers to
 * post the frame to the SurfaceTexture, and finally releases it.
 */
package com.qualerex.tool;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * An OpenGL ES 2 context with a window surface on a SurfaceTexture.
 */
public class CRGLESContext {
    private final EGLDisplay mDisplay;
    private final EGLContext mContext;
    private final EGLSurface mSurface;

    private CRGLESContext(EGLDisplay display, EGLContext context, EGLSurface surface) {
        mDisplay = display;
        mContext = context;
        mSurface = surface;
    }

    /**
     * null when EGL cannot make the context or the surface.
     */
    public static CRGLESContext createGLContext(SurfaceTexture surfaceTexture) {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major and minor EGL version into version[0] and version[1];
        // neither is used afterwards.
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            CRLog.w("createGLContext eglInitialize fail:" + EGL14.eglGetError());
            return null;
        }
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // At most one matching config is asked for; a count of zero means the device has none with
        // 8-bit RGBA for ES 2.
        if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            CRLog.w("createGLContext eglChooseConfig fail:" + EGL14.eglGetError());
            return null;
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // EGL_NO_CONTEXT as the share context, so no textures or buffers are shared with another
        // context.
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            CRLog.w("createGLContext eglCreateContext fail:" + EGL14.eglGetError());
            return null;
        }
        EGLSurface surface = EGL14.eglCreateWindowSurface(display, configs[0], surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
        if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
            CRLog.w("createGLContext eglCreateWindowSurface fail:" + EGL14.eglGetError());
            // Only the context has been made at this point, so it is destroyed before returning
            // null.
            EGL14.eglDestroyContext(display, context);
            return null;
        }
        return new CRGLESContext(display, context, surface);
    }

    /**
     * Makes the context current on the calling thread; from names the caller in the log.
     */
    public boolean makeCurrent(String from) {
        if (!EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext)) {
            CRLog.w(from + " eglMakeCurrent fail:" + EGL14.eglGetError());
            return false;
        }
        return true;
    }

    public void swapBuffers() {
        EGL14.eglSwapBuffers(mDisplay, mSurface);
    }

    public void release() {
        // Unbinds first, because EGL postpones destroying a surface or context that is still
        // current on a thread.
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(mDisplay, mSurface);
        EGL14.eglDestroyContext(mDisplay, mContext);
    }
}
