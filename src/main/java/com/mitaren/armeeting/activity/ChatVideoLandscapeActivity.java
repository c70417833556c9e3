/*
 * Full-screen player for one chat video. A preview frame loads first from the capture URL plus the
 * "bundle_video_capture" extra. The chat number is the last path segment of "video_url". A saved
 * local file plays directly; otherwise getVideoUrl fetches base64 data, VideoUtil writes it to a
 * file, and setVideoView plays that. The preview is hidden and playback starts only when the
 * player reports it is prepared. Taps close the screen, pass preview taps to the video, or toggle
 * the media controller.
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

import androidx.appcompat.app.ActionBar;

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
import com.okhttplib.callback.Callback;

import java.io.IOException;

public class ChatVideoLandscapeActivity extends Base2LanActivity {
    private static final String TAG = ChatVideoLandscapeActivity.class.getSimpleName();

    @BindView(R.id.vv_video)
    VideoView videoView;
    @BindView(R.id.iv_capture)
    ImageView ivPic;

    /**
     * Stays null until setVideoView runs, which is why the cl_video tap handler checks it first.
     */
    MediaController mediaController;

    String captureUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        String videoUrl = getIntent().getStringExtra("video_url");
        captureUrl = getIntent().getStringExtra("bundle_video_capture");
        // The preview frame covers the video until onPrepared hides it.
        Glide.with(this)
                .load(SystemConst.VIDEO_CAPTURE_URL() + captureUrl)
                .into(ivPic);
        // Same rule as the photo viewer: ".../chat/42" gives "42", and with no '/' the whole URL
        // is used.
        String chatNo = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
        String filePath = VideoUtil.getVideoPathIfExist(chatNo);
        // An empty result means no saved file exists, so the video is downloaded first; otherwise
        // it plays straight from disk.
        if (TextUtils.isEmpty(filePath)) {
            getVideoUrl(chatNo);
        } else {
            setVideoView(filePath);
        }
        Log.i(TAG, "chatAuth" + chatNo);
    }

    /**
     * Called both for a saved file and after a download; each call makes a new MediaController and
     * replaces the listeners.
     */
    private void setVideoView(String filePath) {
        Uri vuri = Uri.parse(filePath);
        videoView.setVideoURI(vuri);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);
        // 设置video准备及播放监听器
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer arg0) {
                Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
                // The preview frame is removed only once the video is ready, so it stays visible
                // during loading and if preparation fails.
                ivPic.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                Log.i("tag", "------------------视频播放完毕..........");
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                // Returning false leaves the error to VideoView's default handling.
                Log.i("tag", "---------------------视频播放失败...........");
                //播放发生错误
                return false;
            }
        });
    }

    /**
     * Unlike the photo viewer, no tag guard is used, so each call sends a new request.
     */
    private void getVideoUrl(final String chatNo) {

        String TOKEN = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        com.okhttplib.OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getAUTH_CHAT_FILE())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", TOKEN)
                        .addParam("chatNo", chatNo)
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: " + info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The Authorization header of the response replaces the stored token for
                        // later requests.
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        VideoDataBean videoDataBean = info.getRetDetail(VideoDataBean.class);
                        int code = videoDataBean.getCode();
                        videoDataBean.getMsg();
                        // Only code 0 carries video data; any other code leaves just the preview
                        // frame on screen.
                        if (code != 0) {
                            return;
                        }
                        // The base64 payload is written to a file named for the chat number, and
                        // that path is handed to the player.
                        String filePath = VideoUtil.base64ToVideo(chatNo, videoDataBean.getData());
                        setVideoView(filePath);
                    }
                }
        );

    }


    /**
     * One handler serves all four bound views and branches on the view id.
     */
    @OnClick({R.id.iv_capture,R.id.iv_close,R.id.vv_video,R.id.cl_video})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_capture:
                // A tap on the preview is passed on as a click on the video view, which also
                // routes back into this handler.
                videoView.performClick();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.cl_video:
                // The controller exists only once the video has been loaded
                if (mediaController == null) {
                    break;
                }
                // Each tap toggles the controller: hidden becomes shown, and shown becomes hidden.
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
                break;
            default:
                break;
        }
    }


}
