package com.qualerex.tool;

import java.util.HashMap;

/**
 * The previewers by the id of their OES texture.
 */
public class CROESPreviewerMgr {
    private static CROESPreviewerMgr mInstance = null;

    private final HashMap<Integer, CROESPreviewer> mPreviewers = new HashMap<>();

    public static synchronized CROESPreviewerMgr getInstance() {
        if (mInstance == null) {
            mInstance = new CROESPreviewerMgr();
        }
        return mInstance;
    }

    /**
     * null when no previewer draws into that texture.
     */
    public synchronized CROESPreviewer getPreviewer(int textureID) {
        return mPreviewers.get(textureID);
    }

    synchronized void addPreviewer(int textureID, CROESPreviewer previewer) {
        mPreviewers.put(textureID, previewer);
    }
}
