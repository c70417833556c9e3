/*
 * Previews an image file under a title and lets the user confirm sharing it. onCreate shows the
 * title and loads the file at path into the preview with 8 dp rounded corners. It then wires three
 * controls: confirm posts a BoardShareEvent carrying the same path and closes, while cancel and
 * the close icon only close. The path is held from construction, so the posted event names exactly
 * the file that was previewed.
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.events.BoardShareEvent;
import com.mitaren.armeeting.utils.DensityUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class BoardShareDialog extends BaseRightDialog {
    private Button btnConfirm;
    private String title;
    private String path;

    public BoardShareDialog(@NonNull Context context,String title,String path) {
        super(context);
        this.title=title;
        this.path=path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);
        btnConfirm=findViewById(R.id.btn_sure_share);
        Button btnCancel=findViewById(R.id.btn_cancel);
        ImageView ivClose=findViewById(R.id.iv_close);
        ImageView ivShare=findViewById(R.id.iv_share);
        TextView tvTitle=findViewById(R.id.tv_share_title);
        tvTitle.setText(title);
        // The memory cache is skipped and the signature is the current time in milliseconds,
        // giving each load a fresh cache key. A file rewritten at the same path is therefore read
        // again instead of reusing an older cached bitmap.
        Glide.with(getContext())
                .asBitmap()
                .load(new File(path))
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(DensityUtil.dip2px(getContext(),8.0F))))
                .skipMemoryCache(true)
                .signature(new ObjectKey(""+System.currentTimeMillis()))
                .into(ivShare);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BoardShareEvent(path));
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
