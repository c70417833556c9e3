package com.mitaren.armeeting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    private static final String TAG = "ImageUtil";
    /**
     * compressImage lowers the JPEG quality until the image is at most this many bytes.
     */
    private static final int MAX_SIZE = 500 * 1024;

    /**
     * Compresses the bitmap to a JPEG of at most MAX_SIZE bytes (quality steps of 10, not below
     * 10) and writes it to the app's picture cache folder. Returns the file's path, or "" if it
     * could not be written.
     */
    public static String compressImage(Context context, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_SIZE && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Hello5GAR_Cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "compress" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            fos.flush();
            Log.i(TAG, "compressImage: quality " + quality + " size " + baos.size());
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "compressImage: " + e);
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the image file as Base64 without line breaks, or null when the path is empty or the
     * file cannot be read.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return FileUtils.fileToBase64(new File(path));
        } catch (IOException e) {
            Log.e(TAG, "imageToBase64: " + e);
            return null;
        }
    }
}
