/*
 * Plays one cloud-stored video in a VideoView. onCreate reads the file id and name from the
 * launching intent, shows the name, and calls getFile, which posts the id with the stored account
 * id and token to the single-file endpoint. A reply with code 0 carries a relative file URL, which
 * setVideoView joins to a base address and binds to the view with a MediaController, then starts
 * playback once the video is prepared. The mc field is set only when that reply arrives, and
 * onClick uses it to show or hide the controller when the surrounding layout is tapped.
 */
package com.mitaren.armeeting.activity.cloudfile;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.bean.FileBean;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileVideoActivity extends Base2Activity implements View.OnClickListener {
    private static final String TAG = "FileVideoActivity";

    @BindView(R.id.vv_video)
    VideoView videoView;
    @BindView(R.id.tv_title)
    TextView tvName;

    /**
     * Shared by setVideoView, which creates and attaches it, and onClick, which shows or hides it.
     */
    MediaController mc;



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_video);

        // Either extra may be absent, so getStringExtra returns null; a null name leaves the title
        // empty, and a null id drops the fileId key from the JSON body, since JSONObject.put with
        // a null value removes the mapping.
        String objectId = getIntent().getStringExtra("bundle_fileid");
        String filename = getIntent().getStringExtra("bundle_filename");

        // tvName is used right after setContentView, so the views must already be bound by this
        // point.
        tvName.setText(filename);
        getFile(objectId);
    }


    /**
     * Builds a JSON body with accountId set to the stored userId and fileId set to extra, and
     * sends it as a POST with the stored token in the Authorization header; both stored values
     * default to an empty string when unset. The call is asynchronous, so onCreate returns before
     * any reply, and the video view stays empty until onSuccess runs.
     */
    private void getFile(String extra){
        String tokenSharedPreferences = (String) SharedPreferencesUtils.getParam(this, "TOKEN","");
        String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId",userId);
            jsonObject.put("fileId",extra);
        } catch (JSONException e) {
            // A failed put is only printed, and the request is still sent with whatever keys were
            // added.
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getSingleCloudFile())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization",tokenSharedPreferences)
                        .addParamJson(jsonObject.toString())
                        .build()
                ,new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The raw failure detail is logged and shown in a toast, and nothing
                        // retries, so the screen keeps only its title.
                        Log.i(TAG, "onFailure: "+info.getRetDetail());
                        Toast.makeText(mInstance, info.getRetDetail(), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        Log.i(TAG, "onSuccess: "+info.getRetDetail());
                        // The reply's Authorization header replaces the stored token before the
                        // body is parsed, so the next request from this or the other cloud file
                        // screens sends the new value.
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN",token);
                        FileBean fileBean = new Gson().fromJson(info.getRetDetail(), FileBean.class);
                        // A non-zero code means the server refused the request; its message is
                        // only logged, and the player is never set up.
                        if (fileBean.getCode() != 0){
                            Log.i(TAG, "onSuccess: "+fileBean.getMsg());
                            return;
                        }
                        String url = fileBean.getData().getFileUrl();

                        // The relative path is appended directly to the base address with no
                        // separator added, so any slash between them must come from one of the two
                        // strings.
                        setVideoView(SystemConst().VIDEO_CAPTURE_URL() +url);


                    }
                });
    }

    /**
     * Nothing plays until the prepared callback calls start, so a URL that never prepares leaves
     * the view idle apart from the error log.
     */
    private void setVideoView(String url) {

        //1.加载并绑定资源
        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);

        //2.为VideoView 添加控制器
        mc = new MediaController(this);
        videoView.setMediaController(mc);

        //3.让控制器与视频关联上--控制VideoView,及显示功能
        mc.setMediaPlayer(videoView);


        //4.监听视频什么时候加载完毕,在视频缓冲完毕后执行的方法
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("tag","--------------视频准备完毕,可以进行播放.......");
                videoView.start();

            }
        });

        //5.监听视频什么时候播放完毕
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("tag","------------------视频播放完毕..........");
                int duration = videoView.getDuration();
            }
        });

        //6.监听视频在播放过程中是否有错
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("tag","---------------------视频播放失败...........");
                // Returning false leaves VideoView to apply its own default error handling after
                // this log line.
                return false;
            }
        });

    }

    //传递一个毫秒值，将其转换成固定格式的时间
    private String getTime(int duration){
        int second = duration / 1000;
        int minute = second / 60;
        second = second %60;
        return getType(minute) + ":" + getType(second);
    }

    private String getType(int time){
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    //在字符串中设置不同的颜色
    private void setTVColor(String str1,String str2,int color, TextView tv){
        String currentTime = str1 + str2;
        //创建SpannableStringBuilder
        SpannableStringBuilder style = new SpannableStringBuilder(currentTime);
        //设置后半部分的文字前景色，颜色由参数传递
        style.setSpan(new ForegroundColorSpan(mInstance.getColor(color)),str1.length(),currentTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将此合并后的字符串赋给需要设置的TextView
        tv.setText(style);
    }

    /**
     * One handler serves three views: the back icon finishes the activity, and a tap on the
     * surrounding layout toggles the controller.
     */
    @OnClick({R.id.iv_back, R.id.vv_video,R.id.cl_video})
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.vv_video:

                break;
            case R.id.cl_video:
                // the controller exists only once the video URL has been loaded
                if (mc == null){
                    break;
                }
                // isShowing decides the direction, so each tap flips the controller between shown
                // and hidden.
                if (mc.isShowing()){
                    mc.hide();
                }
                else {
                    mc.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
