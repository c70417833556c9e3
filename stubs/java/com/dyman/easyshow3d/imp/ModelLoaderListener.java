// Stand-in for the easyshow3d model loading listener (the 3D library is not served).
package com.dyman.easyshow3d.imp;

import com.dyman.easyshow3d.bean.ModelObject;

/**
 * Progress of ModelFactory.decodeFile, called on the main thread.
 */
public interface ModelLoaderListener {

    void loadBegin();

    /** @param progress share of the file read, 0 to 1 */
    void loadedUpdate(float progress);

    void loadedFinish(ModelObject modelObject);

    void loaderCancel();

    /** The file is missing, unreadable or holds no vertices. */
    void loaderFailure();
}
