/*
 * Shows a node's photos and videos in two four-column grids, starting from server entries passed
 * in the intent as JSON string lists. Picking or capturing media adds local files to the grids and
 * to upload queues. Deleting a local file drops it from its queue, while deleting a server entry
 * records it for removal. Confirm runs one chain in which each step's callback starts the next
 * non-empty step: upload photos, delete server photos, upload videos, delete server videos. The
 * last step stores the merged lists as JSON in SharedPreferences under the node id, posts a result
 * event and finishes.
 */
package com.mitaren.armeeting.flow.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.activity.VideoPortraitActivity;
import com.mitaren.armeeting.adapter.CheckTargetPhotosAdapter;
import com.mitaren.armeeting.adapter.CheckTargetVideosAdapter;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.events.PhotoVideoUploadResultEvent;
import com.mitaren.armeeting.flow.activity.node.BaseNodeActivity;
import com.mitaren.armeeting.flow.bean.NodeFiles;
import com.mitaren.armeeting.flow.bean.PhotoUploadBean;
import com.mitaren.armeeting.utils.FileUtils;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.kareluo.imaging.TRSPictureEditor;
import me.kareluo.imaging.core.file.IMGDecoder;
import me.kareluo.imaging.core.file.IMGFileDecoder;
import me.kareluo.imaging.core.util.IMGUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传照片，视频节点
 */
public class PhotoVideoManagerActivity extends BaseNodeActivity {

    private static final String TAG = PhotoVideoManagerActivity.class.getSimpleName();

    /**
     * Grid for photo entries, which holds both server entries and local file paths; the last cell
     * can act as the add button.
     */
    @BindView(R.id.checkTargetPV_gridview_photo)
    RecyclerView gridViewPhoto;
    /**
     * Grid for video entries, laid out and handled the same way as the photo grid.
     */
    @BindView(R.id.checkTargetPV_gridview_video)
    RecyclerView gridViewVideo;

    /**
     * Server entries as received from the intent; they stay null when the extra is missing or
     * empty, and deletions are matched against them.
     */
    private List<String> photoList, videoList;

    /**
     * Used as a folder name when saving edited photos; it is normalised to empty so that path
     * never contains "null".
     */
    private String taskNum = "";

    /**
     * Key under which saveResult stores the node's file lists in SharedPreferences.
     */
    private String nodeInstanceId;

