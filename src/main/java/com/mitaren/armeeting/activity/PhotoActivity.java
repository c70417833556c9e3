/*
 * Shows one picture full-screen and closes on a tap. The file name comes from the "photoUrl"
 * extra, and a local copy is loaded when VideoUtil reports one. Otherwise getPic posts the name as
 * chatNo to the chat-file endpoint, writes the returned base64 data to a file and loads that file.
 * The view's tag marks a request in flight between sending and a matching reply.
 */
package com.mitaren.armeeting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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

public class PhotoActivity extends Base2Activity {
    private static final String TAG = PhotoActivity.class.getSimpleName();
    /**
     * Filled in by PhotoActivity_ViewBinding; this view is both the image target and the
     * tap-to-close area.
     */
    @BindView(R.id.iv_pic)
    ZoomImageView ivPic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        getSupportActionBar().hide();
        String photoUrl = getIntent().getStringExtra("photoUrl");
        // Only the part after the last '/' is kept, so "img/2/abc.jpg" gives "abc.jpg". A string
        // with no '/' is used whole, because lastIndexOf returns -1 and the substring starts at 0.
        // The extra must be present, since a null value fails here.
        String name = photoUrl.substring(photoUrl.lastIndexOf('/') + 1);

        String picPath = VideoUtil.getPicPathIfExist(name);
        Log.i(TAG, "onBindViewHolder: picpath" + picPath);

        // An empty or null path means no local copy was found, so the picture is fetched by name.
        if (TextUtils.isEmpty(picPath)) {
            getPic(ivPic, name);
        } else {
            Glide.with(this).load(new File(picPath)).into(ivPic);
        }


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
        // A non-null tag means a request for this view is already pending, so the method returns
        // without sending another.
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

                        // The reply's Authorization header replaces the stored TOKEN, so the next
                        // request sends the refreshed value.
                        final String authorization = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", authorization);


                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        VideoDataBean bean = info.getRetDetail(VideoDataBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        // Any non-zero code ends the callback without showing anything.
                        if (code != 0) {
                            return;
                        }
                        if (v.getTag().equals(chatNo)) {
                            Log.i(TAG, "onSuccess: tag");
                            final String path = VideoUtil.base64ToPic(chatNo, bean.getData());
                            // The Glide load is posted so it runs on the view's UI thread,
                            // whichever thread delivers the callback.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(PhotoActivity.this).load(new File(path)).into(v);
                                }
                            });

                            v.setTag(null);
                        }

                        Log.i(TAG, "onSuccess: ");
                    }
                });
    }
}
