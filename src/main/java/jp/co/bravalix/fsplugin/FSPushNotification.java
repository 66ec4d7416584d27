/*
 * Forwards the scheduling and cancelling of local notifications, keyed by an integer tag, to
 * static AppActivity methods.
 */
package jp.co.bravalix.fsplugin;

import com.jaldarix.greekkaigai.AppActivity;

public class FSPushNotification {

    public static void show(String message, int delay, int tag) {
        AppActivity.showLocalNotification(message, delay, tag);
    }

    public static void cancel(int tag) {
        AppActivity.cancelLocalNotification(tag);
    }
}
