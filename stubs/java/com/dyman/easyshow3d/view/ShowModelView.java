// Stand-in for the easyshow3d model view (the 3D library is not served): a GLSurfaceView that
// keeps the scale but renders nothing.
package com.dyman.easyshow3d.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dyman.easyshow3d.bean.ModelObject;

/**
 * Shows a ModelObject. No renderer is set, so no GL thread runs; the view stays blank.
 */
public class ShowModelView extends GLSurfaceView {

    /** Scale change per scaleLarge()/scaleSmall() call. */
    private static final float SCALE_STEP = 0.25f;

    private float scaleRate = 1f;

    public ShowModelView(Context context) {
        this(context, null);
    }

    public ShowModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a renderer GLSurfaceView has no GL thread to pass the surface events to.
        getHolder().removeCallback(this);
    }

    public void setModelObject(ModelObject modelObject) {
        scaleRate = 1f;
    }

    /**
     * Nothing is rendered, so nothing turns.
     *
     * @param direction 10010 left, 10011 right, 10012 up, 10013 down
     */
    public void rotate(int direction) {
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
