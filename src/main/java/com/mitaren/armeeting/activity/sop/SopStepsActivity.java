/*
 * Shows a procedure's steps one per page in a horizontal pager, and lets the user capture or pick
 * a photo or video for the step on screen. stepsInfo fetches the step list asynchronously, then
 * sizes the pager and the dot indicator from the first entry's totalNum. steps() copies one entry
 * into a SopStepsBean for the page adapter, and every page change calls it again. Upload flags and
 * record ids live in static maps keyed by the static stepId, so each lookup reads the step loaded
 * last, and the capture button's label follows that state. Picked or captured media go to a review
 * screen, whose result comes back under GALLERY_REQUEST_CODE.
 */
package com.mitaren.armeeting.activity.sop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.activity.VideoPortraitActivity;
import com.mitaren.armeeting.activity.check.ExpertListActivity;
import com.mitaren.armeeting.adapter.DotAdapter;
import com.mitaren.armeeting.adapter.PageSopAdapter;
import com.mitaren.armeeting.bean.SopStepsBean;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.GlideEngine;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

public class SopStepsActivity extends Base2Activity {
    private static final String TAG = SopStepsActivity.class.getSimpleName();
    /**
     * Request code for the PictureSelector gallery or camera. Its result is routed to a review
     * screen, and that screen's own result returns under GALLERY_REQUEST_CODE.
     */
    private static final int REQUEST_IMAGE_OR_VIDEO = 33;
    public final static int GALLERY_REQUEST_CODE = 1;
    @BindView(R.id.viewpager)
    ViewPager2 viewPager2;
    private String mTempPhotoPath;


    @BindView(R.id.tv_video_photo)
    TextView tvVideoPhoto;
    Uri videouri;
    Uri photouri;

    private List<SopStepsBean> sopStepsBeanList;
    /**
     * Index last passed to steps(). It is only written there.
     */
    private int currentIndex = 0;
    private static final String VIDEO_UPLOAD = "video_upload";
    private static final String PHOTO_UPLOAD = "photo_upload";
    /**
     * Step array from the latest steps response. steps() indexes into it, so it must be loaded
     * before steps() runs.
     */
    private JSONArray jsonArray;
    /**
     * Taken from the first array element's totalNum. It stays 0 until the response arrives, so
     * both adapters start with zero pages.
     */
    int totalNum;

    private int charNum;
    private final int pageSize = 396;
    private int num = 7 * 3;
    private int row = 4 * 3;

