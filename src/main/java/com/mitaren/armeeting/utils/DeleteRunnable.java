package com.mitaren.armeeting.utils;

import java.io.File;

/**
 * Deletes one file, or a folder with everything in it, on DeleteUtil's worker thread. When the
 * path does not exist, notHaveMsg is logged instead.
 */
public class DeleteRunnable implements Runnable {
    private static final String TAG = "DeleteRunnable";
    private final String path;
    private final boolean isFolder;
    private final String notHaveMsg;

    public DeleteRunnable(String path, boolean isFolder, String notHaveMsg) {
        this.path = path;
        this.isFolder = isFolder;
        this.notHaveMsg = notHaveMsg;
    }

    @Override
    public void run() {
        File file = new File(path);
        if (!file.exists()) {
            Log.i(TAG, notHaveMsg);
            return;
        }
        if (isFolder) {
            deleteFolder(file);
        } else {
            file.delete();
        }
        Log.i(TAG, "deleted: " + path);
    }

    /**
     * Deletes the folder with everything in it. A plain file has no children (listFiles gives
     * null), so it is just deleted.
     */
    private void deleteFolder(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        folder.delete();
    }
}
