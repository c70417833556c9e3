package com.mitaren.armeeting.activity.check;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.flow.activity.node.MultiOperationActivity;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Confirms a picked photo before it is uploaded. The photo is the static picPathTmp of the caller:
 * MultiOperationActivity's when that activity started this one, TaskTarListActivity's otherwise.
 * Upload returns RESULT_OK and the caller uploads picPathTmp in onActivityResult; started without
 * a result (from TaskVideoPhotoActivity), it hands the photo to TaskTarListActivity itself. Retake
 * replaces picPathTmp; back and delete return RESULT_CANCELED.
 */
public class CheckTaskPhotoActivity extends Base2Activity implements View.OnClickListener {
    private static final int REQUEST_IMAGE = 11;

    private ImageView imageView;
    private ImageView ivLan;
    private boolean fromMultiOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_task_photo);
        imageView = findViewById(R.id.im_pic);
        ivLan = findViewById(R.id.im_pic_lan);
        for (int id : new int[]{R.id.im_pic, R.id.im_pic_lan, R.id.btn_back, R.id.tv_retake, R.id.tv_delete, R.id.tv_upload}) {
            findViewById(id).setOnClickListener(this);
        }
        ComponentName caller = getCallingActivity();
        fromMultiOperation = caller != null && MultiOperationActivity.class.getName().equals(caller.getClassName());
        showPhoto(getPicPathTmp());
    }

    private String getPicPathTmp() {
        return fromMultiOperation ? MultiOperationActivity.picPathTmp : TaskTarListActivity.picPathTmp;
    }

    private void setPicPathTmp(String path) {
        if (fromMultiOperation) {
            MultiOperationActivity.picPathTmp = path;
        } else {
            TaskTarListActivity.picPathTmp = path;
        }
    }

    /**
     * Same rule as TaskVideoPhotoActivity: the landscape view only for a wider-than-tall image
     * that its EXIF rotation keeps wide.
     */
    private void showPhoto(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);
        float rotateAngle = TaskVideoPhotoActivity.readPictureDegree(path);
        ImageView ivPic;
        if (op.outWidth > op.outHeight && (rotateAngle == 0f || rotateAngle == 180)) {
            ivLan.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            ivPic = ivLan;
        } else {
            ivLan.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ivPic = imageView;
        }
        // A retake may reuse the path, so the cache is bypassed.
        Glide.with(this).load(new File(path)).skipMemoryCache(true).signature(new ObjectKey("" + System.currentTimeMillis())).into(ivPic);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_pic:
            case R.id.im_pic_lan:
                Intent intent = new Intent(this, PhotoPotraitActivity.class);
                intent.putExtra("photoUrl", getPicPathTmp());
                intent.putExtra("not_from_room", true);
                startActivity(intent);
                break;
            case R.id.tv_retake:
                (Constant.PIC_SELECT ? PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        : PictureSelector.create(this).openCamera(PictureMimeType.ofImage()))
                        .maxSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(REQUEST_IMAGE);
                AutoSizeConfig.getInstance().stop(this);
                break;
            case R.id.tv_upload:
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK);
                } else if (TaskTarListActivity.mActivity != null) {
                    TaskTarListActivity.mActivity.savePhotoOrVideo(TaskTarListActivity.picPathTmp, true);
                }
                finish();
                break;
            case R.id.btn_back:
            case R.id.tv_delete:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            if (media.getMimeType().contains("image/")) {
                setPicPathTmp(media.getRealPath());
                showPhoto(media.getRealPath());
            }
        }
    }
}
