/*
 * Lets the user pick between Chinese and English with two mutually exclusive checked views, then
 * apply the choice. The current language is read once at construction into isChinese, which both
 * onCreate and dismiss use to set the checks. Tapping an option only moves the check. Save
 * compares the checked option against isChinese, calls MyApplication.changeLanguage when they
 * differ, and then closes.
 */
package com.mitaren.armeeting.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;

public class ChangeLanguageDialog extends BaseBottomDialog implements View.OnClickListener {
    private TextView tvCancel, tvSave;
    private CheckedTextView ctvChinese, ctvEnglish;
    /**
     * Captured at construction and not re-read, so it reflects the language at the time the dialog
     * was built.
     */
    private boolean isChinese;
    private Activity activity;

    public ChangeLanguageDialog(@NonNull Activity activity) {
        super(activity);
        // The activity is kept because changeLanguage needs it at save time.
        this.activity = activity;
        isChinese = MyApplication.isZh(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_language);
        tvCancel = findViewById(R.id.dialog_switchLanguage_tv_cancel);
        tvSave = findViewById(R.id.dialog_switchLanguage_tv_save);
        ctvChinese = findViewById(R.id.dialog_switchLanguage_tv_ch);
        ctvEnglish = findViewById(R.id.dialog_switchLanguage_tv_en);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ctvEnglish.setOnClickListener(this);
        ctvChinese.setOnClickListener(this);
        if (isChinese) {
            ctvChinese.setChecked(true);
            ctvEnglish.setChecked(false);
        } else {
            ctvChinese.setChecked(false);
            ctvEnglish.setChecked(true);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restore the selection to the current language, discarding unsaved choices
        if (isChinese) {
            ctvChinese.setChecked(true);
            ctvEnglish.setChecked(false);
        } else {
            ctvChinese.setChecked(false);
            ctvEnglish.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_switchLanguage_tv_cancel:
                dismiss();
                break;
            // The guard on the other option keeps exactly one option checked. Tapping Chinese
            // while it is already checked changes nothing.
            case R.id.dialog_switchLanguage_tv_ch:
                if (ctvEnglish.isChecked()) {
                    ctvEnglish.setChecked(false);
                    ctvChinese.setChecked(true);
                }
                break;
            case R.id.dialog_switchLanguage_tv_en:
                if (ctvChinese.isChecked()) {
                    ctvChinese.setChecked(false);
                    ctvEnglish.setChecked(true);
                }
                break;
            case R.id.dialog_switchLanguage_tv_save:
                save();
                break;
        }
    }

    /**
     * Switches the language only when the selection differs from the current one.
     */
    private void save() {
        // Example: with Chinese as the current language, checking English triggers a switch. If
        // Chinese is still checked, save only closes the dialog.
        if ((isChinese && ctvEnglish.isChecked()) || (!isChinese && ctvChinese.isChecked())) {
            MyApplication.changeLanguage(activity);
        }
        // Dismiss runs in both branches, which also resets the checks to match isChinese.
        dismiss();
    }
}
