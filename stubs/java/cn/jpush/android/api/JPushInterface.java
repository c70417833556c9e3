// Stand-in for the JPush client API (the push service and its SDK are not served): it keeps the
// alias on this device; pushes reach the app as broadcasts to JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Push settings of this device and the broadcast names JPushMessageReceiver answers to.
 */
public class JPushInterface {

    /** A notification arrived: delivered to onNotifyMessageArrived. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** The user opened a notification: delivered to onNotifyMessageOpened. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The user clicked an in-app message: delivered to onInAppMessageClick. */
    public static final String ACTION_IN_APP_MESSAGE_CLICK = "cn.jpush.android.intent.IN_APP_MESSAGE_CLICK";
    /** Intent extra holding the NotificationMessage (Serializable). */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.intent.EXTRA_MESSAGE";

    private static final String TAG = "JPush";
    /** SharedPreferences file and key of the alias. */
    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_ALIAS = "alias";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Nothing to connect to here; only logged. */
    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    /** Stores alias as this device's push alias. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ALIAS, alias).apply();
        log("setAlias " + sequence + " " + alias);
    }

    /** Drops this device's push alias. */
    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(KEY_ALIAS).apply();
        log("deleteAlias " + sequence);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
