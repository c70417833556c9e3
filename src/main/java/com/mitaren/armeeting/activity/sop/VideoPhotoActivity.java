/*
 * Displays a SOP step's photo and video under two tabs, reading the upload flags and record ids
 * from SopStepsActivity's static getters and writing them back on delete. onCreate resolves both
 * file paths and selects the photo tab, then draws media only where the step is flagged as
 * uploaded. Taking or retaking goes through pick, whose result comes back in onActivityResult by
 * request code and is forwarded with stepId before this screen finishes. Deleting calls
 * deleteRecord, clears the static flag and id, removes the local file and finishes.
 */
package com.mitaren.armeeting.activity.sop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.activity.VideoPortraitActivity;
import com.mitaren.armeeting.activity.check.TaskVideoPhotoActivity;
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

/**
 * Shows the photo and the video recorded for the current SOP step (SopStepsActivity's static
 * state; extras "uri" for the photo, else the local copy CheckPhotoActivity keeps, and "stepId"),
 * the SOP counterpart of TaskVideoPhotoActivity. Delete removes the step's record on the server;
 * retake or take hands a new pick to CheckPhotoActivity or WatchVideoActivity and closes.
 */
public class VideoPhotoActivity extends Base2Activity {
    private static final String TAG = VideoPhotoActivity.class.getSimpleName();
    /**
     * Request codes given to forResult and matched in onActivityResult; each also fixes whether an
     * image or a video MIME type is accepted there.
     */
    private static final int REQUEST_IMAGE = 11;
    private static final int REQUEST_VIDEO = 22;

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
    @BindView(R.id.cl_menu)
    ConstraintLayout clMenu;
    @BindView(R.id.cl_video_po)
    ConstraintLayout clVideoPo;
    @BindView(R.id.cl_video_lan)
    ConstraintLayout clVideoLan;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.iv_thumb_lan)
    ImageView ivThumbLan;

    /**
     * Photo path shown and opened full screen: the "uri" extra when given, otherwise the local
     * copy built in onCreate. Removed from disk on tv_delete.
     */
    private String picPath;
    private String playPath;
    private String stepId;
    private String accountId;
    private String token;
    /**
     * Selected tab; tv_take picks media of this kind.
     */
    private boolean isPhotoPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_photo);
        stepId = getIntent().getStringExtra("stepId");
        picPath = getIntent().getStringExtra("uri");
        if (TextUtils.isEmpty(picPath)) {
            // Without a uri extra, the photo is the step's local copy named by
            // CheckPhotoActivity.getPhotoUploadName().
            picPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Hello5GAR_eqy/" + CheckPhotoActivity.getPhotoUploadName();
        }
        // No extra sets the video path, so it is always the local copy under the movies directory.
        playPath = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/Hello5GAR_eqy/" + WatchVideoActivity.getVideoUploadName();
        // accountId and token are only used by deleteRecord; both fall back to empty text when
        // unset.
        accountId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        // The menu is hidden here, and the photo tab is selected first.
        clMenu.setVisibility(View.GONE);
        switchLabel(true);
        // Media the step has not uploaded is never loaded, so an absent file is not read.
        if (SopStepsActivity.getIsPhotoUploaded()) {
            TaskVideoPhotoActivity.showPhoto(this, picPath, imageView, ivLan);
        }
        if (SopStepsActivity.getIsVideoUploaded()) {
            showVideo();
        }
    }

    /**
     * Shows the chosen tab's media, or clNoData when the step has none of that kind.
     */
    private void switchLabel(boolean isPhoto) {
        isPhotoPage = isPhoto;
        ctvPhoto.setChecked(isPhotoPage);
        ctvVideo.setChecked(!isPhotoPage);
        // Example: the video tab with getIsVideoUploaded() false hides both clPhoto and clVideo
        // and shows clNoData.
        boolean hasMedia = isPhotoPage ? SopStepsActivity.getIsPhotoUploaded() : SopStepsActivity.getIsVideoUploaded();
        clPhoto.setVisibility(hasMedia && isPhotoPage ? View.VISIBLE : View.GONE);
        clVideo.setVisibility(hasMedia && !isPhotoPage ? View.VISIBLE : View.GONE);
        clNoData.setVisibility(hasMedia ? View.GONE : View.VISIBLE);
    }

    /**
     * First frame of the kept video, in the landscape frame when the video is wider than tall at
     * rotation 0 or 180. Nothing is shown when the file cannot be read.
     */
    private void showVideo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(playPath);
            Bitmap bitmap = retriever.getFrameAtIndex(0);
            // extractMetadata gives null for an absent key, so parseInt throws
            // NumberFormatException, caught below as a RuntimeException, and no thumbnail is
            // shown.
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int angle = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            ImageView ivPic;
            // Example: 1920x1080 at angle 0 goes to the landscape frame; the same size at angle 90
            // is taller than wide on screen, so it goes to ivThumb.
            if (width > height && (angle == 0 || angle == 180)) {
                clVideoLan.setVisibility(View.VISIBLE);
                clVideoPo.setVisibility(View.GONE);
                ivPic = ivThumbLan;
            } else {
                clVideoPo.setVisibility(View.VISIBLE);
                clVideoLan.setVisibility(View.GONE);
                ivPic = ivThumb;
            }
            // Skipping the memory cache and a signature keyed on the current time stop Glide from
            // reusing an earlier frame for this view.
            Glide.with(this).load(bitmap).skipMemoryCache(true).signature(new ObjectKey("" + System.currentTimeMillis())).into(ivPic);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release sits in finally so the retriever is freed even when reading fails; its
            // IOException is caught on its own.
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    @OnClick({R.id.im_pic, R.id.im_pic_lan, R.id.ctv_photo, R.id.ctv_video, R.id.cl_video_po, R.id.cl_video_lan,
            R.id.btn_back, R.id.tv_retake, R.id.tv_delete, R.id.tv_delete_video, R.id.tv_retake_video, R.id.tv_take})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ctv_photo:
                switchLabel(true);
                break;
            case R.id.ctv_video:
                switchLabel(false);
                break;
            case R.id.im_pic:
            case R.id.im_pic_lan:
                // Either photo view opens the full-screen viewer on the same path.
                Intent intent = new Intent(this, PhotoPotraitActivity.class);
                intent.putExtra("photoUrl", picPath);
                intent.putExtra("not_from_room", true);
                startActivity(intent);
                break;
            case R.id.cl_video_po:
            case R.id.cl_video_lan:
                Intent intent2 = new Intent(this, VideoPortraitActivity.class);
                intent2.putExtra("video_url", playPath);
                startActivity(intent2);
                break;
            case R.id.tv_retake:
                pick(true);
                break;
            case R.id.tv_retake_video:
                pick(false);
                break;
            case R.id.tv_take:
                pick(isPhotoPage);
                break;
            case R.id.tv_delete:
                // The record id is read before the static id is cleared on the next lines; an
                // empty id makes deleteRecord send nothing.
                deleteRecord(SopStepsActivity.getPhotoRecordId());
                SopStepsActivity.setIsPhotoUploaded(false);
                SopStepsActivity.setPhotoRecordId("");
                // The local copy is removed as well; the result of delete is ignored.
                new File(picPath).delete();
                finish();
                break;
            case R.id.tv_delete_video:
                deleteRecord(SopStepsActivity.getVideoRecordId());
                SopStepsActivity.setIsVideoUploaded(false);
                SopStepsActivity.setVideoRecordIds("");
                new File(playPath).delete();
                finish();
                break;
        }
    }

    /**
     * Picker for one image, or one video of at most 10 seconds, as in SopStepsActivity.
     */
    private void pick(boolean isPhoto) {
        (Constant.PIC_SELECT ? PictureSelector.create(this).openGallery(isPhoto ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                : PictureSelector.create(this).openCamera(isPhoto ? PictureMimeType.ofImage() : PictureMimeType.ofVideo()))
                .recordVideoSecond(10)
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(isPhoto ? REQUEST_IMAGE : REQUEST_VIDEO);
        // AutoSize adaptation is stopped for this activity while the picker is open.
        AutoSizeConfig.getInstance().stop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the screen as it is.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // Only the first selection is read; pick allows just one through maxSelectNum(1).
        String path = selectList.get(0).getRealPath();
        String mimeType = selectList.get(0).getMimeType();
        // Request code and MIME type must both match; e.g. a video returned for REQUEST_IMAGE
        // matches neither branch and the screen stays open.
        if (requestCode == REQUEST_IMAGE && mimeType.contains("image/")) {
            Intent intent = new Intent(this, CheckPhotoActivity.class);
            intent.putExtra("uri", path);
            intent.putExtra("stepId", stepId);
            startActivity(intent);
            // This screen closes after handing the photo on, so back from CheckPhotoActivity does
            // not return here.
            finish();
        } else if (requestCode == REQUEST_VIDEO && mimeType.contains("video/")) {
            // A video longer than this many bytes is refused with a toast, and this screen stays
            // open for another pick.
            if (new File(path).length() > 52428800L) {
                ToastUtil.showToast(mInstance, getString(R.string.screens_video_too_large));
                return;
            }
            Intent intent = new Intent(this, WatchVideoActivity.class);
            // WatchVideoActivity is told whether the step already has a video.
            intent.putExtra("video_upload", SopStepsActivity.getIsVideoUploaded());
            intent.putExtra("uri", path);
            intent.putExtra("stepId", stepId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Deletes a step record on the server; an empty id sends nothing.
     */
    private void deleteRecord(String recordId) {
        if (TextUtils.isEmpty(recordId)) {
            return;
        }
        // The server request is left to CheckPhotoActivity's shared helper, with this activity's
        // TAG, token and accountId.
        CheckPhotoActivity.deleteRecord(this, TAG, token, accountId, recordId);
    }
}
