/*
 * Shows the photo and the video already captured for a task, on two tabs that the user switches by
 * tapping the labels or by flinging sideways. Which panel is shown comes from static flags and
 * paths on TaskTarListActivity. They are read in onCreate and again on every tab switch, and a
 * video whose isVideoOK flag is still false is loaded later, on switching to the video tab or when
 * a "ui" broadcast arrives. The take and retake buttons open PictureSelector's gallery or camera.
 * onActivityResult passes the chosen file on through a temporary static path to
 * CheckTaskPhotoActivity or WatchTaskVideoActivity, then closes this screen. Delete removes the
 * file, clears its uploaded flag and finishes.
 */
package com.mitaren.armeeting.activity.check;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.activity.VideoPortraitActivity;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class TaskVideoPhotoActivity extends Base2Activity {

    private static final String TAG = TaskVideoPhotoActivity.class.getSimpleName();

    @BindView(R.id.cl_no_data)
    ConstraintLayout clNoData;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    @BindView(R.id.cl_photo)
    ConstraintLayout clPhoto;
    @BindView(R.id.im_pic)
    ImageView imageView;
    @BindView(R.id.im_pic_lan)
    ImageView ivLan;
    @BindView(R.id.ctv_photo)
    CheckedTextView ctvPhoto;
    @BindView(R.id.ctv_video)
    CheckedTextView ctvVideo;
    @BindView(R.id.cl_video_po)
    ConstraintLayout clVideoPo;
    @BindView(R.id.cl_video_lan)
    ConstraintLayout clVideoLan;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.iv_thumb_lan)
    ImageView ivThumbLan;
    /**
     * Thumbnail view last chosen by initVideo, portrait or landscape, into which Glide loads the
     * first video frame.
     */
    ImageView ivPic;

    /**
     * Copied from TaskTarListActivity.picPath by photo() and sent as the "photoUrl" extra when
     * either photo view is tapped; it stays null if no photo was loaded.
     */
    String picPath;
    /**
     * Set from TaskTarListActivity.videoPath in initVideo, and to the picked file when a video
     * result is accepted.
     */
    String playPath;
    String accountId;
    private String token;
    private static final String PHOTO_UPLOAD = "photo_upload";
    private static final String VIDEO_UPLOAD = "video_upload";

    /**
     * Current tab, written only by switchLabel; starting true makes onCreate open the photo tab.
     * tv_take also uses it to choose the media type and the request code.
     */
    boolean isPhotoPage = true;
    public static final String INTENT_RETAKE_V = "intent_video_retake";

    /**
     * 图片视频请求码
     */
    private static final int REQUEST_IMAGE = 11;
    /**
     * The two request codes must differ, since onActivityResult tells image and video results
     * apart only by them.
     */
    private static final int REQUEST_VIDEO = 22;

    private GestureDetector mGestureDetector;
    public boolean videoRetakeNeedUploaded;
    private long totalcount;
    private boolean notPlaying = true;
    private Handler mHandler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every return to the screen, including the return from the picker.
        token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_video_photo);
        // Runs before any content is loaded, so the panels start in the no-data or empty state. It
        // touches the bound tab and panel views, so they must already be bound here.
        switchLabel(isPhotoPage);
        Log.i(TAG, "onCreate: "+ TaskTarListActivity.isPhotoUploaded+" "+ TaskTarListActivity.isVideoUploaded);
        if (TaskTarListActivity.isPhotoUploaded) {
            photo();
        }

        // An uploaded video that is not yet OK is only marked with videoNotReady. initVideo then
        // waits for a switch to the video tab that finds isVideoOK true, or for a "ui" broadcast.
        if (TaskTarListActivity.isVideoUploaded) {
            if (TaskTarListActivity.isVideoOK) {
                videoNotReady=false;
                initVideo();
            }else {
                videoNotReady=true;
            }
        }
        initGesture();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter filter = new IntentFilter("ui");
        registerReceiver(broadcastReceiver, filter);
    }

    private void initGesture() {
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Thresholds are in raw screen pixels and pixels per second. Vertical drift over
                // 100 or horizontal speed under 150 consumes the fling and does nothing. Example:
                // x from 600 to 300, y drift 40, velocityX -900, so the drift passes, 900 ≥ 150
                // and 600 − 300 = 300 > 200, and the photo tab switches to video.
                if (Math.abs(e1.getRawY() - e2.getRawY()) > 100) {
                    return true;
                }
                if (Math.abs(velocityX) < 150) {
                    return true;
                }

                if ((e1.getRawX() - e2.getRawX()) > 200) {
                    if (isPhotoPage) {
                        switchLabel(false);
                    }
                    return true;
                } else if (e2.getRawX() - e1.getRawX() > 200) {
                    if (!isPhotoPage) {
                        switchLabel(true);
                    }
                    return true;
                }
                // Moves of 200 px or less in either direction fall through to the default
                // listener.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here. The detector sees each one first,
        // and the result of super is still returned.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Sets the tab state and check marks, then shows exactly one of clPhoto, clVideo and clNoData,
     * based on the uploaded flag of the chosen tab. On the video tab it first runs a deferred
     * initVideo once isVideoOK has become true.
     */
    private void switchLabel(boolean isPhoto) {
        isPhotoPage = isPhoto;
        ctvPhoto.setChecked(isPhotoPage);
        ctvVideo.setChecked(!isPhotoPage);
        if (isPhotoPage) {
            if (TaskTarListActivity.isPhotoUploaded) {
                clPhoto.setVisibility(View.VISIBLE);
                clVideo.setVisibility(View.GONE);
                clNoData.setVisibility(View.GONE);
            } else {
                clPhoto.setVisibility(View.GONE);
                clVideo.setVisibility(View.GONE);
                clNoData.setVisibility(View.VISIBLE);
            }
        } else {
            if (TaskTarListActivity.isVideoUploaded) {
                if (videoNotReady) {
                    if (TaskTarListActivity.isVideoOK) {
                        initVideo();
                        videoNotReady=false;
                    }
                }
                clVideo.setVisibility(View.VISIBLE);
                clPhoto.setVisibility(View.GONE);
                clNoData.setVisibility(View.GONE);
            } else {
                clVideo.setVisibility(View.GONE);
                clPhoto.setVisibility(View.GONE);
                clNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes the photo path from the shared static field, not from the intent.
     */
    private void photo() {
        Intent intent = getIntent();
        accountId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
        picPath = TaskTarListActivity.picPath;
        Log.i(TAG, "photo: ");
        init(picPath);
    }

    private void init(String path) {
        showPhoto(this, path, imageView, ivLan);
        // Same preference read as onResume, so the token is current right after the photo loads.
        token = (String) SharedPreferencesUtils.getParam(mInstance, "TOKEN", "");

    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270. Any other value, including mirrored
     * orientations, a missing tag or a file that cannot be read, gives 0.
     */
    public static float readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = null;
            exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Shows the photo at path in landscape only when the image is wider than tall and its EXIF
     * rotation keeps it so (0 or 180), otherwise in portrait; the other view is hidden. The memory
     * cache is bypassed, since a retake may reuse the path. The activity is a FragmentActivity so
     * that Glide ties the load to the screen's lifecycle. Only the bounds are decoded, so no pixel
     * memory is allocated just to pick the layout; e.g. 4000x3000 with a rotation of 90 displays
     * upright, so the portrait view is used.
     */
    public static void showPhoto(FragmentActivity activity, String path, ImageView portrait, ImageView landscape) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. If decoding fails
        // both are -1, the width test below is false, and the portrait view is used.
        BitmapFactory.decodeFile(path, op);
        float rotateAngle = readPictureDegree(path);
        Log.i(TAG, "showPic: " + op.outWidth + " " + op.outHeight + " " + rotateAngle);
        ImageView ivPic;
        // Square images and any image rotated by 90 or 270 go to portrait; for example 3000x4000
        // at 0 is portrait and 4000x3000 at 180 is landscape.
        if (op.outWidth > op.outHeight && (rotateAngle == 0f || rotateAngle == 180)) {
            landscape.setVisibility(View.VISIBLE);
            portrait.setVisibility(View.GONE);
            ivPic = landscape;
        } else {
            landscape.setVisibility(View.GONE);
            portrait.setVisibility(View.VISIBLE);
            ivPic = portrait;
        }
        // The timestamp signature gives every call a new cache key, so Glide's disk cache also
        // misses and the file is decoded fresh.
        Glide.with(activity).load(new File(path)).skipMemoryCache(true).signature(new ObjectKey("" + System.currentTimeMillis())).into(ivPic);
    }

    @OnClick({R.id.btn_back, R.id.tv_retake, R.id.tv_delete, R.id.tv_take, R.id.ctv_video, R.id.ctv_photo
    , R.id.im_pic, R.id.im_pic_lan, R.id.tv_delete_video, R.id.tv_retake_video,R.id.cl_video_po,R.id.cl_video_lan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_retake:
                takePhoto();
                break;
            case R.id.tv_take:
                // Constant.PIC_SELECT chooses the gallery or the camera, and the current tab
                // chooses image or video and the matching request code. One item at most is
                // returned, and recording is limited to 10 seconds.
                if (Constant.PIC_SELECT) {
                    PictureSelector.create(this)
                            .openGallery(isPhotoPage ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                            .recordVideoSecond(10)
                            .maxSelectNum(1).imageEngine(GlideEngine.createGlideEngine())
                            .forResult(isPhotoPage ? REQUEST_IMAGE : REQUEST_VIDEO);
                } else {
                    PictureSelector.create(this)
                            .openCamera(isPhotoPage ? PictureMimeType.ofImage() : PictureMimeType.ofVideo()).recordVideoSecond(10)
                            .maxSelectNum(1).imageEngine(GlideEngine.createGlideEngine())
                            .forResult(isPhotoPage ? REQUEST_IMAGE : REQUEST_VIDEO);
                }
                AutoSizeConfig.getInstance().stop(this);
                break;
            case R.id.ctv_photo:
                if (!isPhotoPage) {
                    switchLabel(true);
                }
                break;
            case R.id.ctv_video:
                if (isPhotoPage) {
                    switchLabel(false);
                }
                break;
            case R.id.im_pic:
            case R.id.im_pic_lan:
                // Both photo views open the same full view; picPath is set only if photo() ran in
                // onCreate.
                Intent intent = new Intent(mInstance, PhotoPotraitActivity.class);
                intent.putExtra("photoUrl", picPath);
                intent.putExtra("not_from_room",true);
                startActivity(intent);
                break;
            case R.id.tv_delete:
                //删除,显示nodata
                File photoFt = new File(TaskTarListActivity.picPath);
                if (photoFt.exists()) {
                    photoFt.delete();
                }
                TaskTarListActivity.isPhotoUploaded=false;
                finish();
                break;
            case R.id.tv_delete_video:
                File videoFt = new File(TaskTarListActivity.videoPath);
                if (videoFt.exists()) {
                    videoFt.delete();
                }
                TaskTarListActivity.isVideoUploaded=false;
                finish();
                break;
            case R.id.tv_retake_video:
                takevideo();
                break;
            case R.id.cl_video_po:
            case R.id.cl_video_lan:
                // The video path is read from the shared static field, not from playPath.
                Intent intent2 = new Intent(mInstance, VideoPortraitActivity.class);
                intent2.putExtra("video_url",TaskTarListActivity.videoPath);
                startActivity(intent2);
                break;

        }
    }

    /**
     * Always picks an image, whatever tab is showing; the result arrives under REQUEST_IMAGE.
     */
    private void takePhoto() {
        if (Constant.PIC_SELECT) {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1).imageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_IMAGE);
        } else {
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                    .maxSelectNum(1).imageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_IMAGE);
        }
        AutoSizeConfig.getInstance().stop(this);
    }

    /**
     * True when onCreate found an uploaded video whose isVideoOK was false. Only switchLabel
     * clears it; the broadcast path leaves it as it is.
     */
    boolean videoNotReady;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "ui" broadcast reloads the video, whatever the current tab or the videoNotReady
            // state.
            if (intent.getAction().equals("ui")) {
                initVideo();
            }
        }
    };


    /**
     * Sets the portrait thumbnail at once. It then reads width, height and rotation, picks the
     * landscape or portrait container, and loads the frame into that container's image view.
     */
    private void initVideo() {
        Log.i(TAG, "initVideo: ");
        playPath = TaskTarListActivity.videoPath;
        accountId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
        token = (String) SharedPreferencesUtils.getParam(mInstance, "TOKEN", "");
        if (!TextUtils.isEmpty(playPath)) {
            Bitmap bitmap = getVideoThumbnail(playPath);
            ivThumb.setImageBitmap(bitmap);
        }

        // Null or empty paths stop here, before the metadata retriever is created.
        if (TextUtils.isEmpty(playPath)) return;

        Bitmap bitmap = getVideoThumbnail(playPath);

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(playPath);
        String mvideoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String mvideoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String mFrameAngle = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try { mmr.release(); } catch (IOException e) { e.printStackTrace(); }
        // Metadata values are strings; rotation is in degrees.
        int videoWidth = Integer.valueOf(mvideoWidth);
        int videoHeight = Integer.valueOf(mvideoHeight);
        int angle = Integer.valueOf(mFrameAngle);
        Log.i(TAG, "showPic: " + videoWidth + " " + videoHeight + " " + angle);
        // Same rule as showPhoto: 1920x1080 at 0 shows landscape, and 1920x1080 at 90 shows
        // portrait.
        if (videoWidth > videoHeight && (angle == 0 || angle == 180)) {
            clVideoLan.setVisibility(View.VISIBLE);
            clVideoPo.setVisibility(View.GONE);
            ivPic=ivThumbLan;
        } else {
            clVideoPo.setVisibility(View.VISIBLE);
            clVideoLan.setVisibility(View.GONE);
            ivPic=ivThumb;
        }
        Glide.with(mInstance).load(bitmap).skipMemoryCache(true).signature(new ObjectKey("" + System.currentTimeMillis())).skipMemoryCache(true).into(ivPic);
    }

    /**
     * Returns the frame at index 0, or null when setDataSource rejects the path with
     * IllegalArgumentException. The retriever is released in finally on both paths.
     */
    public Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        //获取视频的第一帧
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //setDataSource，必须写在try里面
            retriever.setDataSource(url);
            bitmap = retriever.getFrameAtIndex(0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }

    /**
     * Always picks a video, limited to 10 seconds of recording; the result arrives under
     * REQUEST_VIDEO.
     */
    private void takevideo() {
        if (Constant.PIC_SELECT) {
            PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())
                    .recordVideoSecond(10).maxSelectNum(1).imageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_VIDEO);
        } else {
            PictureSelector.create(this).openCamera(PictureMimeType.ofVideo())
                    .recordVideoSecond(10).maxSelectNum(1).imageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_VIDEO);
        }
        AutoSizeConfig.getInstance().stop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; cancellations leave the screen as
        // it is. Only the first selected item is read.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            String path = localMedia.getRealPath();
            String type = localMedia.getMimeType();
            com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: type" + type + " path" + path);
            // Accepts only MIME types containing "image/jp", such as image/jpeg. Other types are
            // dropped and this screen stays open.
            if (type.contains("image/jp")) {
                // The picked path goes into the temporary field, not picPath, so the current photo
                // stays in place until the check screen deals with it.
                TaskTarListActivity.picPathTmp = path;
                Intent intent = new Intent(mInstance, CheckTaskPhotoActivity.class);
                startActivity(intent);
                finish();
                com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: " + path);
            }
        } else if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            String path = localMedia.getRealPath();
            String type = localMedia.getMimeType();
            com.mitaren.armeeting.utils.Log.i(TAG, "c" + type + " path" + path);
            if (type.contains("video/")) {
                File videoFile = new File(path);
                // 50 * 1024 * 1024 = 52,428,800 bytes. A larger file shows a toast and returns,
                // keeping this screen open, and the temporary path is left unchanged.
                if (videoFile.length() > 50 * 1024 * 1024) {
                    ToastUtil.showToast(mInstance, "视频过大");
                    return;
                }
                playPath = path;
                TaskTarListActivity.videoPathTmp = path;
                Intent intent = new Intent(mInstance, WatchTaskVideoActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
