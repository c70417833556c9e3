// Stand-in for the imaging library's helpers (the library is not served).
package me.kareluo.imaging.core.util;

public class IMGUtils {

    /**
     * The power of two BitmapFactory samples with for rawSampleSize: the largest one not above
     * it, at least 1.
     */
    public static int inSampleSize(int rawSampleSize) {
        int size = 1;
        while (size * 2 <= rawSampleSize) {
            size *= 2;
        }
        return size;
    }
}
