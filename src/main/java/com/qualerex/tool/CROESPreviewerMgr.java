package com.qualerex.tool;

/**
 * Looks up the previewer drawing into an OES texture. No previewer is ever created here.
 */
public class CROESPreviewerMgr {
    private static CROESPreviewerMgr mInstance = null;

    public static synchronized CROESPreviewerMgr getInstance() {
        if (mInstance == null) {
            mInstance = new CROESPreviewerMgr();
        }
        return mInstance;
    }

    /**
     * Always null: this app creates no previewer, so none draws into any texture.
     */
    public CROESPreviewer getPreviewer(int textureID) {
        return null;
    }
}
