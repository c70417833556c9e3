package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mitaren.armeeting.R;

/**
 * Start screen: shows the app name, then opens LoginActivity and finishes. Every restart (language
 * or server change, logout, failed re-login) comes through here, so LoginActivity starts in a
 * cleared task and no older screen stays below it.
 */
public class WelComeActivity extends Base2Activity {

    /**
     * Read by LoginActivity.resumeStuff. True on a normal start, so the stored account logs in by
     * itself; callers that restart after a logout or a failure set it to false before starting
     * this screen. It is static, so it stays false until the process ends.
     */
    public static boolean allowAutoLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_come);
        // Posted so the splash is drawn once before the login screen replaces it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelComeActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
