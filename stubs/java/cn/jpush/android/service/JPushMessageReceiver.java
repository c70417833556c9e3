// Stand-in for the JPush message receiver (the push SDK is not served): a BroadcastReceiver that
// hands a pushed notification to the callbacks by the broadcast's action.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Receives JPushInterface.ACTION_* broadcasts whose JPushInterface.EXTRA_MESSAGE extra holds
 * the NotificationMessage; a broadcast without one is ignored.
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object extra = intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE);
        if (!(extra instanceof NotificationMessage)) {
            return;
        }
        NotificationMessage message = (NotificationMessage) extra;
        String action = intent.getAction();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onNotifyMessageArrived(context, message);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotifyMessageOpened(context, message);
        } else if (JPushInterface.ACTION_IN_APP_MESSAGE_CLICK.equals(action)) {
            onInAppMessageClick(context, message);
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    /** Default handling: opens the app at its launcher activity. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        openApp(context);
    }

    public void onInAppMessageClick(Context context, NotificationMessage message) {
    }

    private static void openApp(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
