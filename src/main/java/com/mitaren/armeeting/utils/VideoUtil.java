/*
 * Stores and finds media files in the app's external cache directory. A path is formed by
 * appending the given name and a .mp4 or .jpg suffix to the cache directory. The getters return
 * the canonical path only if that file exists, while the base64 methods decode the data, write it
 * to that path and return the path, or null on failure.
 */
package com.mitaren.armeeting.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mitaren.armeeting.MyApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtil {
    private static final String TAG = "VideoUtil";

    /**
     * 检查视屏文件是否存在
     *
     * @param fileName
     * @return
     */
    public static String getVideoPathIfExist(String fileName) {
        // The directory's path string is joined to fileName with no separator, so fileName needs a
        // leading slash to land inside the directory: cache dir /x/cache and name /a give
        // /x/cache/a.mp4.
        File destDir = new File(MyApplication.getInstance().getExternalCacheDir() + fileName + ".mp4");
        if (destDir.exists()) {
            try {
                return destDir.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                // Null covers both a missing file and a path that cannot be resolved.
                return null;
            }
        }
        return null;
    }

    /**
     * 检查图片文件是否存在
     *
     * @param fileName
     * @return
     */
    public static String getPicPathIfExist(String fileName) {
        File destDir = new File(MyApplication.getInstance().getExternalCacheDir() + fileName + ".jpg");
        if (destDir.exists()) {
            try {
                return destDir.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * base64数据转成图片并保存到缓存目录
     *
     * @param fileName
     * @param videoBase64Data
     * @return
     */
    public static String base64ToPic(String fileName, String videoBase64Data) {
        // Despite the parameter name, these bytes are treated as encoded image data.
        byte[] bytes = android.util.Base64.decode(videoBase64Data, android.util.Base64.DEFAULT);
        File destDir = new File(MyApplication.getInstance().getExternalCacheDir() + fileName + ".jpg");
        if (!destDir.exists()) {
            try {
                destDir.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.e("creatXMLFileException", e1.getMessage());
            }
        }
        // 将字节流数据转换成Bitmap图片
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The bitmap is decoded first so it can be re-encoded below as JPEG, whatever format the
        // input was. Data that cannot be decoded gives a null bitmap, the compress call then fails
        // inside the catch, and the method returns null.
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(destDir));
            // Quality 100 is the least lossy JPEG setting, but the image is still re-encoded, not
            // copied byte for byte. Opening the stream truncates any existing file, so it is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return destDir.getCanonicalPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bitmap != null) {
                    // Recycling frees the pixel memory right away, since the bitmap is not
                    // returned.
                    bitmap.recycle();
                }
                bos.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * base64数据转成视屏并保存到缓存目录
     *
     * @param fileName
     * @param videoBase64Data
     * @return
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static String base64ToVideo(String fileName, String videoBase64Data) {
        try {
            byte[] bytes = android.util.Base64.decode(videoBase64Data, android.util.Base64.DEFAULT);
            File destDir = new File(MyApplication.getInstance().getExternalCacheDir() + fileName + ".mp4");
            // An existing file counts as already cached and is returned without writing, so new
            // data under the same name is ignored.
            if (destDir.exists()) {
                return destDir.getCanonicalPath();
            }

            try {
                destDir.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.e("creatXMLFileException", e1.getMessage());
            }
            // The decoded bytes are written as they are, unlike base64ToPic, which re-encodes its
            // image.
            FileOutputStream out = new FileOutputStream(destDir);
            try {
                out.write(bytes, 0, bytes.length);
                out.flush();
            } finally {
                out.close();
            }
            Log.d(TAG, "视屏保存的地址--" + destDir);
            return destDir.getCanonicalPath();
        } catch (IOException e) {
            Log.e(TAG, "base64转换为视频异常" + e);
        }
        return null;
    }
}
