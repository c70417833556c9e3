/*
 * A base activity for screens that scale to a 760 dp design edge. attachBaseContext wraps the
 * context in the stored language, and onCreate registers with MyApplication, which onDestroy
 * undoes. A restored instance triggers startClearLastTask. Every resume converts a pending
 * "push_arrive" flag into "is_from_push". checkPermission reads the target SDK and, on API 23 or
 * higher, toasts each missing permission before asking for the whole array under
 * REQUEST_PERMISSION.
 */
package com.mitaren.armeeting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.LanguageUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.NetworkUtils;
import com.mitaren.armeeting.utils.ToastUtil;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.internal.CustomAdapt;

public class Base2LanActivity extends AppCompatActivity implements CustomAdapt {
    /**
     * Request code shared by requestPermissions and the switch in onActivityResult.
     */
    public static final int REQUEST_PERMISSION=101010;
    private static final String TAG = Base2LanActivity.class.getSimpleName();
    /**
     * This activity itself, available only after onCreate has run.
     */
    public Activity mInstance;
    /**
     * The handler is built at construction and keeps the activity only weakly.
     */
    public MyHandler mHandler = new MyHandler(this);
    /**
     * The latest array given to checkPermission; null before any call.
     */
    public String[] PermissionString;
    /**
     * bind view
     */
    Unbinder unbinder;
    Intent intent;
    Intent intentForResult;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState: " + getComponentName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored value the default false is used, so a missing key counts as no push.
        Boolean arrive = (Boolean) SharedPreferencesUtils.getParam(this, "push_arrive", false);
        // No class is excluded here, so any subclass that resumes with the flag set marks
        // "is_from_push".
        if (arrive) {
            SharedPreferencesUtils.setParam(this, "is_from_push", true);
        }
        // Reset on each resume so a single push arrival is converted only once.
        SharedPreferencesUtils.setParam(this, "push_arrive", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        // The action bar is left as the theme defines it; registration is undone in onDestroy.
        MyApplication.getInstance().onActivityCreate(this);

        // A saved-state bundle shows the activity was rebuilt by the system, and the app answers
        // with a toast and startClearLastTask.
        if (savedInstanceState != null) {
            ToastUtil.showToast(this, getString(R.string.backgroud_stop));
            MyApplication.startClearLastTask(this);
        }
    }

    /**
     * Returns the shared SystemConst instance from an instance method named after that type.
     */
    public SystemConst SystemConst(){
        return SystemConst.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        // setStatusBarColor and these system-UI flags are applied only on API 21 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.inspect_dark_background));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        super.setContentView(layoutResID);
        // ButterKnife needs the inflated hierarchy, so it runs after super.setContentView; other
        // setContentView overloads leave unbinder null.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public Resources getResources() {
        return super.getResources();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: " + getComponentName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: " + getComponentName());
    }

    @Override
    protected void onDestroy() {
        // Logged before super.onDestroy; removal from MyApplication comes last.
        Log.i(TAG, "onDestroy: " + getComponentName());
        super.onDestroy();
        MyApplication.getInstance().onActivityDestroy(this);
    }

    /**
     * A static class has no hidden outer reference; the weak one allows the activity to be
     * collected.
     */
    public static class MyHandler extends Handler {
        /**
         * Weak references to Activity
         */
        private WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Can be null once the activity is gone, so any case added to the switch must check
            // it.
            Activity activity = mWeakReference.get();
            switch (msg.what) {
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The application instance supplies the preferences because newBase is not attached yet;
        // the fallback code is "zh".
        String langCode = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).
                getString(MyApplication.KEY_LANGUAGE, "zh");
        Log.i(TAG, "attachBaseContext: " + langCode);
        // All resource lookups of this activity go through the localised context set here.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, langCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_PERMISSION is logged; any other request code falls through the switch with
        // no action.
        switch (requestCode) {
            case REQUEST_PERMISSION:
                android.util.Log.i(TAG, "onActivityResult: ");
                break;
        }
    }

    public boolean checkNetwork() {
        // Returns the availability as-is and shows a red toast only when it is false.
        boolean netStatus = NetworkUtils.isNetworkAvailable(this);
        if (!netStatus) {
            ToastUtil.showToastBg(getApplicationContext(), getString(R.string.net_disconnected), ToastUtil.ToastBG.red);
        }
        return netStatus;
    }

    /**
     * 检查权限
     *
     * @param permissions
     */
    public void checkPermission(String[] permissions) {
        PermissionString = permissions;
        // If getPackageInfo throws, this stays 0, the API 23 test fails and no permission is
        // requested.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            android.util.Log.e("err", "检查权限_err0");
        }
        // Both device and target SDK must be API 23 or higher before runtime checks apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            //检查所有权限是否已允许，未允许的显示Toast
            boolean isPermissionAllGranted = checkPermissionAllGranted(permissions, true);
            // Nothing is requested when every permission is already granted.
            if (isPermissionAllGranted)
                return;
            //申请权限
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
        }
    }

    /**
     * Overload that checks the same array without toasts.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        return checkPermissionAllGranted(permissions, false);
    }

    private boolean checkPermissionAllGranted(String[] permissions, boolean haveToast) {
        boolean isAllGranted = true;
        // Every entry is checked even after one fails, so each missing permission gets its toast;
        // an empty array yields true.
        for (String item : permissions) {
            //检查该权限是否已经获取
            if (ContextCompat.checkSelfPermission(this, item) !=
                    PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限就去提示用户请求
                isAllGranted = false;
                if (haveToast) {
                    // Only three permissions have a toast message; any other missing one still
                    // returns false but shows nothing.
                    switch (item) {
                        case Manifest.permission.CAMERA:
                            ToastUtil.showToastBg(this, getString(R.string.cam_no_permissioin), ToastUtil.ToastBG.blue);
                            break;
                        case Manifest.permission.RECORD_AUDIO:
                            ToastUtil.showToastBg(this, getString(R.string.my_mic_no_permission), ToastUtil.ToastBG.blue);
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            ToastUtil.showToastBg(this, getString(R.string.file_no_permission), ToastUtil.ToastBG.blue);
                            break;
                    }
                }
            }
        }
        return isAllGranted;
    }

    @Override
    public boolean isBaseOnWidth() {
        // The reverse of width-first scaling: portrait scales by height and landscape by width,
        // against 760 dp.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            return false;
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 760;
    }
}
