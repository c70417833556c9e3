/*
 * Shows a photo from a path passed in the intent and opens an editor on it. The edited result goes
 * into a second image view. Glide loads the original for display while BitmapFactory decodes the
 * same file for the editor.
 */
package com.mitaren.armeeting.activity.check;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;

import me.kareluo.imaging.TRSPictureEditor;

public class PhotoEditActivity extends Base2Activity {

    private String photoPath = "";
    @BindView(R.id.iv_source)
    ImageView ivSource;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);

        // With no extras, photoPath stays an empty string.
        if (getIntent() != null && getIntent().getExtras() != null) {
            photoPath = getIntent().getStringExtra("photoPath");
        }

        Glide.with(this).load(photoPath).into(ivSource);

        editPhoto(photoPath);
    }

    private void editPhoto(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // setStyle is a static call made before edit, so it applies to the editing session started
        // next.
        TRSPictureEditor.setStyle(20);
        TRSPictureEditor.edit(this, bitmap, new TRSPictureEditor.EditListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // Only a completed edit shows a result; cancel and error leave ivEdit unchanged.
                ivEdit.setImageBitmap(bitmap);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

}
