/*
 * Shows an update prompt built from the UpdateInfo passed as "bundle_update", reads the download's
 * size on a worker thread, and on confirm binds and starts APKDownLoadService. Progress comes from
 * the service's binder, cast to Iservice. onServiceConnected makes the first poll, and each poll
 * that returns neither 100 nor -1 posts MSG_PROGRESS to the handler, which polls again 10 ms
 * later. A force flag of 1 hides the close icon, ignores back presses and outside touches, and
 * turns the second button into a quit that logs the user out. onDestroy drops any queued poll and
 * unbinds if a connection was made.
 */
package com.mitaren.armeeting.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.UpdateInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class UpdateDialogActivity extends Base2Activity {
    private static final String TAG = "UpdateDialogActivity";
    /**
     * Read from the intent before initView runs; every branch below reads getForceupdateFlag,
     * where 1 marks a forced update.
     */
    UpdateInfo info;
    Button btnConfirm;
    Button btnNo;
    ConstraintLayout clProgress;
    TextView tvPercent;
    TextView tvNotify;
    /**
     * Written by the size thread and read on the UI thread; it stays null if opening the
     * connection throws.
     */
    String fileSize;
    private static final int MSG_PROGRESS = 106;
    private ProgressBar progressBar;
    private Context mContext;
    /**
     * Null until onServiceConnected, so startUpdateProgress may only run after the service is
     * bound.
     */
    private Iservice iService;
    private boolean isBindService;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity, which
     * is the main thread; each MSG_PROGRESS runs one poll there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS: {
                    startUpdateProgress();
                }
                break;
            }
        }
    };
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            isBindService = true;
            iService = (Iservice) iBinder;
            // Starts the polling loop as soon as the binder arrives; later polls come from the
            // handler.
            startUpdateProgress();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isBindService = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_update_layout);
        mContext = this;
        info = (UpdateInfo) getIntent().getSerializableExtra("bundle_update");
        initView();
    }

    private void initView() {
        TextView tvVersion = findViewById(R.id.tv_version_code);
        TextView tvSize = findViewById(R.id.tv_size);
        TextView tvDesc = findViewById(R.id.tv_desc);
        btnConfirm = findViewById(R.id.btn_yes);
        btnNo = findViewById(R.id.btn_no);
        ImageView ivClose = findViewById(R.id.iv_close);
        progressBar = findViewById(R.id.progress_update);
        clProgress = findViewById(R.id.cl_progress);
        tvPercent = findViewById(R.id.tv_percent);
        tvNotify = findViewById(R.id.tv_notify);
        ivClose.setVisibility(info.getForceupdateFlag() == 1 ? View.GONE : View.VISIBLE);
        tvVersion.setText("v" + info.getLastVersionCode());
        // The note uses ';' between items, and each item gets its own line, e.g. "fix A;fix B"
        // becomes "fix A;" and "fix B" on two lines.
        tvDesc.setText(info.getMark().replace(";", ";\n"));
        setFinishOnTouchOutside(info.getForceupdateFlag() != 1);
        ivClose.setVisibility(info.getForceupdateFlag() != 1 ? View.VISIBLE : View.GONE);
        btnNo.setText(
                info.getForceupdateFlag() != 1 ? getResources().getString(R.string.update_btn_later) : getResources().getString(R.string.update_btn_quit));
        String downloadUrl = "".replace("/udp/", "") + info.getUrl();
        // Opens a connection only to read Content-Length; the UI update is posted even when that
        // fails. HttpURLConnection returns -1 when the length is unknown, which formatFileSize
        // turns into "-1.00B".
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    int contentLength = urlConnection.getContentLength();
                    fileSize = formatFileSize(contentLength);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {//在主线程中执行
                    @Override
                    public void run() {
                        tvSize.setText(fileSize);
                    }
                });
            }
        });
        thread.start();
        // Swaps both buttons for the progress area before the download starts, so the user cannot
        // tap either while it runs.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnConfirm.setVisibility(View.GONE);
                btnNo.setVisibility(View.GONE);
                clProgress.setVisibility(View.VISIBLE);
                startDownloadService(downloadUrl);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A forced update offers no way to keep using the app without it, so this button
                // logs out instead of closing.
                if (info.getForceupdateFlag() == 1) {
                    MyApplication.loginOut();
                } else {
                    finish();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Picks the largest unit below the next power of 1024 and prints two decimals: 512 gives
     * "512.00B", 1536 gives "1.50KB", 3145728 gives "3.00MB". Zero is handled first because "#.00"
     * would print it as ".00".
     */
    public static String formatFileSize(int sizeBytes) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (sizeBytes == 0) {
            return "0B";
        } else {
            if (sizeBytes < 1024) {
                return df.format((double) sizeBytes) + "B";
            } else if (sizeBytes < 1048576) {
                return df.format((double) sizeBytes / 1024) + "KB";
            } else if (sizeBytes < 1073741824) {
                return df.format((double) sizeBytes / 1048576) + "MB";
            } else {
                return df.format((double) sizeBytes / 1073741824) + "GB";
            }
        }
    }

    /**
     * -1 means failure: a normal update closes, while a forced one stays open with its quit
     * button. 100 stops polling. Any other value polls again in 10 ms.
     */
    private void startUpdateProgress() {
        int progress = iService.getProgress();
        updateProgress(progress);
        if (progress == -1) {
            if (info.getForceupdateFlag() != 1) {
                finish();
            } else {
                btnNo.setVisibility(View.VISIBLE);
            }
        } else if (progress == 100) {
        } else {
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 10);
        }
    }

    /**
     * At 100 the progress area is hidden and both buttons return. A normal update closes the
     * dialog here. A forced one keeps it open and rewires confirm so a tap asks the service to
     * install.
     */
    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        tvPercent.setText(progress + "%");
        if (progress == 100) {
            tvPercent.setText("");
            tvNotify.setText("");
            btnConfirm.setVisibility(View.VISIBLE);
            btnConfirm.setText("立即安装");
            btnNo.setVisibility(View.VISIBLE);
            clProgress.setVisibility(View.GONE);
            if (info.getForceupdateFlag() != 1) {
                finish();
            } else {
                // Replaces the download listener, so a later tap installs instead of binding and
                // starting the service again.
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iService.install();
                    }
                });
            }
        }
    }

    private void startDownloadService(String url) {
        Log.i(TAG, "startDownloadService: " + url);
        Intent intent = new Intent(mContext, APKDownLoadService.class);
        intent.putExtra("download_url", url);
        // Binding provides the Iservice binder used for polling; startService also starts the
        // service, so it keeps running after this dialog unbinds.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued poll so none runs against a destroyed activity.
        handler.removeMessages(MSG_PROGRESS);
        // isBindService is set only in onServiceConnected, so the dialog skips unbinding if it
        // never connected.
        if (isBindService) {
            unbindService(mConnection);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for a forced update; only install or quit leave the dialog.
        if (info.getForceupdateFlag() != 1)
            super.onBackPressed();
    }

    /**
     * Contract for the download service's binder: getProgress returns 0 to 100, or -1 on failure
     * as startUpdateProgress expects, and install is called once progress reaches 100.
     */
    public interface Iservice {
        int getProgress();

        void install();
    }
}
