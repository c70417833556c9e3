/*
 * A launch screen that shows nothing and always finishes in onCreate. If the launch intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, it marks "is_from_push" and closes. Otherwise it reads message
 * text from the intent URI or the "JMessageExtra" extra and logs it. It then opens WelComeActivity
 * unless "is_from_push" is set and MyApplication lists more than one activity.
 */
package com.mitaren.armeeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.utils.Log;

public class BottomActivity extends Base2Activity {

    private static final String TAG = "BottomActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Boolean noFromPush =false;
        // Read after super.onCreate, which has already passed this instance to onActivityCreate;
        // Base2Activity.onResume has not yet run for this launch.
        boolean isFromPush = (boolean) SharedPreferencesUtils.getParam(this, "is_from_push", noFromPush);
        // An intent with this flag finishes at once after setting "is_from_push", and
        // WelComeActivity is not started.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i(TAG, "onCreate: " + "finish");
            SharedPreferencesUtils.setParam(this, "is_from_push",true);
            finish();
        } else {
            String data = null;
            // The URI form wins; the extra is used only when no URI text was found.
            if (getIntent().getData() != null) {
                data = getIntent().getData().toString();
            }
            if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }
            Log.w(TAG, "msg content is " + data);

            // Both branches choose the same way, so the result depends only on "is_from_push" and
            // the activity count; data is only logged.
            if (TextUtils.isEmpty(data)) {
                if (isFromPush) {
                    int size = MyApplication.getInstance().getActivities().size();
                    // Example: with "is_from_push" true and a size of 2, nothing is started and
                    // this activity just finishes.
                    if (size > 1) {
                        Log.i(TAG, "onCreate: activities" + MyApplication.getInstance().getActivities().size());
                    } else {
                        startActivity(new Intent(BottomActivity.this, WelComeActivity.class));
                    }
                } else {
                    startActivity(new Intent(BottomActivity.this, WelComeActivity.class));
                }
            } else {
                if (isFromPush) {
                    int size = MyApplication.getInstance().getActivities().size();
                    if (size > 1) {
                        Log.i(TAG, "onCreate: activities" + MyApplication.getInstance().getActivities().size());
                    } else {
                        Intent intent = new Intent(BottomActivity.this, WelComeActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(BottomActivity.this, WelComeActivity.class);
                    startActivity(intent);
                }
            }
            finish();
        }
    }
}
