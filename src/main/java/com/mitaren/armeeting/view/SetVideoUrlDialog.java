/*
 * Edits one server address, either the meeting server or the web server, depending on the video
 * flag. On Save, an empty entry shows a toast and keeps the dialog open, and an unchanged entry
 * just closes it. A new entry is stored in shared preferences, clears the saved app and account
 * credentials, logs out of the video SDK and restarts the welcome screen with auto login turned
 * off. Any dismissal resets the text field to the address the dialog was created with.
 */
package com.mitaren.armeeting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.activity.WelComeActivity;
import com.mitaren.armeeting.utils.ToastUtil;

public class SetVideoUrlDialog extends BaseBottomDialog implements View.OnClickListener {

    private TextView tvTitle, tvCancel, tvSave;
    private EditText etVideoUrl;
    private boolean isVideo;
    /**
     * Address in effect when the dialog was built. It prefills the field, detects an unchanged
     * entry and restores the field on dismiss. It must be non-null, since setVideoUrl calls equals
     * on it.
     */
    private String serverUrl;
    private Base2Activity activity;

    public SetVideoUrlDialog(Base2Activity context, boolean video, String url) {
        super(context);
        activity = context;
        isVideo = video;
        serverUrl = url;
    } 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_video_url);
        tvTitle = findViewById(R.id.dialog_setVideoUrl_tv_title);
        tvCancel = findViewById(R.id.dialog_setVideoUrl_tv_cancel);
        tvSave = findViewById(R.id.dialog_setVideoUrl_tv_save);
        etVideoUrl = findViewById(R.id.dialog_setVideoUrl_et_old);
        etVideoUrl.setText(serverUrl);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // In web mode the title and hint switch to the web server texts; in video mode the
        // layout's own texts stay.
        if (!isVideo) {
            tvTitle.setText(activity.getString(R.string.text_web_url));
            etVideoUrl.setHint(activity.getString(R.string.web_url_input_hint));
        } 
    } 

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_setVideoUrl_tv_cancel:
                dismiss();
                break;
            case R.id.dialog_setVideoUrl_tv_save:
                setVideoUrl();
                break;
            default:
                break;
        }    
    } 

    private void setVideoUrl() {
        String newUrl = etVideoUrl.getText().toString();
        if (TextUtils.isEmpty(newUrl)) {
            ToastUtil.showToast(activity,activity.getString(R.string.null_server));
            return;
        }
        // The comparison is exact, so the same address with extra spaces counts as new and takes
        // the full logout path.
        if (serverUrl.equals(newUrl)) {
            dismiss();
            return;
        }
        // The preference key follows the mode: meeting_server_url for video, web_server_url
        // otherwise.
        if (isVideo) {
            SharedPreferencesUtils.putString(activity, "meeting_server_url", newUrl);
        } else {
            SharedPreferencesUtils.putString(activity, "web_server_url", newUrl);
        }
        // a new server invalidates the stored credentials
        SharedPreferencesUtils.setParam(activity, "APP_ID", "");
        SharedPreferencesUtils.setParam(activity, "APP_SECRET", "");
        SharedPreferencesUtils.setParam(activity, "accountId", "");
        SharedPreferencesUtils.setParam(activity, "mpwd", "");
        SharedPreferencesUtils.setParam(activity, "TOKEN", "");
        QualerexVideoMgr.getInstance().logout();
        Intent intent = new Intent(activity, WelComeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Set before the activity starts, so the welcome screen brought up with the cleared task
        // does not log in again with the wiped credentials.
        WelComeActivity.allowAutoLogin = false;
        activity.startActivity(intent);
        dismiss();
    } 

    @Override
    public void dismiss() {
        super.dismiss();
        // Puts the original address back after closing, so a reopened dialog shows the stored
        // value rather than unsaved edits.
        etVideoUrl.setText(serverUrl);
    } 
}
