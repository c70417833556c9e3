// Stand-in for the TRS picture editor (the imaging library is not served): there is no editing
// screen, the picture comes back as it was given.
package me.kareluo.imaging;

import android.content.Context;
import android.graphics.Bitmap;

public class TRSPictureEditor {

    /** Editor style; not used, the stand-in has no screen to style. */
    public static void setStyle(int style) {
    }

    /**
     * Hands bitmap straight back to listener.onComplete; a null bitmap goes to onError.
     */
    public static void edit(Context context, Bitmap bitmap, EditListener listener) {
        if (bitmap == null) {
            listener.onError(new IllegalArgumentException("no picture to edit"));
            return;
        }
        listener.onComplete(bitmap);
    }

    /**
     * Result of an edit.
     */
    public interface EditListener {

        void onComplete(Bitmap bitmap);

        void onCancel();

        void onError(Throwable throwable);
    }
}
