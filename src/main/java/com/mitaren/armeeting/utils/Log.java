package com.mitaren.armeeting.utils;

import com.mitaren.armeeting.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logs through android.util.Log and also appends each line to a daily file in the app's files
 * dir: files/log/yyyy-MM-dd.log. Nothing is written to a file before MyApplication has set its
 * instance.
 */
public class Log {
    private static final String LOG_DIR = "log";
    private static final String LOG_SUFFIX = ".log";
    /**
     * Log files older than this many days are deleted by delFile.
     */
    private static final int KEEP_DAYS = 7;
    /**
     * A single worker thread, so lines reach the file in call order without blocking the caller.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
        writeToFile("I", tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
        writeToFile("D", tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
        writeToFile("E", tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
        writeToFile("W", tag, msg);
    }

    /**
     * Deletes the log files whose last change is more than KEEP_DAYS days old. MyApplication calls
     * it once at start.
     */
    public static void delFile() {
        final File dir = getLogDir();
        if (dir == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File[] files = dir.listFiles();
                if (files == null) {
                    return;
                }
                long limit = System.currentTimeMillis() - KEEP_DAYS * 24L * 60 * 60 * 1000;
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(LOG_SUFFIX) && file.lastModified() < limit) {
                        file.delete();
                    }
                }
            }
        });
    }

    private static File getLogDir() {
        MyApplication app = MyApplication.getInstance();
        if (app == null) {
            return null;
        }
        return new File(app.getFilesDir(), LOG_DIR);
    }

    private static void writeToFile(final String level, final String tag, final String msg) {
        final File dir = getLogDir();
        if (dir == null) {
            return;
        }
        final Date now = new Date();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
                FileWriter writer = null;
                try {
                    writer = new FileWriter(new File(dir, day + LOG_SUFFIX), true);
                    writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
                } catch (IOException e) {
                    android.util.Log.e("Log", "writeToFile: " + e);
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            // nothing more to do
                        }
                    }
                }
            }
        });
    }
}
