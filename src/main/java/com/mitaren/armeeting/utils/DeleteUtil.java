/*
 * Queues each deletion on one shared background thread, so delete returns at once and requests run
 * one after another in submission order.
 */
package com.mitaren.armeeting.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeleteUtil {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void delete(String path, boolean isFolder, String notHaveMsg) {
        executor.execute(new DeleteRunnable(path, isFolder, notHaveMsg));
    }

}
