/*
 * Displays one picture full-screen and closes on a tap. The "photoUrl" extra is used as a file
 * path when it names an existing file. Otherwise it is prefixed with
 * SystemConst.VIDEO_CAPTURE_URL() to form a URL, and Glide loads the result while bypassing cached
 * copies. getPic fetches a picture by chatNo from the chat-file endpoint, writes the base64 reply
 * to a file and shows it, using the view's tag to mark a request in flight.
 */
package com.mitaren.armeeting.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.VideoDataBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.VideoUtil;
import com.mitaren.armeeting.view.ZoomImageView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.File;
import java.io.IOException;

public class PhotoPotraitActivity extends Base2Activity {
    private static final String TAG = PhotoPotraitActivity.class.getSimpleName();
    @BindView(R.id.iv_pic)
    ZoomImageView ivPic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        getSupportActionBar().hide();
        String photoUrl = getIntent().getStringExtra("photoUrl");
        // An existing "/sdcard/x.jpg" stays as given, while "x.jpg" that is not a file becomes the
        // capture URL followed by "x.jpg". A null extra would fail in the File constructor.
        if(!new File(photoUrl).isFile()){
            photoUrl=SystemConst.VIDEO_CAPTURE_URL()+photoUrl;
        }
        // A timestamp signature gives each load a new cache key, and skipMemoryCache bypasses the
        // memory cache. Together they make a picture replaced at the same path or URL show fresh
        // rather than from cache.
        Glide.with(this).load(photoUrl)
                .fitCenter()
                .signature(new ObjectKey(System.currentTimeMillis()+""))
                .skipMemoryCache(true)
                .into(ivPic);


    }

    @OnClick(R.id.iv_pic)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                this.finish();
                break;


        }
    }

    private void getPic(ImageView v, String chatNo) {
        // A non-null tag marks a pending request for this view, so repeat calls return until a
        // matching reply clears the tag.
        if (v.getTag() != null) {
            return;
        }
        v.setTag(chatNo);
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");

        OkHttpUtil okHttpUtil = OkHttpUtil.getDefault(this);
        HttpInfo info = HttpInfo.Builder().setUrl(SystemConst.getInstance().getAUTH_CHAT_FILE())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParam("chatNo", chatNo)
                .build();

        okHttpUtil.doPostAsync(
                info
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: " + info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                        // Each successful reply replaces the stored TOKEN with its Authorization
                        // header.
                        final String authorization = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", authorization);


                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        VideoDataBean bean = info.getRetDetail(VideoDataBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        // A non-zero code ends the callback before anything is decoded or shown.
                        if (code != 0) {
                            return;
                        }
                        // Only a reply whose chatNo still matches the view's tag is decoded into a
                        // file and displayed. The Glide load is posted to the view's UI thread.
                        if (v.getTag().equals(chatNo)) {
                            Log.i(TAG, "onSuccess: tag");
                            final String path = VideoUtil.base64ToPic(chatNo, bean.getData());
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(PhotoPotraitActivity.this).load(new File(path)).into(v);
                                }
                            });

                            v.setTag(null);
                        }

                        Log.i(TAG, "onSuccess: ");
                    }
                });
    }
}
