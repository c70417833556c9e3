package com.qualerex.tool;

/**
 * Camera preview drawn into an external OES texture. Drawing from that texture must not overlap
 * its update, so both run under the previewer's texture lock.
 */
public class CROESPreviewer {
    private final Object mTextureLock = new Object();

    public void runInTextureLock(Runnable runnable) {
        synchronized (mTextureLock) {
            runnable.run();
        }
    }
}
