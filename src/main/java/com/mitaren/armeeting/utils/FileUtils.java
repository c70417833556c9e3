package com.mitaren.armeeting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Returns the part of the path after the last "/", e.g. "IMG_1.jpg" for "/a/b/IMG_1.jpg".
     */
    public static String getName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Saves the bitmap as a JPEG under the app's external pictures dir; name is the path below it,
     * such as "/Hello5GAR_eqy/T1/7/IMG_1.jpg". Missing folders are created. Returns the absolute
     * path of the saved file, or "" when nothing was written.
     */
    public static String saveFile(Context context, String name, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveFile: " + e);
            return "";
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the whole file as one line of Base64, without line breaks.
     */
    public static String fileToBase64(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            return Base64.encodeToString(bytes, 0, offset, Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }

    /**
     * Copies the file, creating the missing folders; false when the copy fails.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        File newFile = new File(newPath);
        newFile.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(oldPath); OutputStream out = new FileOutputStream(newFile)) {
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteRead);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
