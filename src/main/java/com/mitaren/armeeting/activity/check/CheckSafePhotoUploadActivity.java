/*
 * Builds one list of image paths, either from the stored node results or from the intent's file
 * list, and gives it to a four-column grid adapter. Each backing list, checkResults or photoList,
 * is kept index-aligned with the adapter. A tap on an empty path opens the camera flow through
 * toTakePhotoPage, which forwards the task extras and finishes this screen. A tap on a real path
 * opens the full-size viewer. deletePhoto removes the same position from the backing list and from
 * the adapter: at once and locally for a node, otherwise only after the server reports code 0.
 */
package com.mitaren.armeeting.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.adapter.CheckTargetPhotosAdapter;
import com.mitaren.armeeting.bean.BaseBean;
import com.mitaren.armeeting.bean.TargetListBean;
import com.mitaren.armeeting.flow.bean.FlowNodeBean;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Re-upload of safety photos once an item has its full set of five. The photos come from the
 * "photoList" extra (TargetListBean.CheckFileBean JSON, from CheckListActivity with "task_num" and
 * "task_pro_id"), or, in a workflow node ("node_id" set, from SafeCheckActivity), from the node's
 * result list kept in SharedPreferences under the node id. Deleting a photo removes it from the
 * server or from that list; the add slot that then appears opens CheckSafeTakePhotoActivity with
 * the task extras, and this page closes.
 */
public class CheckSafePhotoUploadActivity extends Base2Activity {
    private static final String TAG = CheckSafePhotoUploadActivity.class.getSimpleName();

    private CheckTargetPhotosAdapter photosAdapter;
    /**
     * Forwarded unchanged to the camera page; hatFlag and clothFlag are read nowhere else here,
     * while an empty or non-empty nodeInstanceId selects local or server mode throughout.
     */
    private String taskNum, taskProId, hatFlag, clothFlag, nodeInstanceId;
    /**
     * Used only outside a workflow, where it supplies each photo's fileNo for the delete request
     * by grid position.
     */
    private List<TargetListBean.CheckFileBean> photoList = new ArrayList<>();
    /**
     * Used only in a workflow node; it is written back to SharedPreferences after every delete.
     */
    private List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean> checkResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_safe_photo_upload);
        taskNum = getIntent().getStringExtra("task_num");
        taskProId = getIntent().getStringExtra("task_pro_id");
        hatFlag = getIntent().getStringExtra("hat_flag");
        clothFlag = getIntent().getStringExtra("cloth_flag");
        nodeInstanceId = getIntent().getStringExtra("node_id");

        // Entries line up with the adapter's positions, the add slot coming last.
        List<String> photos = new ArrayList<>();
        if (!TextUtils.isEmpty(nodeInstanceId)) {
            // An absent or empty stored value leaves checkResults as the empty list from its
            // initializer, so the grid starts without photos.
            String saved = SharedPreferencesUtils.getString(this, nodeInstanceId);
            if (!TextUtils.isEmpty(saved)) {
                checkResults = new Gson().fromJson(saved, new TypeToken<List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean>>() {
                }.getType());
            }
            for (FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean bean : checkResults) {
                // Each entry's imagePath becomes the grid item at the same index, which
                // deletePhoto relies on.
                photos.add(bean.imagePath);
            }
        } else {
            String pk = getIntent().getStringExtra("photoList");
            if (!TextUtils.isEmpty(pk)) {
                photoList = new Gson().fromJson(pk, new TypeToken<List<TargetListBean.CheckFileBean>>() {
                }.getType());
            }
            for (TargetListBean.CheckFileBean bean : photoList) {
                // Same order as photoList, so a grid position also selects the fileNo to delete.
                photos.add(bean.getFileUrl());
            }
        }

        photosAdapter = new CheckTargetPhotosAdapter(photos, this);
        photosAdapter.setOnItemClickListener(new CheckTargetPhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter item is turned into its text; an empty text marks the add slot
                // rather than a photo.
                String path = photosAdapter.getItem(position).toString();
                if (TextUtils.isEmpty(path)) {
                    toTakePhotoPage();
                } else {
                    Intent intent = new Intent(mInstance, PhotoPotraitActivity.class);
                    intent.putExtra("photoUrl", path);
                    startActivity(intent);
                }
            }
        });
        photosAdapter.setOnDeleteClickListener(new CheckTargetPhotosAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(View view, int position) {
                deletePhoto(position);
            }
        });
        RecyclerView gridView = findViewById(R.id.checkSafeUpload_rv_photo);
        // Four columns; e.g. five photos fill one row and the first cell of the next.
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        gridView.setAdapter(photosAdapter);
        findViewById(R.id.checkSafeUpload_tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void toTakePhotoPage() {
        Intent intent = new Intent(this, CheckSafeTakePhotoActivity.class);
        intent.putExtra("task_num", taskNum);
        intent.putExtra("task_pro_id", taskProId);
        intent.putExtra("hat_flag", hatFlag);
        intent.putExtra("cloth_flag", clothFlag);
        // A null node_id is forwarded too, so the camera page stays in the same mode as this one.
        intent.putExtra("node_id", nodeInstanceId);
        startActivity(intent);
        // Closing here means Back from the camera page skips this grid.
        finish();
    }

    private void deletePhoto(final int position) {
        if (!TextUtils.isEmpty(nodeInstanceId)) {
            // Node mode: the entry is removed and the remaining list is stored under the node id
            // before the adapter drops it, with no server call; e.g. deleting position 1 of [a, b,
            // c] stores [a, c].
            checkResults.remove(position);
            SharedPreferencesUtils.putString(this, nodeInstanceId, new Gson().toJson(checkResults));
            photosAdapter.deletePhoto(position);
            return;
        }
        // Server mode: uses the stored token, or "" when none is stored.
        String token = (String) SharedPreferencesUtils.getParam(this, "TOKEN", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskNum", taskNum);
            jsonObject.put("taskProId", taskProId);
            // The position indexes photoList, which matches the grid only while both lists have
            // had the same removals.
            jsonObject.put("fileNo", photoList.get(position).getFileNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getCheckFileDelete())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(jsonObject.toString())
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: " + info.getRetDetail());
                        // On a transport failure the raw detail is shown and the photo stays in
                        // both lists.
                        ToastUtil.showToast(mInstance, info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String headerToken = info.getHeads().get("Authorization");
                        // A successful reply's Authorization header replaces the stored token.
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", headerToken);
                        Log.i(TAG, "onSuccess: " + info.getRetDetail());
                        BaseBean baseBean = new Gson().fromJson(info.getRetDetail(), BaseBean.class);
                        // A non-zero code keeps the photo and shows the server's message.
                        if (baseBean.getCode() != 0) {
                            ToastUtil.showToast(mInstance, baseBean.getMsg());
                            return;
                        }
                        // Both lists drop the same position captured at tap time, which keeps
                        // later deletes aligned.
                        photoList.remove(position);
                        photosAdapter.deletePhoto(position);
                    }
                });
    }
}
