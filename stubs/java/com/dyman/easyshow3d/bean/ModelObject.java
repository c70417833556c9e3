// Stand-in for the easyshow3d model (the 3D library is not served): what was read from the
// model file, without the geometry itself.
package com.dyman.easyshow3d.bean;

/**
 * A model read by ModelFactory.decodeFile.
 */
public class ModelObject {

    public final String filePath;
    public final int vertexCount;
    public final int faceCount;

    public ModelObject(String filePath, int vertexCount, int faceCount) {
        this.filePath = filePath;
        this.vertexCount = vertexCount;
        this.faceCount = faceCount;
    }
}
