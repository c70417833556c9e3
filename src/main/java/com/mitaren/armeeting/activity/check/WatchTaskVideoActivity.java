/*
 * Shows the first frame of a recorded video in a landscape or a portrait container, picked from
 * the video's width, height and rotation. The video path starts as the static
 * TaskTarListActivity.videoPathTmp, which onCreate copies into playPath before init reads the
 * metadata and loads the frame through Glide. Retake opens PictureSelector for one video of up to
 * 10 seconds. An accepted result replaces both playPath and the static path, then reruns init.
 * Upload sets TaskTarListActivity's static flag and passes the static path to
 * TaskTarListActivity.mActivity before closing, and tapping the preview opens
 * VideoPortraitActivity with playPath.
 */
package com.mitaren.armeeting.activity.check;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.VideoPortraitActivity;
import com.mitaren.armeeting.activity.sop.SopStepsActivity;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ToastUtil;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class WatchTaskVideoActivity extends Base2Activity {

	public static final String INTENT_RETAKE_V = "intent_video_retake";
	private static final String VIDEO_UPLOAD = "video_upload";
	private static final String TAG = "WatchVideoActivity";
	private static final int REQUEST_VIDEO = 11;

	@BindView(R.id.cl_video)
	ConstraintLayout clVideo;
	@BindView(R.id.cl_video_lan)
	ConstraintLayout clVideoLan;
	@BindView(R.id.iv_thumb)
	ImageView imageView;
	@BindView(R.id.iv_thumb_lan)
	ImageView ivLan;
	/**
	 * Points to whichever of the two thumbnail views init chose for the current video's
	 * orientation, so Glide always loads into the visible container.
	 */
	ImageView ivPic;
	String accountId;
	private String token;
	private boolean notPlaying = true;
	private Handler mHandler = new Handler();
	private boolean isTakeVideoFromThis;
	public boolean videoRetakeNeedUploaded;


	/**
	 * Concatenates the static SopStepsActivity.stepId and accountId into a file name, so stepId 3
	 * with accountId "a1" gives "/video_uploaded3a1.mp4".
	 */
	public static String getVideoUploadName() {
		return "/video_uploaded" + SopStepsActivity.stepId + SopStepsActivity.accountId + ".mp4";
	}


	String playPath;
	Uri uriTemp;

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume: path" + playPath);

		getVideoThumbnail(playPath);


	}

	@Override
	protected void onPause() {
		super.onPause();


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sop_video_confirm);
		ButterKnife.bind(this);
		// Depends on TaskTarListActivity having set its static video path before this screen
		// starts, since init reads the file straight away.
		playPath = TaskTarListActivity.videoPathTmp;

		init();
	}


	/**
	 * Loads the stored user id and token, decodes the first frame, then reads the height, width
	 * and rotation strings to decide which container to show.
	 */
	private void init() {
		accountId = (String) SharedPreferencesUtils.getParam(WatchTaskVideoActivity.this, "userId", "");
		token = (String) SharedPreferencesUtils.getParam(WatchTaskVideoActivity.this, "TOKEN", "");
		Bitmap bitmap = getVideoThumbnail(playPath);
		Log.i(TAG, "init: " + playPath);
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		retr.setDataSource(playPath);
		String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
		String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
		String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);// 视频旋转方向
		// The retriever holds native resources, so it is released once the three metadata values
		// are read and before they are parsed.
		try { retr.release(); } catch (IOException e) { e.printStackTrace(); }
		int w = Integer.valueOf(width);
		int h = Integer.valueOf(height);
		int r = Integer.valueOf(rotation);
		Log.i(TAG, "showPic: " + w + " " + h + " " + r);
		// The landscape container is used only when the stored width exceeds the height and the
		// rotation keeps that shape; 1920x1080 at 0 is landscape, but 1920x1080 at 90 plays taller
		// than wide and goes to the portrait container.
		if (w > h && (r == 0 || r == 180)) {
			clVideoLan.setVisibility(View.VISIBLE);
			clVideo.setVisibility(View.GONE);
			ivPic = ivLan;
		} else {
			clVideo.setVisibility(View.VISIBLE);
			clVideoLan.setVisibility(View.GONE);
			ivPic = imageView;
		}

		// Skipping the memory cache and using a fresh timestamp signature forces a new load each
		// time, so a retaken video's frame is not served from an earlier cached result.
		Glide.with(mInstance).load(bitmap)
				.skipMemoryCache(true)
				.signature(new ObjectKey(System.currentTimeMillis() + ""))
				.into(ivPic);

	}

	/**
	 * Returns the frame at index 0, or null when setDataSource rejects the path with
	 * IllegalArgumentException; the finally block releases the retriever in both cases.
	 */
	public Bitmap getVideoThumbnail(String videoPath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			// 取第一帧作为缩略图
			bitmap = retriever.getFrameAtIndex(0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
		}

		return bitmap;
	}


	/**
	 * Constant.PIC_SELECT chooses between picking from the gallery and recording with the camera;
	 * either way one video with a 10-second recording limit comes back to onActivityResult under
	 * REQUEST_VIDEO.
	 */
	private void takevideo() {
		if (Constant.PIC_SELECT) {


			PictureSelector.create(this).openGallery(PictureMimeType.ofVideo()).recordVideoSecond(10).maxSelectNum(1).imageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_VIDEO);

		} else {
			PictureSelectionModel picSlect = PictureSelector.create(this).openCamera(PictureMimeType.ofVideo());

			picSlect.recordVideoSecond(10);
			picSlect.maxSelectNum(1);


			picSlect.imageEngine(GlideEngine.createGlideEngine()).forResult(REQUEST_VIDEO);
		}
		// Stops AutoSize screen adaptation for this activity once the picker has been launched.
		AutoSizeConfig.getInstance().stop(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this request with data is handled; only the first selected
		// item is read, and it must have a mime type containing "video/".
		if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK && data != null) {// 视频回传

			List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
			LocalMedia media = select.get(0);
			String filePath = media.getRealPath();
			String Mimetype = media.getMimeType();
			com.mitaren.armeeting.utils.Log.i(TAG, "c" + Mimetype + " path" + filePath);

			if (Mimetype.contains("video/")) {

				File videoFile = new File(filePath);
				// 50 * 1024 * 1024 is 52,428,800 bytes; a larger file only shows a toast and the
				// current video stays in place.
				if (videoFile.length() > 50 * 1024 * 1024) {
					ToastUtil.showToast(mInstance, "视频过大");
				} else {
					playPath = filePath;
					Log.i(TAG, "onActivityResult: " + playPath);
					// Writing the static path as well means the upload button sends the newly
					// chosen file, not the one this screen opened with.
					TaskTarListActivity.videoPathTmp = filePath;
					init();
				}
			}
		}
	}

	@OnClick({R.id.btn_back, R.id.tv_delete, R.id.cl_video, R.id.cl_video_lan, R.id.tv_retake, R.id.tv_upload})
	public void onClick(View view) {
		Intent intent;

		switch (view.getId()) {
			case R.id.btn_back:
				finish();
			case R.id.tv_delete:
				finish();
				break;

			// Both orientation containers open the same full player, passing playPath as
			// "video_url".
			case R.id.cl_video:
			case R.id.cl_video_lan:
				intent = new Intent(mInstance, VideoPortraitActivity.class);
				intent.putExtra("video_url", playPath);
				startActivity(intent);
				break;

			case R.id.tv_retake:
				isTakeVideoFromThis = true;
				// A retake clears this flag before the picker opens, so no earlier value carries
				// over to the new recording.
				videoRetakeNeedUploaded = false;
				takevideo();
				break;

			case R.id.tv_upload:
				// The upload uses TaskTarListActivity's static instance and path, so that activity
				// must still hold them when this button is pressed.
				TaskTarListActivity.isVideoUploaded = true;
				TaskTarListActivity.mActivity.savePhotoOrVideo(TaskTarListActivity.videoPathTmp, false);
				finish();
				break;
		}
	}


}
