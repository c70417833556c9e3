// Stand-in for the imaging library's picture decoder type (the library is not served).
package me.kareluo.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes one picture.
 */
public abstract class IMGDecoder {

    /**
     * @return the picture, or null when options.inJustDecodeBounds only asks for its size (or it
     * cannot be decoded)
     */
    public abstract Bitmap decode(BitmapFactory.Options options);
}
