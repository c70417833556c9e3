// Stand-in for the easyshow3d model decoder (the 3D library is not served): it reads an OBJ or
// ASCII STL text file and counts its vertices and faces.
package com.dyman.easyshow3d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dyman.easyshow3d.bean.ModelObject;
import com.dyman.easyshow3d.imp.ModelLoaderListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ModelFactory {

    /**
     * Reads the model at path on a background thread. The listener hears loadBegin at once, then
     * loadedUpdate as the file is read and loadedFinish, or loaderFailure when the file is
     * missing, unreadable or has no vertex; all on the main thread.
     */
    public static void decodeFile(Context context, final String path, final ModelLoaderListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.loadBegin();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ModelObject model = read(path, main, listener);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (model == null) {
                            listener.loaderFailure();
                        } else {
                            listener.loadedFinish(model);
                        }
                    }
                });
            }
        }, "ModelFactory").start();
    }

    /** Counts "v"/"f" lines of an OBJ file, "vertex"/"facet" lines of an STL file. */
    private static ModelObject read(String path, Handler main, final ModelLoaderListener listener) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        boolean stl = path.toLowerCase().endsWith(".stl");
        final long total = Math.max(file.length(), 1);
        long read = 0;
        int lastStep = -1;
        int vertices = 0;
        int faces = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                read += line.length() + 1;
                String trimmed = line.trim();
                if (stl ? trimmed.startsWith("vertex ") : trimmed.startsWith("v ")) {
                    vertices++;
                } else if (stl ? trimmed.startsWith("facet ") : trimmed.startsWith("f ")) {
                    faces++;
                }
                // One update per tenth of the file.
                int step = (int) (Math.min(read, total) * 10 / total);
                if (step != lastStep) {
                    lastStep = step;
                    final float progress = step / 10f;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.loadedUpdate(progress);
                        }
                    });
                }
            }
        } catch (IOException e) {
            return null;
        }
        return vertices == 0 ? null : new ModelObject(path, vertices, faces);
    }
}
