// Stand-in for the JPush notification message (the push SDK is not served).
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * A push notification, carried as JPushInterface.EXTRA_MESSAGE of the receiver's broadcast.
 */
public class NotificationMessage implements Serializable {

    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** Extra key/values of the push, as JSON text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + '\''
                + ", notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + '\''
                + ", notificationContent='" + notificationContent + '\''
                + ", notificationExtras='" + notificationExtras + '\''
                + '}';
    }
}
