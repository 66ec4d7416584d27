package jp.co.bravalix.fsplugin;

import com.jaldarix.greekkaigai.AppActivity;

public class FSPushNotification {

    public static void show(String message, int fireDate, int badge) {
        AppActivity.showLocalNotification(message, fireDate, badge);
    }

    public static void cancel(int badge) {
        AppActivity.cancelLocalNotification(badge);
    }
}