    private DotAdapter dotAdapter;
    private String url;
    private boolean isSetCheckInstruct;
    private String guide;
    private String resouretype;
    /**
     * Only the middle-step branch of steps() reassigns this. For the first and last step the bean
     * keeps the previous value.
     */
    private String sortNoPosition;
    PageSopAdapter mAdapter;
    @BindView(R.id.cl_menu)
    ConstraintLayout clMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sop_steps);
        ButterKnife.bind(this);
        // The order matters: intData starts the async request, and its success handler uses
        // mAdapter and dotAdapter, which initView creates next.
        intData();
        initView();
        initlisten();
    }

    String produceId;
    String token;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume, because a review screen opened from here may have changed
        // the flags for the current stepId.
        if (getIsPhotoUploaded() || getIsVideoUploaded()) {
            tvVideoPhoto.setText("查看/重拍");
            Drawable drawable = getResources().getDrawable(R.mipmap.check_photo_video_upload);
            tvVideoPhoto.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            tvVideoPhoto.setText("拍照摄像");
            Drawable drawable = getResources().getDrawable(R.mipmap.check_take_phone);
            tvVideoPhoto.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        }
        // Reloaded from preferences each time the screen is shown, so a token stored while away is
        // picked up.
        token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These maps are static. Clearing them drops the upload flags and record ids of every
        // step.
        photoUploadMap.clear();
        videoUploadMap.clear();
        photoRecordIds.clear();
        videoRecordIds.clear();
    }


    @BindView(R.id.rl_dot)
    RecyclerView rlDot;

    private void initView() {
        // totalNum is still 0 here. Both adapters are resized later through setSize in the steps
        // response handler.
        dotAdapter = new DotAdapter(this, totalNum);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rlDot.setLayoutManager(linearLayoutManager);
        rlDot.setAdapter(dotAdapter);
        // 4dp on each side of every dot, which gives 8dp between neighbouring dots.
        rlDot.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DensityUtil.dip2px(mInstance, 4);
                outRect.right = DensityUtil.dip2px(mInstance, 4);

            }
        });
        mAdapter = new PageSopAdapter(mInstance, totalNum);
        // Both viewers receive the clicked path with the not_file_path flag set to true.
        mAdapter.setOnItemClickListener(new PageSopAdapter.OnItemClickListener() {
            @Override
            public void onVideoClick(String path) {
                Intent intent = new Intent(mInstance, VideoPortraitActivity.class);
                intent.putExtra("video_url", path);
                intent.putExtra("not_file_path", true);
                startActivity(intent);

            }

            @Override
            public void onPicClick(String path) {
                Intent intent = new Intent(mInstance, PhotoPotraitActivity.class);
                intent.putExtra("photoUrl", path);
                intent.putExtra("not_file_path", true);
                startActivity(intent);
            }
        });
        viewPager2.setAdapter(mAdapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps up to three pages on each side of the current one attached.
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Last handled page. It starts at 0, so the pager's initial selection of page 0 does
            // not call steps(). Page 0 is loaded instead by steps(0) in the response handler.
            int position;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Log.i(TAG, "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A selection of the page already handled is ignored.
                if (position != this.position) {
                    steps(position);
                    dotAdapter.setCheckDot(position);
                    // The flag lookups key on stepId, which steps(position) has just updated, so
                    // the label describes the newly shown step.
                    if (getIsPhotoUploaded() || getIsVideoUploaded()) {
                        tvVideoPhoto.setText("查看/重拍");
                        Drawable drawable = getResources().getDrawable(R.mipmap.check_photo_video_upload);
                        tvVideoPhoto.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    } else {
                        tvVideoPhoto.setText("拍照摄像");
                        Drawable drawable = getResources().getDrawable(R.mipmap.check_take_phone);
                        tvVideoPhoto.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                    }
                }
                this.position = position;


                Log.i(TAG, "onPageSelected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Log.i(TAG, "onPageScrollStateChanged: " + state);
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_back, R.id.tv_video_photo, R.id.tv_call, R.id.cl_menu, R.id.tv_video, R.id.tv_pic, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_video_photo:
                Log.i(TAG, "onClick: " + getIsVideoUploaded() + getIsPhotoUploaded());
                // If the current step already has media, VideoPhotoActivity opens to view or
                // retake it. Otherwise the gallery opens directly when Constant.PIC_SELECT is set,
                // or the capture menu is shown.
                if (getIsVideoUploaded() || getIsPhotoUploaded()) {
                    Intent intent = new Intent(this, VideoPhotoActivity.class);
                    intent.putExtra("uri", picPath);
                    intent.putExtra("stepId", stepId);
                    startActivity(intent);
                } else {
                    if (Constant.PIC_SELECT) {
                        // One item of any media type. Recorded and selected videos are both capped
                        // at 10 seconds.
                        PictureSelector.create(SopStepsActivity.this).
                                openGallery(PictureMimeType.ofAll())
                                .recordVideoSecond(10)
                                .videoMaxSecond(10)
                                .maxSelectNum(1)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(REQUEST_IMAGE_OR_VIDEO);
                        // AutoSize adaptation is stopped for this activity right after the picker
                        // launches, as in the camera paths below.
                        AutoSizeConfig.getInstance().stop(SopStepsActivity.this);
                    } else {
                        clMenu.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Tapping the menu's backdrop, or cancel, only hides the menu.
            case R.id.cl_menu:
                clMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                clMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_video:
                // Opens the camera in video mode with the same 10-second cap and one item. The
                // result arrives under REQUEST_IMAGE_OR_VIDEO and the menu is hidden.
                PictureSelector.create(SopStepsActivity.this)
                        .openCamera(PictureMimeType.ofVideo())
                        .recordVideoSecond(10)
                        .videoMaxSecond(10)
                        .maxSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(REQUEST_IMAGE_OR_VIDEO);
                AutoSizeConfig.getInstance().stop(SopStepsActivity.this);
                clMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_pic:
                // Opens the camera for a single photo. The result is handled like the video path.
                PictureSelector.create(SopStepsActivity.this).
                        openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(REQUEST_IMAGE_OR_VIDEO);
                AutoSizeConfig.getInstance().stop(SopStepsActivity.this);
                clMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_call:
                startActivity(new Intent(mInstance,ExpertListActivity.class));
                break;
            case R.id.btn_back:
            case R.id.tv_back:
                finish();
                break;

        }
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Posts {"procedureId": id} as JSON, using the stored token as the Authorization header.
     */
    private void stepsInfo(String procedureId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("procedureId", procedureId);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(SystemConst().getSteps())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String result = info.getRetDetail();
                        ToastUtil.showToast(getApplicationContext(), result);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The response's Authorization header replaces the token and is saved to
                        // preferences, so later requests and later resumes use it.
                        token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                        JSONObject jsonObject1 = JSONObject.parseObject(info.getRetDetail());
                        jsonArray = (JSONArray) jsonObject1.get("data");
                        // If there is no data array, the adapters keep their sizes and no step is
                        // loaded.
                        if (jsonArray == null) {
                            return;
                        }
                        JSONObject stepsBean = jsonArray.getJSONObject(0);
                        // The page count comes from element 0's totalNum, not from the array
                        // length. For example, totalNum 5 gives five pages and five dots.
                        totalNum = Integer.parseInt(stepsBean.get("totalNum").toString());
                        mAdapter.setSize(totalNum);
                        dotAdapter.setSize(totalNum);
                        // Step 0 is loaded here because the page callback skips the initial page.
                        steps(0);
                    }
                });
    }

    /**
     * Copies the entry at position into the step fields, with null strings read as "". With
     * totalNum 5, position 0 takes the first branch, 1 to 3 the middle branch, and 4 the last. If
     * no branch matches (position at or past totalNum, or totalNum 0 or less at position 0),
     * nothing is read and the bean repeats the previous step's values.
     */
    private SopStepsBean steps(int position) {

        currentIndex = position;
        if (position == 0) {
            if (totalNum == 1) {
                JSONObject stepsBean = jsonArray.getJSONObject(position);
                stepId = stepsBean.getString("id");
                guide = stepsBean.getString("guidance") == null ? "" : stepsBean.getString("guidance");
                // The result is discarded, so sortNoPosition is not updated for the first step.
                stepsBean.get("sortNoPosition").toString();
                resouretype = stepsBean.getString("guidanceSourceType") == null ? "" : stepsBean.getString("guidanceSourceType");
                url = stepsBean.getString("guidanceSourceUrl") == null ? "" : stepsBean.getString("guidanceSourceUrl");
            } else if (totalNum > 1) {
                JSONObject stepsBean = jsonArray.getJSONObject(position);
                stepId = stepsBean.getString("id");
                guide = stepsBean.getString("guidance") == null ? "" : stepsBean.getString("guidance");
                stepsBean.get("sortNoPosition").toString();
                resouretype = stepsBean.getString("guidanceSourceType") == null ? "" : stepsBean.getString("guidanceSourceType");
                url = stepsBean.getString("guidanceSourceUrl") == null ? "" : stepsBean.getString("guidanceSourceUrl");

            }

        } else if (position < totalNum - 1) {
            JSONObject stepsBean = jsonArray.getJSONObject(position);
            stepId = stepsBean.getString("id");
            guide = stepsBean.getString("guidance") == null ? "" : stepsBean.getString("guidance");
            // This is the only place sortNoPosition is assigned.
            sortNoPosition = stepsBean.get("sortNoPosition").toString().equals(null) ? "" : stepsBean.get("sortNoPosition").toString();
            resouretype = stepsBean.getString("guidanceSourceType") == null ? "" : stepsBean.getString("guidanceSourceType");
            url = stepsBean.getString("guidanceSourceUrl") == null ? "" : stepsBean.getString("guidanceSourceUrl");
        } else if (position == totalNum - 1) {
            JSONObject stepsBean = jsonArray.getJSONObject(position);
            stepId = stepsBean.getString("id");
            guide = stepsBean.getString("guidance") == null ? "" : stepsBean.getString("guidance");
            // As in the first branch, the value is read but not stored.
            stepsBean.get("sortNoPosition").toString();
            resouretype = stepsBean.getString("guidanceSourceType") == null ? "" : stepsBean.getString("guidanceSourceType");
            url = stepsBean.getString("guidanceSourceUrl") == null ? "" : stepsBean.getString("guidanceSourceUrl");
        }
        Log.i(TAG, "stepId" + stepId);
        SopStepsBean bean = new SopStepsBean();
        // charNum is reset on every step load.
        charNum = 0;
        {
            bean.setGuide(guide);
            bean.setResouretype(resouretype);
            bean.setSortNoPosition(sortNoPosition);
            bean.setStepId(stepId);
            bean.setUrl(url);
        }
        // The bean reaches the adapter 300 ms later through the pager's message queue. bean and
        // position are captured, so a later call does not change what this call delivers.
        viewPager2.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setBean(bean, position);
            }
        }, 300);
        return bean;
    }

    /**
     * Every value travels in the query string, with a null recordId sent as empty. The activity
     * finishes whether the request succeeds or fails.
     */
    private void upload(String stepId, String token, String accountId, String recordId) {

        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(SystemConst().getWEB_SERVER_URL() + "activiti/api/thirdInterface/record?token=" + token + "&stepId=" + stepId + "&accountId=" + accountId + "&recordId=" + (recordId == null ? "" : recordId))
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String result = info.getRetDetail();
                        ToastUtil.showToast(getApplicationContext(), result);
                        finish();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        finish();

                    }
                });
    }

    Uri imageUri;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: ");
        // Results from CheckPhotoActivity and WatchVideoActivity, which are both started with
        // GALLERY_REQUEST_CODE. The label is refreshed first from the current step's flags.
        if ((resultCode == RESULT_OK) && (requestCode == GALLERY_REQUEST_CODE) && (data != null)) {
                if (getIsPhotoUploaded() || getIsVideoUploaded()) {
                    tvVideoPhoto.setText("查看/重拍");
                    Drawable drawable = getResources().getDrawable(R.mipmap.check_photo_video_upload);
                    tvVideoPhoto.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else {
                    tvVideoPhoto.setText("拍照摄像");
                    Drawable drawable = getResources().getDrawable(R.mipmap.check_take_phone);
                    tvVideoPhoto.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                }


        // A picture extra of "1" or a video extra of "2" brings a new record id into the static
        // recordId. Any other result shows its msg extra as a toast.
        if ("1".equals(data.getStringExtra("picture"))) {
            recordId = data.getStringExtra("recordId");
            Log.i(TAG, "onActivityResult: recordId" + recordId);
            } else if ("2".equals(data.getStringExtra("video"))) {
                recordId = data.getStringExtra("recordId");
            } else {
                // Both conditions already hold on this branch.
                if (requestCode == GALLERY_REQUEST_CODE && data != null) {
                    String result = data.getStringExtra("msg");
                    Log.i(TAG, "onActivityResult: msg" + result);
                    ToastUtil.showToast(getApplicationContext(), result);
                }
            }

        } else if ((requestCode == REQUEST_IMAGE_OR_VIDEO) && (resultCode == RESULT_OK) && (data != null)) {
            // Only the first selected item is used, matching maxSelectNum(1).
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            LocalMedia bean = localMedias.get(0);
            String path = bean.getRealPath();
            String mimeType = bean.getMimeType();
            com.mitaren.armeeting.utils.Log.i(TAG, "c" + mimeType + " path" + path);
            // Images go to CheckPhotoActivity. Videos go to WatchVideoActivity together with the
            // current video flag. Other mime types start nothing.
            if (mimeType.contains("image/")) {
                Intent intent = new Intent(this, CheckPhotoActivity.class);
                intent.putExtra("uri", path);
                intent.putExtra("stepId", stepId);
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
                com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: " + path);
            } else if (mimeType.contains("video/")) {
                // The limit 52428800 is 50 × 1024 × 1024 bytes. A larger file gets a toast and no
                // review screen opens.
                File compressedVideoFile = new File(path);
                //大于50m
                if (compressedVideoFile.length() > 52428800L) {
                    ToastUtil.showToast(mInstance, "视频过大");
                    return;
                }
                Intent intent = new Intent(this, WatchVideoActivity.class);
                intent.putExtra("video_upload", getIsVideoUploaded());
                intent.putExtra("uri", path);
                intent.putExtra("stepId", stepId);
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
                com.mitaren.armeeting.utils.Log.i(TAG, "onActivityResult: " + path);

            }

        }

    }

    //获得视频第一帧的bitmap对象
    public Bitmap getVideoThumbnail(String url) {
        // Uses an empty header map and getFrameAtTime with no timestamp. It returns null when
        // setDataSource rejects the path. The retriever is released in finally on every path.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            //参数为视频路径
            media.setDataSource(url, new HashMap<>());
            //获得第一帧图片
            return media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { media.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return null;
    }

    /**
     * The static maps are rebuilt on each onCreate, so a new instance discards state kept by a
     * previous one. They stay null until this runs.
     */
    private void intData() {
        //视频是否上传
        photoUploadMap = new HashMap<>();
        videoUploadMap = new HashMap<>();
        photoRecordIds = new HashMap<>();
        videoRecordIds = new HashMap<>();
        Intent intent = getIntent();
        // token and accountId come from preferences, with "" when absent. procedureId comes from
        // the launching intent.
        token = (String) SharedPreferencesUtils.getParam(SopStepsActivity.this, "TOKEN", "");
        produceId = intent.getStringExtra("procedureId");
        accountId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        stepsInfo(produceId);

    }

    private void initlisten() {
    }

    /**
     * Public static, so it is shared by every instance and readable from other classes. steps()
     * sets stepId, and every map below is keyed by it.
     */
    public static String stepId;
    public static String recordId;
    public static String accountId;
    String number;
    String picPath;
    /**
     * Public static per-step state. The getters and setters below dereference these maps, so they
     * must not run before intData creates them.
     */
    public static Map<String, Boolean> photoUploadMap;
    public static Map<String, Boolean> videoUploadMap;
    public static Map<String, String> photoRecordIds;
    public static Map<String, String> videoRecordIds;


    /**
     * Stores the given flag for the current stepId. A later call for the same step overwrites it.
     */
    public static void setIsVideoUploaded(boolean elementId) {
        Log.i(TAG, "setIsVideoUploaded: ");
        videoUploadMap.put(stepId, elementId);
    }

    /**
     * Returns false when the current step has no entry. Values are always boxed from a primitive,
     * so unboxing never meets null.
     */
    public static boolean getIsVideoUploaded() {
        if (videoUploadMap.containsKey(stepId)) {
            return videoUploadMap.get(stepId);
        }
        return false;
    }

    /**
     * Stores the photo flag for the current stepId. It is read back by getIsPhotoUploaded.
     */
    public static void setIsPhotoUploaded(boolean elementId) {
        Log.i(TAG, "setIsPhotoUploaded: ");
        photoUploadMap.put(stepId, elementId);
    }

    /**
     * Returns false when the current step has no photo entry.
     */
    public static boolean getIsPhotoUploaded() {
        if (photoUploadMap.containsKey(stepId)) {
            return photoUploadMap.get(stepId);
        }
        return false;
    }

    /**
     * Returns "" when no photo record id is stored for the current step.
     */
    public static String getPhotoRecordId() {
        if (photoRecordIds.containsKey(stepId)) {
            return photoRecordIds.get(stepId);
        }
        return "";
    }

    /**
     * Keyed by the current stepId, so it must be called while that step is the one loaded.
     */
    public static void setPhotoRecordId(String recordId) {
        photoRecordIds.put(stepId, recordId);
    }

    /**
     * Returns "" when no video record id is stored for the current step.
     */
    public static String getVideoRecordId() {
        if (videoRecordIds.containsKey(stepId)) {
            return videoRecordIds.get(stepId);
        }
        return "";
    }

    /**
     * Overwrites any earlier video record id for the current stepId.
     */
    public static void setVideoRecordIds(String recordId) {
        videoRecordIds.put(stepId, recordId);
    }
}
