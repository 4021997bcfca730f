// Stand-in for JPush's NotificationMessage: a notification as the push service hands it to the app's receiver.
package cn.jpush.android.api;

public class NotificationMessage {

    /** The JSON extras sent with the notification. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
