/*
 * Full-screen viewer for one chat photo. The chat number is the last path segment of the
 * "photoUrl" extra. A copy already saved locally is shown directly. Otherwise getPic posts the
 * chat number to the chat-file endpoint, has VideoUtil turn the returned base64 data into a local
 * picture, and shows it with Glide. The image view's tag holds the chat number while a download is
 * pending. Tapping the picture closes the screen.
 */
package com.mitaren.armeeting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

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

public class ChatPhotoLandscapeActivity extends Base2LanActivity {
    private static final String TAG = ChatPhotoLandscapeActivity.class.getSimpleName();

    /**
     * Bound by the generated ChatPhotoLandscapeActivity_ViewBinding, which also routes its clicks
     * to onClick.
     */
    @BindView(R.id.iv_pic)
    ZoomImageView ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        // The chat number is whatever follows the last '/', so ".../chat/42" gives "42"; with no
        // slash, lastIndexOf returns -1 and the whole string is used.
        String photoUrl = getIntent().getStringExtra("photoUrl");
        String chatNo = photoUrl.substring(photoUrl.lastIndexOf('/') + 1);
        String filePath = VideoUtil.getPicPathIfExist(chatNo);
        Log.i(TAG, "onBindViewHolder: picpath" + filePath);
        // An empty path means no saved copy exists, so the picture has to be fetched from the
        // server first.
        if (TextUtils.isEmpty(filePath)) {
            getPic(ivPic, chatNo);
        } else {
            Glide.with(this)
                    .load(new File(filePath))
                    .into(ivPic);
        }

    }

    /**
     * Any tap on the picture closes the viewer.
     */
    @OnClick({R.id.iv_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                finish();
                break;
            default:
                break;
        }
    }

    private void getPic(final ImageView imageView, final String chatNo) {
        // A non-null tag means a request for this view is still pending, so a second request is
        // not sent.
        if (imageView.getTag() != null) {
            return;
        }
        imageView.setTag(chatNo);

        // The saved token goes in the Authorization header; an empty string is sent when none is
        // stored.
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
                        // The server returns a fresh token in the Authorization response header,
                        // and it replaces the stored one for later requests.
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        VideoDataBean videoDataBean = info.getRetDetail(VideoDataBean.class);
                        int code = videoDataBean.getCode();
                        videoDataBean.getMsg();
                        // Only code 0 carries usable data; any other code leaves the view empty
                        // and the tag set.
                        if (code != 0) {
                            return;
                        }
                        // The tag must still match this chat number, so a result is drawn only
                        // into the view it was requested for.
                        if (imageView.getTag().equals(chatNo)) {
                            Log.i(TAG, "onSuccess: tag");
                            String path = VideoUtil.base64ToPic(chatNo,videoDataBean.getData());
                            // Glide loading is posted through the view, so it runs on the view's
                            // UI thread rather than in the network callback.
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(ChatPhotoLandscapeActivity.this)
                                            .load(new File(path))
                                            .into(imageView);
                                }
                            });
                            // Clearing the tag lets a later getPic call on this view send a new
                            // request.
                            imageView.setTag(null);
                        }
                        Log.i(TAG, "onSuccess: ");
                    }
                }
        );
    }
}
