// Stand-in for the easyshow3d model view (the 3D library is not served): a GLSurfaceView that
// keeps the model, scale and rotation but renders nothing.
package com.dyman.easyshow3d.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dyman.easyshow3d.bean.ModelObject;

/**
 * Shows a ModelObject. No renderer is set, so no GL thread runs; the view stays blank.
 */
public class ShowModelView extends GLSurfaceView {

    /** rotate() directions. */
    private static final int ROTATE_LEFT = 10010;
    private static final int ROTATE_RIGHT = 10011;
    private static final int ROTATE_UP = 10012;
    private static final int ROTATE_DOWN = 10013;

    /** Degrees per rotate() call. */
    private static final float ROTATE_STEP = 15f;
    /** Scale change per scaleLarge()/scaleSmall() call. */
    private static final float SCALE_STEP = 0.25f;

    private ModelObject modelObject;
    private float scaleRate = 1f;
    private float rotateX;
    private float rotateY;

    public ShowModelView(Context context) {
        this(context, null);
    }

    public ShowModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a renderer GLSurfaceView has no GL thread to pass the surface events to.
        getHolder().removeCallback(this);
    }

    public void setModelObject(ModelObject modelObject) {
        this.modelObject = modelObject;
        scaleRate = 1f;
        rotateX = 0f;
        rotateY = 0f;
    }

    /** @param direction 10010 left, 10011 right, 10012 up, 10013 down */
    public void rotate(int direction) {
        switch (direction) {
            case ROTATE_LEFT:
                rotateY -= ROTATE_STEP;
                break;
            case ROTATE_RIGHT:
                rotateY += ROTATE_STEP;
                break;
            case ROTATE_UP:
                rotateX -= ROTATE_STEP;
                break;
            case ROTATE_DOWN:
                rotateX += ROTATE_STEP;
                break;
        }
    }

    /** Current scale; 1 when a model is set. */
    public float getCurrentScaleRate() {
        return scaleRate;
    }

    public void scaleLarge() {
        scaleRate += SCALE_STEP;
    }

    public void scaleSmall() {
        scaleRate -= SCALE_STEP;
    }
}
