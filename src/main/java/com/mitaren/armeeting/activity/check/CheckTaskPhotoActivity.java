/*
 * Reads and writes the caller's static photo path through one flag that is set once in onCreate,
 * so the path shown, viewed full screen, replaced by a retake and handed over on upload is the
 * same one. The flag comes from getCallingActivity, which Android fills only for
 * startActivityForResult. Retake goes out through PictureSelector and comes back in
 * onActivityResult, which swaps the path and redraws both image views through
 * TaskVideoPhotoActivity.showPhoto.
 */
package com.mitaren.armeeting.activity.check;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.PhotoPotraitActivity;
import com.mitaren.armeeting.flow.activity.node.MultiOperationActivity;
import com.mitaren.armeeting.utils.Constant;
import com.mitaren.armeeting.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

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
    /**
     * Request code for the retake picker; onActivityResult acts only on replies that carry it.
     */
    private static final int REQUEST_IMAGE = 11;

    private ImageView imageView;
    private ImageView ivLan;
    /**
     * False both when another activity started this one for a result and when it was started
     * without one, since getCallingActivity is then null.
     */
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
        // Non-null only when the caller used startActivityForResult; for a plain startActivity the
        // photo comes from TaskTarListActivity.
        ComponentName caller = getCallingActivity();
        fromMultiOperation = caller != null && MultiOperationActivity.class.getName().equals(caller.getClassName());
        TaskVideoPhotoActivity.showPhoto(this, getPicPathTmp(), imageView, ivLan);
    }

    private String getPicPathTmp() {
        // When MultiOperationActivity started this screen, for example, its picPathTmp is shown
        // and a retake overwrites it.
        return fromMultiOperation ? MultiOperationActivity.picPathTmp : TaskTarListActivity.picPathTmp;
    }

    private void setPicPathTmp(String path) {
        if (fromMultiOperation) {
            MultiOperationActivity.picPathTmp = path;
        } else {
            TaskTarListActivity.picPathTmp = path;
        }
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
            // Constant.PIC_SELECT chooses the gallery over the camera; one image at most, and the
            // reply comes back in onActivityResult under REQUEST_IMAGE.
            case R.id.tv_retake:
                (Constant.PIC_SELECT ? PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        : PictureSelector.create(this).openCamera(PictureMimeType.ofImage()))
                        .maxSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(REQUEST_IMAGE);
                // Stops AutoSize's screen adaptation for this activity once the picker is opened;
                // nothing in this class starts it again.
                AutoSizeConfig.getInstance().stop(this);
                break;
            case R.id.tv_upload:
                // With a calling activity the caller reads picPathTmp itself; without one the
                // photo goes straight to TaskTarListActivity, and if that has no live instance the
                // activity just finishes.
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK);
                } else if (TaskTarListActivity.mActivity != null) {
                    TaskTarListActivity.mActivity.savePhotoOrVideo(TaskTarListActivity.picPathTmp, true);
                }
                finish();
                break;
            case R.id.btn_back:
            // Neither choice clears picPathTmp; the caller only sees RESULT_CANCELED.
            case R.id.tv_delete:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a reply without data leaves the current photo in place.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // maxSelectNum(1) makes the first item the only one picked.
            LocalMedia media = selectList.get(0);
            // Selections whose mime type is not an image are ignored, so the previous path stays.
            if (media.getMimeType().contains("image/")) {
                // The same real path is stored for the caller and drawn here.
                setPicPathTmp(media.getRealPath());
                TaskVideoPhotoActivity.showPhoto(this, media.getRealPath(), imageView, ivLan);
            }
        }
    }
}
