// Stand-in for the imaging library's file decoder (the library is not served): BitmapFactory
// decoding of the file the Uri names.
package me.kareluo.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Decodes a picture file; the Uri is a plain path or a file:// Uri.
 */
public class IMGFileDecoder extends IMGDecoder {

    private final Uri uri;

    public IMGFileDecoder(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = uri == null ? null : uri.getPath();
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