    /**
     * Request code that routes picker results to onPhotoSelectResult.
     */
    private static final int REQUEST_IMAGE = 11;
    /**
     * Request code that routes picker results to onVideoSelectResult.
     */
    private static final int REQUEST_VIDEO = 22;
    private CheckTargetPhotosAdapter photosAdapter;
    private CheckTargetVideosAdapter videosAdapter;
    /**
     * Backing data for the photo adapter, seeded with the server entries.
     */
    private List<String> photos = new ArrayList<>();
    private List<String> videos = new ArrayList<>();
    /**
     * Decode bounds used by getBitmap before a photo goes to the editor.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;
    private int deleteFilePos;
    /**
     * Server photo entries the user removed; they are sent for deletion on confirm and then
     * dropped from photoSaveList.
     */
    private List<String> deletePhotoNoList = new ArrayList<>();
    private List<String> deleteVideoNoList = new ArrayList<>();
    /**
     * Local paths of edited photos still waiting for upload.
     */
    private List<String> uploadPhotoList = new ArrayList<>();
    private List<String> uploadVideoList = new ArrayList<>();
    /**
     * The lists that get persisted; they start as the server entries and are updated only in
     * saveResult.
     */
    private List<String> photoSaveList = new ArrayList<>();
    private List<String> videoSaveList = new ArrayList<>();
    /**
     * Object that is serialised to JSON and stored under nodeInstanceId.
     */
    private NodeFiles nodeFiles = new NodeFiles();
    /**
     * File records returned by the upload responses; saveResult appends their mediaPath values to
     * the saved lists.
     */
    private List<PhotoUploadBean.File> finishUploadPhotos = new ArrayList<>();
    private List<PhotoUploadBean.File> finishUploadVideos = new ArrayList<>();
    /**
     * Limit on the total size of queued videos, 250 MiB, which is 262,144,000 bytes; the product
     * fits in an int.
     */
    private final long VIDEO_TOTAL_SIZE_LIMIT = 250 * 1024 * 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_check_target_photo_video_upload);
        // Must run before initMediaView, because the adapters are built from the photos and videos
        // lists that this call fills.
        initMediaData();
        initMediaView();
    }

    //init photo and video list
    private void initMediaData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String tmp = getIntent().getStringExtra("photoList");
            if (!TextUtils.isEmpty(tmp)) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic type so Gson returns a List of String rather
                // than raw objects.
                photoList = gson.fromJson(tmp, new TypeToken<List<String>>() {
                }.getType());
            }
            String vTmp = getIntent().getStringExtra("videoList");
            if (!TextUtils.isEmpty(vTmp)) {
                Gson gson = new Gson();
                videoList = gson.fromJson(vTmp, new TypeToken<List<String>>() {
                }.getType());
            }
            taskNum = getIntent().getStringExtra("task_num");
            taskNum = taskNum == null ? "" : taskNum;
            nodeInstanceId = getIntent().getStringExtra("node_id");
            nodeInstanceId = nodeInstanceId != null ? nodeInstanceId : "";
            // Decides whether the pickers open the gallery or go straight to the camera.
            canUploadLocalFile = getIntent().getBooleanExtra("can_load_local_file", false);
        }
        // The same server entries seed three things: the grid data, the persisted list and
        // nodeFiles. This way a save with no changes still writes the original entries back.
        if (photoList != null && !photoList.isEmpty()) {
            photos.addAll(photoList);
            photoSaveList.addAll(photoList);
            nodeFiles.setPhotoList(photoSaveList);
        }
        if (videoList != null && !videoList.isEmpty()) {
            videos.addAll(videoList);
            videoSaveList.addAll(videoList);
            nodeFiles.setVideoList(videoSaveList);
        }
    }

    private void initMediaView() {
        photosAdapter = new CheckTargetPhotosAdapter(photos, this);
        photosAdapter.setOnDeleteClickListener(new CheckTargetPhotosAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(View v, int index) {
                deletePhoto(index);
            }
        });
        gridViewPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        gridViewPhoto.setAdapter(photosAdapter);
        photosAdapter.setOnItemClickListener(new CheckTargetPhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the last cell whose item text is empty is treated as the add button;
                // any other tap opens the photo full screen.
                if (position + 1 == photosAdapter.getItemCount() && TextUtils.isEmpty(photosAdapter.getItem(position).toString())) {
                    takePhoto();
                } else {
                    Intent i = new Intent(mInstance, PhotoPotraitActivity.class);
                    i.putExtra("photoUrl", photosAdapter.getItem(position).toString());
                    startActivity(i);
                }
            }
        });

        videosAdapter = new CheckTargetVideosAdapter(videos, this);
        videosAdapter.setOnDeleteClickListener(new CheckTargetVideosAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(View v, int index) {
                deleteVideo(index);
            }
        });
        videosAdapter.setOnPlayClickListener(new CheckTargetVideosAdapter.OnPlayClickListener() {
            @Override
            public void onClick(View v, int index) {
                toVideoPlayPage(index);
            }
        });
        gridViewVideo.setLayoutManager(new GridLayoutManager(this, 4));
        gridViewVideo.setAdapter(videosAdapter);
        videosAdapter.setOnItemClickListener(new CheckTargetVideosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same add-cell rule as the photo grid; any other tap plays the video.
                if (position + 1 == videosAdapter.getItemCount() && TextUtils.isEmpty(videosAdapter.getItem(position).toString())) {
                    takeVideo();
                } else {
                    toVideoPlayPage(position);
                }
            }
        });
    }

    private void toVideoPlayPage(int position) {
        Intent i = new Intent(mInstance, VideoPortraitActivity.class);
        String video_url = videosAdapter.getItem(position).toString();
        i.putExtra("video_url", video_url);
        // Flags the URL as something other than a plain file path for the player page.
        i.putExtra("not_file_path", true);
        startActivity(i);
    }

    //删除视频
    private void deleteVideo(int pos) {
        // Ignores indexes outside the adapter, such as a stale index from a quick double tap.
        if (pos < 0 || pos >= videosAdapter.getItemCount()) {
            return;
        }
        // The URL is read before the adapter deletes the item, because afterwards the position
        // points at a different entry.
        String videoUrl = videosAdapter.getItem(pos).toString();
        videosAdapter.deleteVideo(pos);

        // 判断删除的是不是本地路径, 如果是则取消上传, 不是则添加到删除列表
        if (new File(videoUrl).isFile()) {
            uploadVideoList.remove(videoUrl);
        } else {
            addDeleteVideoNo(videoUrl);
        }
    }

    //删除图片
    private void deletePhoto(int pos) {
        // Same bounds guard and local-versus-server split as deleteVideo.
        if (pos < 0 || pos >= photosAdapter.getItemCount()) {
            return;
        }
        String photoPath = photosAdapter.getItem(pos).toString();
        photosAdapter.deletePhoto(pos);
        // 判断删除的是不是本地路径, 如果是则取消上传, 不是则添加到删除列表
        if (new File(photoPath).isFile()) {
            uploadPhotoList.remove(photoPath);
        } else {
            addDeletePhotoNo(photoPath);
        }
    }

    /**
     * Records every entry of photoList equal to path, so duplicate server entries are each queued.
     */
    private void addDeletePhotoNo(String path) {
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        for (String photo : photoList) {
            if (path.equals(photo)) {
                deletePhotoNoList.add(photo);
            }
        }
    }

    /**
     * Unlike the photo version, this stops at the first matching server entry.
     */
    private void addDeleteVideoNo(String path) {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        for (String video : videoList) {
            if (path.equals(video)) {
                deleteVideoNoList.add(video);
                return;
            }
        }
    }

    //拍照或者从相册选择
    private void takePhoto() {
        (canUploadLocalFile
                ? PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                : PictureSelector.create(this).openCamera(PictureMimeType.ofImage()))
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_IMAGE);

        // Stops AutoSize screen adaptation for this activity once the picker has been launched.
        AutoSizeConfig.getInstance().stop(this);
    }

    //录像或者从相册选择
    private void takeVideo() {
        (canUploadLocalFile
                ? PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())
                : PictureSelector.create(this).openCamera(PictureMimeType.ofVideo()))
                .recordVideoSecond(10)
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_VIDEO);

        AutoSizeConfig.getInstance().stop(this);
    }

    /**
     * The hide area and cancel both close the page without uploading or saving, so queued changes
     * are discarded.
     */
    @OnClick({R.id.checkTargetPV_view_hide, R.id.checkTargetPV_tv_cancel, R.id.checkTargetPV_tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkTargetPV_view_hide:
            case R.id.checkTargetPV_layout_hide:
                hidePage();
                break;
            case R.id.checkTargetPV_tv_cancel:
                hidePage();
                break;
            case R.id.checkTargetPV_tv_confirm:
                uploadMediaData();
                break;
        }
    }

    private void hidePage() {
        finish();
    }

    /**
     * The total-size check runs first, so nothing is sent when the queued videos exceed the limit.
     * For example, three 90 MiB videos make 270 MiB and are rejected; exactly 250 MiB is rejected
     * as well, because the test is >=.
     */
    private void uploadMediaData() {
        long len = calculateUploadVideoSize(uploadVideoList);
        if (len >= VIDEO_TOTAL_SIZE_LIMIT) {
            ToastUtil.showToast(mInstance, getString(R.string.video_size_more_than_limit));
            return;
        }
        // Starts the chain at the first non-empty step; the remaining steps are run from that
        // step's callback.
        if (uploadPhotoList != null && !uploadPhotoList.isEmpty()) {
            uploadPhotos();
        } else if (deletePhotoNoList != null && !deletePhotoNoList.isEmpty()) {
            requestDeleteServerPhotos();
        } else if (uploadVideoList != null && !uploadVideoList.isEmpty()) {
            uploadVideos();
        } else if (deleteVideoNoList != null && !deleteVideoNoList.isEmpty()) {
            requestDeleteServerVideos();
        } else if (photoList != null && !photoList.isEmpty()) {
            hidePage();
        } else {
            Log.d(TAG, "无需操作");
            ToastUtil.showToast(this, getString(R.string.check_target_no_need_upload));
        }
    }

    /**
     * Sends every queued photo in one request and expects a PhotoUploadBean with code 0.
     */
    private void uploadPhotos() {
        if (uploadPhotoList == null || uploadPhotoList.isEmpty()) {
            Log.d(TAG, "没有需要上传的图片");
            return;
        }
        Log.d(TAG, "正在上传图片");
        doUploadPhotoAsync(uploadPhotoList, new ProgressCallback() {
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                super.onResponseMain(filePath, info);
                if (!info.isSuccessful()) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_photo_upload_failed));
                    return;
                }
                // The Authorization header of each response is stored as the new token, before the
                // body is checked.
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onResponseMain: " + info.getRetDetail());
                PhotoUploadBean bean = new Gson().fromJson(info.getRetDetail(), PhotoUploadBean.class);
                int code = bean.getCode();
                if (code != 0) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_photo_upload_failed));
                    return;
                }

                // 上传成功
                finishUploadPhotos = bean.data;
                // Clearing the queue after success means a second confirm, after a later step
                // fails, does not upload these photos again.
                uploadPhotoList.clear();
                // Continues with the next pending step, in the same order that uploadMediaData
                // uses.
                if (deletePhotoNoList != null && !deletePhotoNoList.isEmpty()) {
                    requestDeleteServerPhotos();
                } else if (uploadVideoList != null && !uploadVideoList.isEmpty()) {
                    uploadVideos();
                } else if (deleteVideoNoList != null && !deleteVideoNoList.isEmpty()) {
                    requestDeleteServerVideos();
                } else {
                    saveResult();
                    sendFinishEvent(true, getString(R.string.check_target_upload_success));
                    finish();
                }
            }

            @Override
            public void onProgressMain(int percent, long sizeLoaded, long size, boolean done) {
                super.onProgressMain(percent, sizeLoaded, size, done);
                Log.i(TAG, "onProgressMain: " + percent);
            }
        });
    }

    /**
     * Same request-and-parse pattern as uploadPhotos, but for the video queue.
     */
    private void uploadVideos() {
        if (uploadVideoList == null || uploadVideoList.isEmpty()) {
            return;
        }
        Log.d(TAG, "正在上传视频");
        doUploadVideoAsync(uploadVideoList, new ProgressCallback() {
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                super.onResponseMain(filePath, info);
                if (!info.isSuccessful()) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_video_upload_failed));
                    return;
                }
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);

                Log.i(TAG, "onResponseMain: " + info.getRetDetail());
                PhotoUploadBean bean = new Gson().fromJson(info.getRetDetail(), PhotoUploadBean.class);
                int code = bean.getCode();
                if (code != 0) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_video_upload_failed));
                    return;
                }
                // 上传成功
                finishUploadVideos = bean.data;
                if (deleteVideoNoList != null && !deleteVideoNoList.isEmpty()) {
                    requestDeleteServerVideos();
                } else {
                    saveResult();
                    sendFinishEvent(true, getString(R.string.check_target_upload_success));
                    finish();
                }
            }

            @Override
            public void onProgressMain(int percent, long sizeLoaded, long size, boolean done) {
                super.onProgressMain(percent, sizeLoaded, size, done);
                Log.i(TAG, "onProgressMain: " + percent);
            }
        });
    }

    /**
     * Sends all recorded server photo entries for deletion in one call, and the body must carry
     * code 0.
     */
    private void requestDeleteServerPhotos() {
        doDeleteFileAsync(deletePhotoNoList, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed photo deletion stops the chain with the activity still open, so
                // pressing confirm again retries it.
                ToastUtil.showToast(mInstance, getString(R.string.check_target_photo_upload_failed));
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                int code = new Gson().fromJson(info.getRetDetail(), BaseBean.class).getCode();
                // A non-zero code also stops the chain with the page open, matching onFailure.
                if (code != 0) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_photo_upload_failed));
                    return;
                }
                if (uploadVideoList != null && !uploadVideoList.isEmpty()) {
                    uploadVideos();
                } else if (deleteVideoNoList != null && !deleteVideoNoList.isEmpty()) {
                    requestDeleteServerVideos();
                } else {
                    saveResult();
                    sendFinishEvent(true, getString(R.string.check_target_upload_success));
                    finish();
                }
            }
        });
    }

    private void requestDeleteServerVideos() {
        // Sends all recorded server video entries for deletion in one call.
        doDeleteFileAsync(deleteVideoNoList, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed video deletion keeps those videos in the saved list, saves the result
                // and ends with a failure event.
                deleteVideoNoList.clear();
                saveResult();
                sendFinishEvent(false, getString(R.string.check_target_video_upload_failed));
                finish();
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                int code = new Gson().fromJson(info.getRetDetail(), BaseBean.class).getCode();
                // A non-zero code is handled like onFailure: the deletions are forgotten, what was
                // uploaded is saved, and a failure event is sent.
                if (code != 0) {
                    deleteVideoNoList.clear();
                    saveResult();
                    sendFinishEvent(false, getString(R.string.check_target_video_upload_failed));
                    finish();
                    return;
                }
                saveResult();
                sendFinishEvent(true, getString(R.string.check_target_upload_success));
                finish();
            }
        });
    }


    /**
     * Merges the chain's results into the saved lists and writes them out. Example: saved photos
     * [a, b], upload returns c and a was deleted, which gives [b, c].
     */
    private void saveResult() {
        //新增到本地保存的列表
        if (finishUploadPhotos != null && finishUploadPhotos.size() > 0) {
            for (PhotoUploadBean.File file : finishUploadPhotos) {
                photoSaveList.add(file.mediaPath);
            }
            nodeFiles.setPhotoList(photoSaveList);
        }

        //删除本地保存列表删除的文件
        if (deletePhotoNoList != null && deletePhotoNoList.size() > 0) {
            for (String photoNo : deletePhotoNoList) {
                photoSaveList.remove(photoNo);
            }
            nodeFiles.setPhotoList(photoSaveList);
        }

        //新增到本地保存的列表
        if (finishUploadVideos != null && finishUploadVideos.size() > 0) {
            for (PhotoUploadBean.File file : finishUploadVideos) {
                videoSaveList.add(file.mediaPath);
            }
            nodeFiles.setVideoList(videoSaveList);
        }
        //删除本地保存列表删除的文件
        for (String videoNo : deleteVideoNoList) {
            videoSaveList.remove(videoNo);
        }
        nodeFiles.setVideoList(videoSaveList);
        String gson = new Gson().toJson(nodeFiles);
        // Overwrites whatever was stored for this node with the full current state.
        SharedPreferencesUtils.putString(mInstance, nodeInstanceId, gson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty data are ignored, so nothing is added.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            onPhotoSelectResult(data);
        } else if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
            onVideoSelectResult(data);
        }
    }

    private void onPhotoSelectResult(Intent data) {
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        // Only the first item is read, which matches maxSelectNum(1).
        LocalMedia localMedia = result.get(0);
        String path = localMedia.getRealPath();
        String mimeType = localMedia.getMimeType(); // image/jpg, png
        com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: type" + mimeType + " path" + path);
        // Only types containing "image/jp", such as image/jpeg, go to the editor; other image
        // types are not added.
        if (mimeType.contains("image/jp")) {
            // jpg 编辑
            editPhoto(path);
        }
    }

    private void onVideoSelectResult(Intent data) {
        List<LocalMedia> videoResult = PictureSelector.obtainMultipleResult(data);
        LocalMedia localMedia = videoResult.get(0);
        String vPath = localMedia.getRealPath();
        String mimeType = localMedia.getMimeType();

        // Logs the picked video's MIME type and real path.
        com.mitaren.armeeting.utils.Log.i(TAG, "c" + mimeType + " path" + vPath);
        if (mimeType.contains("video/")) {
            long length = new File(vPath).length();
            // Per-video cap of 52,428,800 bytes (50 MiB). A file of exactly that size is accepted,
            // because the test is strictly greater.
            if (length > 50 * 1024 * 1024) {
                ToastUtil.showToast(mInstance, "视频过大");
            } else {
                videosAdapter.addVideo(vPath);
                uploadVideoList.add(vPath);
            }
        }
    }

    /**
     * 编辑图片
     *
     * @param path
     */
    private void editPhoto(String path) {
        // The photo is decoded at a reduced size first, so the editor works on a bitmap bounded by
        // MAX_WIDTH and MAX_HEIGHT.
        Bitmap bitmap = getBitmap(path);
        TRSPictureEditor.setStyle(20);
        TRSPictureEditor.edit(this, bitmap, new TRSPictureEditor.EditListener() {

            @Override
            public void onComplete(Bitmap bitmap) {
                // The edited bitmap is saved under a folder named after taskNum, using the
                // original file name. Only a non-empty saved path is shown and queued for upload.
                String pictureEditPath = "/Hello5GAR_eqy/" + taskNum + "/";
                String fileName = FileUtils.getName(path);
                String photoPath = FileUtils.saveFile(PhotoVideoManagerActivity.this, pictureEditPath + fileName, bitmap);
                Log.d(TAG, "编辑图片保存路径：" + photoPath);
                if (!TextUtils.isEmpty(photoPath)) {
                    photosAdapter.addPhoto(photoPath);
                    uploadPhotoList.add(photoPath);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Posted on the default EventBus so subscribers outside this activity learn the outcome and
     * its message.
     */
    private void sendFinishEvent(boolean result, String msg) {
        EventBus.getDefault().post(new PhotoVideoUploadResultEvent(result, msg));
    }

    /**
     * Two-pass decode: the first pass reads only the dimensions, and the second decodes pixels
     * using the chosen sample size. Returns null for an empty path.
     */
    private Bitmap getBitmap(String path) {
        if (TextUtils.isEmpty(path)) return null;
        IMGDecoder decoder = new IMGFileDecoder(Uri.parse(path));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        decoder.decode(opts);
        // Example: a 3000 by 2000 image gives a width scale of round(2.93) = 3 and a height scale
        // of round(1.95) = 2. Each scale is mapped through IMGUtils.inSampleSize, and the larger
        // result is kept.
        if (opts.outWidth > MAX_WIDTH) {
            int widthScale = Math.round((float) opts.outWidth / (float) MAX_WIDTH);
            opts.inSampleSize = IMGUtils.inSampleSize(widthScale);
        }
        if (opts.outHeight > MAX_HEIGHT) {
            int heightScale = Math.round((float) opts.outHeight / (float) MAX_HEIGHT);
            opts.inSampleSize = Math.max(opts.inSampleSize, IMGUtils.inSampleSize(heightScale));
        }
        // The bounds flag must be cleared, otherwise the second decode would again return no
        // bitmap.
        opts.inJustDecodeBounds = false;
        return decoder.decode(opts);
    }

    /**
     * Adds up the byte lengths of the listed paths that exist as regular files, so missing paths
     * count as zero. An exception is logged, and the sum reached so far is returned. The logs show
     * whole MiB, rounded down.
     */
    private long calculateUploadVideoSize(List<String> list) {
        long videosSize = 0;
        if (list == null || list.isEmpty()) {
            Log.d(TAG, "videosSize=" + ((videosSize / 1024) / 1024));
            return videosSize;
        }
        try {
            for (String path : list) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    videosSize += file.length();
                    Log.d(TAG, "videosSize = " + ((videosSize / 1024) / 1024));
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, "计算视频文件大小失败:" + exception.getMessage());
        }
        Log.d(TAG, "videosSize=" + ((videosSize / 1024) / 1024));
        return videosSize;
    }
}
