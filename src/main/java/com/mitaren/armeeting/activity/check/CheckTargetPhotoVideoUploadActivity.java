/*
 * Lets a user review the photos and videos attached to a check target, add new ones through a
 * media picker (photos also pass through an image editor), remove existing ones, and then sync the
 * changes with the server. Existing files arrive as JSON lists in the intent, and their URLs fill
 * two four-column grids. Local additions go into upload lists, and removed server files go into
 * file-number lists. Confirming runs a chain of asynchronous requests (photo upload, photo
 * deletions, video uploads, video deletions), where each success callback starts the next
 * non-empty stage. At the end a PhotoVideoUploadResultEvent is posted on EventBus and the activity
 * closes; a failure shows a toast and leaves the unfinished work pending, so confirming again
 * resumes it.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.activity.VideoPortraitActivity;
import com.mitaren.armeeting.adapter.CheckTargetPhotosAdapter;
import com.mitaren.armeeting.adapter.CheckTargetVideosAdapter;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.bean.TargetListBean;
import com.mitaren.armeeting.events.PhotoVideoUploadResultEvent;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.FileUtils;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

public class CheckTargetPhotoVideoUploadActivity extends Base2Activity {

    private static final String TAG = CheckTargetPhotoVideoUploadActivity.class.getSimpleName();

    /**
     * Request codes that onActivityResult uses to tell a returning photo pick from a video pick.
     */
    private static final int REQUEST_IMAGE = 11;
    private static final int REQUEST_VIDEO = 22;

    /**
     * Pixel bounds that getBitmap compares each decoded dimension against when choosing a sample
     * size before editing.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;

    @BindView(R.id.checkTargetPV_gridview_photo)
    RecyclerView gridViewPhoto;
    @BindView(R.id.checkTargetPV_gridview_video)
    RecyclerView gridViewVideo;

    /**
     * Server file records parsed from the intent. They let a removed URL be mapped back to its
     * file number, and they stay null when the matching extra is absent or empty.
     */
    private List<TargetListBean.CheckFileBean> photoList;
    private List<TargetListBean.CheckFileBean> videoList;
    private CheckTargetPhotosAdapter photosAdapter;
    private CheckTargetVideosAdapter videosAdapter;

    private String taskNum = "";
    private String proId = "";
    private String taskProId = "";

    /**
     * Displayed strings, either server URLs or local file paths, that the two adapters are
     * constructed with.
     */
    private List<String> photos = new ArrayList<>();
    private List<String> videos = new ArrayList<>();

    // 需要从服务器删除的文件号
    private List<String> deletePhotoNoList = new ArrayList<>();
    private List<String> deleteVideoNoList = new ArrayList<>();
    // 需要上传的文件
    private List<String> uploadPhotoList = new ArrayList<>();
    private List<String> uploadVideoList = new ArrayList<>();
    // 待删除文件的位置
    private int deleteFilePos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to fill the screen in both directions, whatever size its theme
        // would otherwise give it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_check_target_photo_video_upload);

        // Data must be loaded first, because initMediaView builds the adapters over the photos and
        // videos lists that this call fills.
        initMediaData();
        initMediaView();
    }


    private void initMediaData() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            String pk = getIntent().getStringExtra("photoList");
            if (!TextUtils.isEmpty(pk)) {
                photoList = new Gson().fromJson(pk, new TypeToken<List<TargetListBean.CheckFileBean>>() {
                }.getType());
            }
            String vk = getIntent().getStringExtra("videoList");
            if (!TextUtils.isEmpty(vk)) {
                videoList = new Gson().fromJson(vk, new TypeToken<List<TargetListBean.CheckFileBean>>() {
                }.getType());
            }
            // getStringExtra returns null for a missing key, so each id falls back to an empty
            // string; request parameters and the photo save path then never contain null.
            taskNum = getIntent().getStringExtra("task_num");
            taskNum = taskNum == null ? "" : taskNum;
            proId = getIntent().getStringExtra("pro_id");
            proId = proId == null ? "" : proId;
            taskProId = getIntent().getStringExtra("task_pro_id");
            taskProId = taskProId == null ? "" : taskProId;

        }

        // Only the URLs are handed to the grids; the full records stay in photoList and videoList
        // for the file-number lookups done on deletion.
        if (photoList != null && !photoList.isEmpty()) {
            for (TargetListBean.CheckFileBean entity : photoList) {
                photos.add(entity.getFileUrl());
            }
        }

        if (videoList != null && !videoList.isEmpty()) {
            for (TargetListBean.CheckFileBean entity : videoList) {
                videos.add(entity.getFileUrl());
            }
        }
    }

    private void initMediaView() {
        photosAdapter = new CheckTargetPhotosAdapter(photos, CheckTargetPhotoVideoUploadActivity.this);
        // The adapter reports only a position, and deletePhoto decides from that item's value
        // whether it was a local addition or a server file.
        photosAdapter.setOnDeleteClickListener(new CheckTargetPhotosAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(View v, int position) {
                deletePhoto(position);
            }
        });
        // Both grids use four columns.
        gridViewPhoto.setLayoutManager(new GridLayoutManager(CheckTargetPhotoVideoUploadActivity.this, 4));
        gridViewPhoto.setAdapter(photosAdapter);
        photosAdapter.setOnItemClickListener(new CheckTargetPhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A tap on the last item whose value is an empty string acts as the add slot and
                // opens the picker; any other tap previews the photo full screen by its URL or
                // path.
                if (position + 1 == photosAdapter.getItemCount() && TextUtils.isEmpty(photosAdapter.getItem(position).toString())) {
                    takePhoto();
                } else {
                    Intent intent = new Intent(mInstance, PhotoPotraitActivity.class);
                    intent.putExtra("photoUrl", photosAdapter.getItem(position).toString());
                    startActivity(intent);
                }
            }
        });

        videosAdapter = new CheckTargetVideosAdapter(videos, CheckTargetPhotoVideoUploadActivity.this);
        videosAdapter.setOnDeleteClickListener(new CheckTargetVideosAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(View v, int position) {
                deleteVideo(position);
            }
        });
        // Both the play control and an ordinary item tap lead to the same player page.
        videosAdapter.setOnPlayClickListener(new CheckTargetVideosAdapter.OnPlayClickListener() {
            @Override
            public void onClick(View v, int position) {
                toVideoPlayPage(position);
            }
        });
        gridViewVideo.setLayoutManager(new GridLayoutManager(CheckTargetPhotoVideoUploadActivity.this, 4));
        gridViewVideo.setAdapter(videosAdapter);
        videosAdapter.setOnItemClickListener(new CheckTargetVideosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Same add-slot rule as the photo grid: an empty last entry starts video capture
                // instead of playback.
                if (position + 1 == videosAdapter.getItemCount() && TextUtils.isEmpty(videosAdapter.getItem(position).toString())) {
                    takeVideo();
                } else {
                    toVideoPlayPage(position);
                }
            }
        });
    }

    private void toVideoPlayPage(int position) {
        Intent intent = new Intent(mInstance, VideoPortraitActivity.class);
        intent.putExtra("video_url", videosAdapter.getItem(position).toString());
        // The flag is passed for every item, whether it is a server URL or a local path just
        // recorded.
        intent.putExtra("not_file_path", true);
        startActivity(intent);
    }

    private void deleteVideo(int position) {
        // Bounds check against the adapter's current count, so a stale position from a fast double
        // tap cannot reach past the end.
        if (position >= 0 && position < videosAdapter.getItemCount()) {
            String vPath = videosAdapter.getItem(position).toString();
            videosAdapter.deleteVideo(position);
            // An entry that exists as a regular file on the device was added in this session and
            // only needs to leave the pending uploads. Anything else is treated as a server URL
            // whose file number must be queued for deletion.
            File file = new File(vPath);
            if (file.isFile()) {
                uploadVideoList.remove(vPath);
            } else {
                addDeleteVideoNo(vPath);
            }
        }
    }

    private void deletePhoto(int position) {
        if (position >= 0 && position < photosAdapter.getItemCount()) {
            String pPath = photosAdapter.getItem(position).toString();
            // The item is read before the adapter removes it, since afterwards the position may
            // refer to a different entry.
            photosAdapter.deletePhoto(position);
            File file = new File(pPath);
            // List.remove(Object) drops only the first matching path, which is enough because each
            // saved edit has its own path.
            if (file.isFile()) {
                uploadPhotoList.remove(pPath);
            } else {
                addDeletePhotoNo(pPath);
            }
        }
    }

    private void addDeletePhotoNo(String pPath) {
        // Every record whose URL equals the removed one contributes its file number, so duplicate
        // URLs queue several deletions.
        if (photoList != null && !photoList.isEmpty()) {
            for (TargetListBean.CheckFileBean cfb : photoList) {
                if (pPath.equals(cfb.getFileUrl())) {
                    deletePhotoNoList.add(cfb.getFileNo());
                }
            }
        }
    }

    /**
     * Unlike the photo lookup, this one stops at the first record whose URL matches, so at most
     * one file number is queued per removal.
     */
    private void addDeleteVideoNo(String vPath) {
        if (videoList != null && !videoList.isEmpty()) {
            for (TargetListBean.CheckFileBean cfb : videoList) {
                if (vPath.equals(cfb.getFileUrl())) {
                    deleteVideoNoList.add(cfb.getFileNo());
                    return;
                }
            }
        }
    }

    /**
     * Constant.PIC_SELECT chooses between picking from the gallery and shooting with the camera.
     * Either way one image is returned under REQUEST_IMAGE.
     */
    private void takePhoto() {
        (Constant.PIC_SELECT ? PictureSelector.create(CheckTargetPhotoVideoUploadActivity.this).openGallery(PictureMimeType.ofImage()) :
                PictureSelector.create(CheckTargetPhotoVideoUploadActivity.this).openCamera(PictureMimeType.ofImage()))
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_IMAGE);
        //处理屏幕适配问题
        AutoSizeConfig.getInstance().stop(this);
    }

    private void takeVideo() {
        (Constant.PIC_SELECT ? PictureSelector.create(CheckTargetPhotoVideoUploadActivity.this).openGallery(PictureMimeType.ofVideo()) :
                PictureSelector.create(CheckTargetPhotoVideoUploadActivity.this).openCamera(PictureMimeType.ofVideo()))
                .recordVideoSecond(10)
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_VIDEO);
        //处理屏幕适配问题
        AutoSizeConfig.getInstance().stop(this);
    }


    /**
     * Both the hide area and the cancel button just close the page, dropping any unsaved changes;
     * only confirm starts the sync.
     */
    @OnClick({R.id.checkTargetPV_layout_hide, R.id.checkTargetPV_tv_cancel, R.id.checkTargetPV_tv_confirm})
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

    // 上传数据
    private void uploadMediaData() {

        // Picks the first stage that has work, in the fixed order: photo upload, photo deletes,
        // video uploads, video deletes. Later stages are started from the callbacks of earlier
        // ones. Example: with no new photos, one removed photo and one new video, the chain starts
        // with requestDeleteServerPhotos(0), and its success starts uploadVideos(0).
        if (uploadPhotoList != null && !uploadPhotoList.isEmpty()) {
            uploadPhotos();
        } else if (deletePhotoNoList != null && !deletePhotoNoList.isEmpty()) {
            requestDeleteServerPhotos(0);
        } else if (uploadVideoList != null && !uploadVideoList.isEmpty()) {
            uploadVideos(0);
        } else if (deleteVideoNoList != null && !deleteVideoNoList.isEmpty()) {
            requestDeleteServerVideos(0);
        } else {
            Log.d(TAG, "无需操作");
            ToastUtil.showToast(CheckTargetPhotoVideoUploadActivity.this, getString(R.string.check_target_no_need_upload));
        }
    }

    // 上传图片
    private void uploadPhotos() {
        if (uploadPhotoList == null || uploadPhotoList.isEmpty()) {
            Log.d(TAG, "没有需要上传的图片");
            return;
        }
        Log.d(TAG, "正在上传图片");
        // The stored token is sent as the Authorization header; each response may carry a
        // replacement, which is saved back under the same key.
        String token = (String)SharedPreferencesUtils.getParam(this, "TOKEN", "");

        HttpInfo.Builder builder = new HttpInfo.Builder()
                .setUrl(SystemConst().getPhotosUpload())
                .addHead("Authorization", token)
                .setContentType("application/x-www-form-urlencoded")
                .setRequestType(1);
        // All pending photos go in one multipart request, each under the repeated field name
        // photos, so they succeed or fail together.
        for (String filePath : uploadPhotoList) {
            builder.addUploadFile("photos", filePath);
        }
        builder.addParam("taskNum", taskNum);
        builder.addParam("proId", proId);
        OkHttpUtil.getDefault(this).doUploadFileAsync(builder.build(), new ProgressCallback() {
            /**
             * 上传响应回调
             *
             * @param retInfo 回调内容
             */
            @Override
            public void onResponseMain(String filePath, HttpInfo retInfo) {
                super.onResponseMain(filePath, retInfo);
                /**获取头信息*/
                String token = retInfo.getHeads() == null ? null : retInfo.getHeads().get("Authorization");
                if (token != null) {
                    SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                }
                Log.i(TAG, "onResponseMain: " + retInfo.getRetDetail());
                BaseBean baseBean = parseBaseBean(retInfo.getRetDetail());
                // A code of 0 is the only success value. The upload list is cleared only then, so
                // after a failure a second confirm sends the same photos again.
                if (baseBean != null && baseBean.getCode() == 0) {
                    uploadPhotoList.clear();
                }
                if (baseBean == null || baseBean.getCode() != 0) {
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_photo_upload_failed));
                } else if (deletePhotoNoList != null && !deletePhotoNoList.isEmpty()) {
                    requestDeleteServerPhotos(0);
                } else if (uploadVideoList != null && !uploadVideoList.isEmpty()) {
                    uploadVideos(0);
                } else if (deleteVideoNoList != null && !deleteVideoNoList.isEmpty()) {
                    requestDeleteServerVideos(0);
                } else {
                    sendFinishEvent(true,  getString(R.string.check_target_upload_success));
                    finish();
                }
            }


            /**
             * 进度回调
             */
            @Override
            public void onProgressMain(int progress, long total, long done, boolean isUpload) {
                super.onProgressMain(progress, total, done, isUpload);
                Log.i(TAG, "onProgressMain: " + progress);
            }
        });
    }

    // 上传视频
    private void uploadVideos(int pos) {
        // Videos are sent one per request, and pos indexes the next one in uploadVideoList; each
        // success recurses with pos + 1.
        if (uploadVideoList == null || uploadVideoList.isEmpty()) {
            return;
        }
        String token = (String)SharedPreferencesUtils.getParam(this, "TOKEN", "");

        HttpInfo.Builder builder = new HttpInfo.Builder()
                .setUrl(SystemConst().getCheckVideoUpload())
                .addHead("Authorization", token)
                .setContentType("application/x-www-form-urlencoded")
                .setRequestType(1);
        // Unlike the photo upload, the token also travels as a form field besides the header.
        builder.addParam("token", token);
        builder.addParam("taskNum", taskNum);
        builder.addParam("proId", proId);
        builder.addUploadFile("videoFile", uploadVideoList.get(pos));
        OkHttpUtil.getDefault(this).doUploadFileAsync(builder.build(), new ProgressCallback() {
            /**
             * 上传响应回调
             *
             * @param retInfo 回调内容
             */
            @Override
            public void onResponseMain(String filePath, HttpInfo retInfo) {
                super.onResponseMain(filePath, retInfo);
                /**获取头信息*/
                String token = retInfo.getHeads() == null ? null : retInfo.getHeads().get("Authorization");
                if (token != null) {
                    SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                }
                Log.i(TAG, "onResponseMain: " + retInfo.getRetDetail());
                BaseBean baseBean = parseBaseBean(retInfo.getRetDetail());
                if (baseBean != null && baseBean.getCode() == 0) {
                    // Example: three videos. Successes at pos 0 and 1 call uploadVideos(1) and
                    // then (2), and the success at pos 2 moves on to the video deletes or
                    // finishes.
                    if ((pos + 1) < uploadVideoList.size()) {
                        uploadVideos(pos + 1);
                    } else if (deleteVideoNoList != null && !deleteVideoNoList.isEmpty()) {
                        uploadVideoList.clear();
                        requestDeleteServerVideos(0);
                    } else {
                        sendFinishEvent(true,  getString(R.string.check_target_upload_success));
                        finish();
                    }
                } else {
                    // Removing the entries before pos drops those already uploaded. Example: a
                    // failure at pos 2 of [a,b,c] leaves [c], so the next confirm resumes with the
                    // failed video.
                    uploadVideoList.subList(0, pos).clear();
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_video_upload_failed));
                }
            }

            /**
             * 进度回调
             */
            @Override
            public void onProgressMain(int progress, long total, long done, boolean isUpload) {
                super.onProgressMain(progress, total, done, isUpload);
                Log.i(TAG, "onProgressMain: " + progress);
            }
        });
    }

    private void requestDeleteServerPhotos(int pos) {
        // deleteFilePos is shared by both delete chains; it records the index currently being
        // sent, and the callbacks read it for both retry trimming and advancing. Negative input is
        // clamped to 0.
        deleteFilePos = (pos <= 0 ? 0 : pos);
        String token = (String)SharedPreferencesUtils.getParam(this, "TOKEN", "");
        HttpInfo info = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
            jsonObject.put("taskProId", taskProId);
            // One file number is deleted per request, so N queued photos take N sequential round
            // trips.
            jsonObject.put("fileNo", deletePhotoNoList.get(deleteFilePos));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The delete request posts a JSON body of taskNum, taskProId and fileNo, and the same
        // endpoint serves photos and videos.
        info = new HttpInfo.Builder().setUrl(SystemConst().getCheckFileDelete())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(jsonObject.toString())
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new com.okhttplib.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Network failure and a non-zero code are handled alike: already-deleted numbers
                // before deleteFilePos are removed from the queue. Example: [x,y,z] failing at
                // index 1 leaves [y,z].
                deletePhotoNoList.subList(0, deleteFilePos).clear();
                ToastUtil.showToast(mInstance, getString(R.string.check_target_photo_upload_failed));
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The token header is saved as received on every successful delete response.
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                BaseBean baseBean = parseBaseBean(info.getRetDetail());
                if (baseBean == null || baseBean.getCode() != 0) {
                    deletePhotoNoList.subList(0, deleteFilePos).clear();
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_photo_upload_failed));
                    return;
                }
                // The index advances only after a confirmed deletion; when the list runs out the
                // queue is cleared before the next stage, so a later confirm will not repeat these
                // deletions.
                deleteFilePos++;
                if (deleteFilePos < deletePhotoNoList.size()) {
                    requestDeleteServerPhotos(deleteFilePos);
                } else if (uploadVideoList != null && !uploadVideoList.isEmpty()) {
                    deletePhotoNoList.clear();
                    uploadVideos(0);
                } else if (deleteVideoNoList != null && !deleteVideoNoList.isEmpty()) {
                    deletePhotoNoList.clear();
                    requestDeleteServerVideos(0);
                } else {
                    sendFinishEvent(true,  getString(R.string.check_target_upload_success));
                    finish();
                }
            }
        });
    }

    /**
     * Same sequential, one-file-per-request scheme as the photo deletes, over deleteVideoNoList.
     * This is the last stage, so its final success always ends the chain.
     */
    private void requestDeleteServerVideos(int pos) {
        deleteFilePos = (pos <= 0 ? 0 : pos);
        String token = (String)SharedPreferencesUtils.getParam(this, "TOKEN", "");
        HttpInfo info = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
            jsonObject.put("taskProId", taskProId);
            jsonObject.put("fileNo", deleteVideoNoList.get(deleteFilePos));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        info = new HttpInfo.Builder().setUrl(SystemConst().getCheckFileDelete())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(jsonObject.toString())
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new com.okhttplib.callback.Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Trims the file numbers already deleted so a retry starts at the one that failed.
                deleteVideoNoList.subList(0, deleteFilePos).clear();
                ToastUtil.showToast(mInstance, getString(R.string.check_target_video_upload_failed));
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String token = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                Log.i(TAG, "onSuccess: " + info.getRetDetail());
                BaseBean baseBean = parseBaseBean(info.getRetDetail());
                if (baseBean == null || baseBean.getCode() != 0) {
                    deleteVideoNoList.subList(0, deleteFilePos).clear();
                    ToastUtil.showToast(mInstance, getString(R.string.check_target_video_upload_failed));
                    return;
                }
                // After the last video deletion the chain reports success and closes the page.
                deleteFilePos++;
                if (deleteFilePos < deleteVideoNoList.size()) {
                    requestDeleteServerVideos(deleteFilePos);
                } else {
                    sendFinishEvent(true,  getString(R.string.check_target_upload_success));
                    finish();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored, so nothing is added.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                onPhotoSelectResult(data);
            }
        } else if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            if (data != null) {
                onVideoSelectResult(data);
            }
        }
    }

    private void onPhotoSelectResult(Intent data) {
        // Only the first selected item is used, which matches maxSelectNum(1) in both pickers.
        LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
        String path = localMedia.getRealPath();
        String type = localMedia.getMimeType();
        com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: type" + type + " path" + path);
        // Only JPEG MIME types go on to the editor; any other image type is dropped without
        // feedback.
        boolean isJpg = type.contains("image/jp");
        if (isJpg) {
            editPhoto(path);
        }
    }

    private void onVideoSelectResult(Intent data) {
        LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
        String path = localMedia.getRealPath();
        String type = localMedia.getMimeType();
        com.mitaren.armeeting.utils.Log.i(TAG, "c" + type + " path" + path);
        // Any video MIME type is accepted, not just MP4.
        boolean isMp4 = type.contains("video/");
        if (isMp4) {
            File videoFile = new File(path);
            // Rejects files over 52,428,800 bytes, that is 50 MiB, before they reach the grid or
            // the upload list.
            if (videoFile.length() > 50 * 1024 * 1024) {
                ToastUtil.showToast(mInstance, "视频过大");
                return;
            }
            // The video is shown and queued in the same step, so deleteVideo can later find its
            // path in uploadVideoList.
            videosAdapter.addVideo(path);
            uploadVideoList.add(path);
        }
    }

    private void editPhoto(final String path) {
        // The picked image is decoded downsampled before editing, using the MAX_WIDTH and
        // MAX_HEIGHT bounds.
        Bitmap bmp = getBitmap(path);
        TRSPictureEditor.setStyle(20);
        TRSPictureEditor.edit(CheckTargetPhotoVideoUploadActivity.this, bmp, new TRSPictureEditor.EditListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // Edited photos are saved under a folder built from taskNum and proId, keeping the
                // source file's name.
                String fileParentPath = "/Hello5GAR_eqy/" + taskNum + "/" + proId + "/";
                String savePath = FileUtils.saveFile(CheckTargetPhotoVideoUploadActivity.this, fileParentPath + FileUtils.getName(path), bitmap);
                Log.d(TAG, "编辑图片保存路径：" + savePath);
                // Only a successfully saved file is shown and queued. The edit callbacks for an
                // error and for cancel leave both lists unchanged.
                if (!TextUtils.isEmpty(savePath)) {
                    photosAdapter.addPhoto(savePath);
                    uploadPhotoList.add(savePath);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The result is delivered through EventBus rather than an activity result, so any registered
     * subscriber can react to it.
     */
    private void sendFinishEvent(boolean isSuccess, String msg) {
        EventBus.getDefault().post(new PhotoVideoUploadResultEvent(isSuccess, msg));
    }

    /**
     * Gson returns null for null or empty input and throws JsonParseException for malformed text.
     * Callers treat a null result the same as a non-zero code.
     */
    private BaseBean parseBaseBean(String body) {
        try {
            return new Gson().fromJson(body, BaseBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }


    /**
     * Two-pass decode: the first pass reads only the dimensions, and the second decodes pixels
     * with the chosen sample size.
     */
    private Bitmap getBitmap(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return null;
        }

        final IMGDecoder decoder = new IMGFileDecoder(Uri.parse(filepath));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Starts at 1, which means full resolution, so an image within 1024x1024 is decoded
        // unscaled.
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        decoder.decode(options);

        // Example: a 4000x3000 image gives round(3.906) = 4 for width and round(2.93) = 3 for
        // height. Each ratio is passed to IMGUtils.inSampleSize, and the larger of the two results
        // is kept.
        if (options.outWidth > MAX_WIDTH) {
            options.inSampleSize = IMGUtils.inSampleSize(
                    Math.round(1.0f * options.outWidth / MAX_WIDTH));
        }

        if (options.outHeight > MAX_HEIGHT) {
            options.inSampleSize = Math.max(options.inSampleSize, IMGUtils.inSampleSize(
                    Math.round(1.0f * options.outHeight / MAX_HEIGHT)));
        }

        // Bounds-only mode must be switched off, or the second decode would again return no
        // bitmap.
        options.inJustDecodeBounds = false;
        return decoder.decode(options);
    }
}
