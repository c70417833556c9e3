/*
 * Plays a video named by the last path segment of the "video_url" extra, showing a capture image
 * loaded from SystemConst.VIDEO_CAPTURE_URL() plus "bundle_video_capture" until playback is ready.
 * If VideoUtil finds a saved file for that name, it plays at once. Otherwise the name is posted as
 * chatNo to the chat-file endpoint, and a success with code 0 has its base64 body written to a
 * file by VideoUtil, which is then played. Taps reach OnClick through the generated binding class.
 */
package com.mitaren.armeeting.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.io.IOException;

/**
 * 播放视频的页面
 */
public class VideoActivity extends Base2LanActivity {
    private static final String TAG = "VideoActivity";
    /**
     * Created in setVideoView, which may run only after the network reply arrives.
     */
    MediaController mediaController;
    String captureUrl;
    @BindView(R.id.vv_video)
    VideoView videoView;
    @BindView(R.id.iv_capture)
    ImageView ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getSupportActionBar().hide();
        String videoUrl = getIntent().getStringExtra("video_url");
        captureUrl = getIntent().getStringExtra("bundle_video_capture");
        Glide.with(this)
                .load(SystemConst.VIDEO_CAPTURE_URL() + captureUrl)
                .into(ivPic);
        //得到视频路径,可以是本地或者服务器地址,这里获取的是视频的外部存储的位置
        String videoName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
        // The name is the text after the last '/', e.g. ".../files/c12.mp4" gives "c12.mp4"; an
        // empty result means no saved file was found.
        String videoPath = VideoUtil.getVideoPathIfExist(videoName);
        if (TextUtils.isEmpty(videoPath)) {
            getVideoUrl(videoName);
        } else {
            setVideoView(videoPath);
        }
        Log.i(TAG, "chatAuth" + videoName);
    }

    /**
     * Connects the controller and the view to each other. Playback starts only in onPrepared,
     * which also hides the capture image.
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
                // Returning false leaves the error unhandled, so MediaPlayer then calls the
                // completion listener.
                return false;
            }
        });
    }

    private void getVideoUrl(String videoName) {
        // The stored token, or "" if none is saved, is sent as the Authorization header.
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
                        // Every successful reply overwrites the saved TOKEN with its Authorization
                        // header.
                        String cookie = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", cookie);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        VideoDataBean bean = info.getRetDetail(VideoDataBean.class);
                        int code = bean.getCode();
                        bean.getMsg();
                        // Only code 0 plays; any other code is dropped after logging.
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
                // performClick calls the video view's listener, which the binding points back at
                // OnClick with the vv_video id, and that id falls through to default.
                videoView.performClick();
                break;
            case R.id.cl_video:
                // 视频尚未加载时还没有控制器
                if (mediaController == null) {
                    break;
                }
                // Tapping the container toggles the playback controls.
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
                break;
            default:

        }
    }
}
