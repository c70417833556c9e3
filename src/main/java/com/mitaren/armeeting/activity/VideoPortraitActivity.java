/*
 * Plays one video in portrait. The "video_url" extra is used as is when it names an existing file,
 * and is otherwise prefixed with SystemConst.VIDEO_CAPTURE_URL(). The same path feeds Glide for
 * the cover image and the VideoView for playback. The cover stays until the player is prepared,
 * then playback starts. getVideoUrl can instead fetch the video as base64 from the chat-file
 * endpoint and play the decoded file, and taps reach OnClick through the generated binding class.
 */
package com.mitaren.armeeting.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.VideoDataBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.VideoUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.File;
import java.io.IOException;

/**
 * 竖屏播放视频的页面
 */
public class VideoPortraitActivity extends Base2Activity {
    private static final String TAG = "VideoPortraitActivity";
    MediaController mediaController;
    String captureUrl;
    @BindView(R.id.vv_video)
    VideoView videoView;
    @BindView(R.id.iv_capture)
    ImageView ivPic;
    boolean notFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_video);
        getSupportActionBar().hide();
        String videoUrl = getIntent().getStringExtra("video_url");
        notFile = getIntent().getBooleanExtra("not_file_path", false);
        // File.isFile is false for missing paths and for remote names, e.g. "v/12.mp4" becomes
        // VIDEO_CAPTURE_URL() followed by "v/12.mp4".
        File file = new File(videoUrl);
        if (!file.isFile()) {
            videoUrl = SystemConst.VIDEO_CAPTURE_URL() + videoUrl;
        }
        // Glide is given the video path itself, so the cover is drawn from the video and stays
        // visible until onPrepared hides it.
        Glide.with(this)
                .load(videoUrl)
                .into(ivPic);

        // setVideoView runs in every onCreate, so mediaController is set before any click can
        // arrive.
        setVideoView(videoUrl);
    }

    /**
     * Hooks the controller to the view in both directions; playback begins only once the player
     * reports it is prepared.
     */
    private void setVideoView(String videoPath) {
        //播放视频
        Uri uri = Uri.parse(videoPath);
        //设置视频路径
        videoView.setVideoURI(uri);
        mediaController = new MediaController(this);
//绑定控制器
        videoView.setMediaController(mediaController);
        //同时控制器也控制VideoView
        mediaController.setMediaPlayer((VideoView)videoView);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
                ivPic.setVisibility(View.GONE);
                //一旦触发,可以隐藏加载界面
                videoView.start();}});
        // 当播放完视频的时候触发的事件
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("tag", "------------------视频播放完毕..........");
            }
        });
        //播放失败的时候触发的监听事件
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("tag", "---------------------视频播放失败...........");
                // Returning false marks the error unhandled, so the completion listener then runs.
                return false;
            }
        });
    }

    private void getVideoUrl(String videoName) {
        // Uses the saved token, or "" if none exists, as the Authorization header.
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl(SystemConst.getInstance().getAUTH_CHAT_FILE())
                .setRequestType(1)
                .addHead("Content-Type", "application/json") //json
                .addHead("Authorization", token)
                .addParam("chatNo", videoName)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(
                httpInfo,
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: " + info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // A successful reply's Authorization header replaces the saved TOKEN.
                        String cookie = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", cookie);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        VideoDataBean bean = info.getRetDetail(VideoDataBean.class);
                        int code = bean.getCode();
                        bean.getMsg();
                        // Only code 0 leads to playback; other codes are logged and dropped.
                        if (code == 0) {
                            String videoBase = bean.getData();
                            String videoPath = VideoUtil.base64ToVideo(videoName, videoBase);
                            setVideoView(videoPath);
                        }
                    }
                });
    }

    @OnClick({R.id.iv_close, R.id.iv_capture, R.id.vv_video, R.id.cl_video})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_capture:
                // The video view's click listener is bound to OnClick, so this comes back as a
                // vv_video click and reaches default.
                videoView.performClick();
                break;
            case R.id.cl_video:
                // No null check is needed here, because onCreate always creates the controller.
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
                break;
            default:

        }
    }

    /**
     * 返回默认的视频缩略图
     * @param videoPath 视频的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        // The bitmap comes from an app resource, and videoPath is not read.
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_photo_add);
        return bitmap;
    }
}
