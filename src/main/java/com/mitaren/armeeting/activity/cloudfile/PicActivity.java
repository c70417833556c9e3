/*
 * Shows one cloud-stored image in a zoomable view. onCreate displays the file name from the intent
 * and calls getFile, which posts the account id and file id with the stored token to the
 * single-file endpoint. When the reply has code 0, the relative file URL is joined to a base
 * address and Glide loads it into ivPic. A failed request shows its detail in a toast, and a
 * non-zero code is only logged.
 */
package com.mitaren.armeeting.activity.cloudfile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.bean.FileBean;
import com.mitaren.armeeting.view.ZoomImageView;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PicActivity extends Base2Activity implements View.OnClickListener {
    private static final String TAG = "PicActivity";


    @BindView(R.id.iv_pic)
    ZoomImageView ivPic;
    TextView tvTips;
    @BindView(R.id.iv_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvName;

    float x = .5f,y = 2f;
    int mov = 300;
    boolean isOut;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);

        String objectId = getIntent().getStringExtra("bundle_fileid");
        String filename = getIntent().getStringExtra("bundle_filename");

        tvName.setText(filename);
        getFile(objectId);
    }


    /**
     * The call is asynchronous, so the image view stays empty until onSuccess runs; both stored
     * values default to empty strings when unset.
     */
    private void getFile(String extra){
        String tokenSharedPreferences = (String) SharedPreferencesUtils.getParam(this, "TOKEN","");
        String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId",userId);
            jsonObject.put("fileId",extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getSingleCloudFile())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization",tokenSharedPreferences)
                        .addParamJson(jsonObject.toString())
                        .build()
                ,new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e(TAG, "onFailure: "+info.getRetDetail());
                        Toast.makeText(PicActivity.this, info.getRetDetail(), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The reply's Authorization header becomes the stored token before the
                        // body is checked, so the other cloud file screens send the new value
                        // next.
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN",token);
                        Log.i(TAG, "onSuccess: "+info.getRetDetail());
                        FileBean fileBean = new Gson().fromJson(info.getRetDetail(), FileBean.class);
                        if (fileBean.getCode() != 0){
                            Log.i(TAG, "onSuccess: "+fileBean.getMsg());
                            return;
                        }
                        String url = fileBean.getData().getFileUrl();


                        // Glide.with takes the activity, which ties the load to its lifecycle; the
                        // path is appended to the base with no separator added.
                        Glide.with(PicActivity.this).load(SystemConst().VIDEO_CAPTURE_URL() +url)
                                .into(ivPic);
                    }
                });
    }

    /**
     * Only the back icon is bound here, so finishing the activity is the only action.
     */
    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

        }
    }


    private void ZoomInImage(){
        ivPic.zoom(x);
    }

    private void ZoomOutImage(){
        ivPic.zoom(y);
    }



}
