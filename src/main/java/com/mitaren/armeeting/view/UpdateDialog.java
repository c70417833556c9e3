/*
 * Bottom dialog that shows an available app update from an UpdateInfo: the version, the release
 * notes and two actions. When the info marks a forced update, the later button is relabeled with
 * the quit text. The close icon and the later button both just dismiss the dialog, and the update
 * button calls update().
 */
package com.mitaren.armeeting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.UpdateInfo;

/**
 * @Description 更新弹窗
 */
public class UpdateDialog extends BaseBottomDialog implements View.OnClickListener {

    private Context ctx;
    private TextView tvVersion, tvContent, tvLater, tvUpdate;
    private ImageView ivBack;
    /**
     * May be null, in which case loadData leaves the layout's own texts in place.
     */
    private UpdateInfo updateInfo;
    private boolean isForceUpdate;

    public UpdateDialog(Context context, UpdateInfo info) {
        super(context);
        ctx = context;
        updateInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ivBack = findViewById(R.id.dialog_update_iv_close);
        tvVersion = findViewById(R.id.dialog_update_tv_version);
        tvContent = findViewById(R.id.dialog_update_tv_introduction);
        tvLater = findViewById(R.id.dialog_update_tv_later);
        tvUpdate = findViewById(R.id.dialog_update_tv_update);
        ivBack.setOnClickListener(this);
        tvLater.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        loadData();
    } 

    private void loadData() {
        if (updateInfo != null) {
            tvVersion.setText(updateInfo.getLastVersionCode());
            tvContent.setText(updateInfo.getMark());
            // Only a flag value of exactly 1 counts as forced; any other value shows the later
            // label.
            if (updateInfo.getForceupdateFlag() == 1) {
                tvLater.setText(ctx.getString(R.string.update_btn_quit));
            } else {
                tvLater.setText(ctx.getString(R.string.update_btn_later));
            }    
        } 
    } 

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close and later share one branch, and both only dismiss the dialog, whichever label
            // the later button carries.
            case R.id.dialog_update_iv_close:
            case R.id.dialog_update_tv_later:
                dismiss();
                break;
            case R.id.dialog_update_tv_update:
                update();
                break;
            default:
                break;
        }    
    } 

    private void update() {
    } 
}
