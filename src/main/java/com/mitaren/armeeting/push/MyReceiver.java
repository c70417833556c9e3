/*
 * Reacts to JPush notification events. Arrival sets the static callIn flag and stores PUSH_ARRIVE
 * as true; opening stores IS_FROM_PUSH as true and then either defers to the base JPush handling
 * or launches BottomActivity directly. In-app message clicks go to the base class first and are
 * then logged. showLandNotify posts a heads-up notification with id 1 and removes it two seconds
 * later from a timer thread.
 */
package com.mitaren.armeeting.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.ActivityLifecycleCallbacks;
import com.mitaren.armeeting.MyApplication;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.PersonalCenterActivity;
import com.mitaren.armeeting.utils.Log;

import java.util.Timer;
import java.util.TimerTask;

import static com.mitaren.armeeting.utils.Constant.IS_FROM_PUSH;
import static com.mitaren.armeeting.utils.Constant.PUSH_ARRIVE;

public class MyReceiver extends JPushMessageReceiver {
    /**
     * Public and static, so it is shared across the process; this class only ever sets it to true,
     * once per arrived notification.
     */
    public static boolean callIn;
    private static final String TAG = "MyReceiver";
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        callIn = true;
        Log.i(TAG, "onNotifyMessageArrived: "+message);
        ActivityLifecycleCallbacks activityLifecycleCallbacks = MyApplication.getInstance().activityLifecycleCallbacks;
        // Recorded through SharedPreferencesUtils under the PUSH_ARRIVE key, in addition to the
        // in-memory callIn flag.
        SharedPreferencesUtils.setParam(context, PUSH_ARRIVE, true);
    }

    /*
     * 显示横幅通知，2秒后自动取消。
     * 低于Android 5.0时额外弹出Toast提示横幅无效。
     */
    private void showLandNotify(Context context){
        final NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 21) {
        } else {
            Toast.makeText(context, "此类通知在Android 5.0以上版本才会有横幅有效！", Toast.LENGTH_SHORT).show();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("横幅通知");
        builder.setContentText("请在设置通知管理中开启消息横幅提醒权限");
        // 设置通知的提醒方式： 呼吸灯，震动，铃声等//
        builder.setDefaults(~0);
        // 设置通知的图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIcon);
        Intent fullScreenIntent = new Intent(context, PersonalCenterActivity.class);
        // Request code 1 plus the target class identify this PendingIntent; the same one serves as
        // both the tap action and the full-screen intent below.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 1, fullScreenIntent, 0);
        builder.setContentIntent(fullScreenPendingIntent);
        builder.setFullScreenIntent(fullScreenPendingIntent, true);
        builder.setAutoCancel(true);
        // 通过 id 即 1 来区分不同的通知消息，如果消息已经存在，系统会更新通知的相关信息
        mNotificationManager.notify(1, builder.build());
        // Runs on the Timer's own background thread 2000 ms after scheduling and cancels by id 1,
        // which removes whatever notification holds that id by then, including one posted by a
        // later call.
        TimerTask task = new TimerTask(){
            public void run() {
                System.out.println("start the cancel task....");
                mNotificationManager.cancel(1);
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 2000);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.i(TAG, "onNotifyMessageOpened: "+message);
        SharedPreferencesUtils.setParam(context, IS_FROM_PUSH, true);
        // The choice rests on the message's toString text: if any part contains
        // "OpenClickActivity" the base class handles it, otherwise BottomActivity opens.
        if(message.toString().contains("OpenClickActivity")){
            super.onNotifyMessageOpened(context, message);
        }else {
            // The target is named by string, so renaming BottomActivity breaks this only at run
            // time; FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
            // Activity.
            Intent intent = new Intent();
            intent.setClassName(context, "com.mitaren.armeeting.activity.BottomActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage message) {
        super.onInAppMessageClick(context, message);
        Log.i(TAG, "onInAppMessageClick: "+message.toString());
    }


}
