package com.mitaren.armeeting.activity;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.mitaren.armeeting.utils.Log;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;

/**
 * Downloads the update APK named by the "download_url" extra into the app's external download
 * folder, then opens the package installer for it and stops. UpdateDialogActivity binds to it and
 * polls getProgress: 0-99 while loading, 100 once the file is complete, -1 on failure.
 */
public class APKDownLoadService extends Service {
    private static final String TAG = "APKDownLoadService";
    private static final String APK_NAME = "update.apk";

    /**
     * Written on the download thread and read by the polling activity on the main thread.
     */
    private volatile int progress;
    private File apkFile;

    private final DownloadBinder binder = new DownloadBinder();

    /**
     * The binder UpdateDialogActivity casts to its Iservice.
     */
    public class DownloadBinder extends Binder implements UpdateDialogActivity.Iservice {
        @Override
        public int getProgress() {
            return progress;
        }

        @Override
        public void install() {
            installApk();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The download starts here, from startService; binding only hands out the progress.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            startDownload(intent.getStringExtra("download_url"));
        }
        return START_NOT_STICKY;
    }

    private void startDownload(String url) {
        Log.i(TAG, "startDownload: " + url);
        progress = 0;
        // Ends with "/" because the library joins the folder and the file name.
        String dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
        apkFile = new File(dir, APK_NAME);
        DownloadFileInfo fileInfo = new DownloadFileInfo(url, dir, APK_NAME, new ProgressCallback() {
            @Override
            public void onProgressAsync(int percent, long sizeLoaded, long sizeTotal, boolean done) {
                super.onProgressAsync(percent, sizeLoaded, sizeTotal, done);
                // 100 is kept back until the response arrives, so the dialog only offers to
                // install a complete file.
                progress = Math.min(percent, 99);
            }

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                super.onResponseMain(filePath, info);
                if (info != null && info.isSuccessful()) {
                    progress = 100;
                    installApk();
                } else {
                    Log.i(TAG, "onResponseMain: download failed " + (info == null ? "" : info.getRetDetail()));
                    progress = -1;
                }
                // A bound service keeps running until the activity unbinds, so install() stays
                // available to a forced update's dialog.
                stopSelf();
            }
        });
        HttpInfo.Builder builder = HttpInfo.Builder().setUrl(url).setRequestType(2);
        builder.addDownloadFile(fileInfo);
        OkHttpUtil.getDefault(this).doDownloadFileAsync(builder.build());
    }

    /**
     * From Android 7 on the file is handed over through the FileProvider of authority
     * "<package>.fileprovider"; earlier versions take a file URI.
     */
    private void installApk() {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
