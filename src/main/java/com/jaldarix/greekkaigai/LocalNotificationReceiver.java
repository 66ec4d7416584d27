/*
 * Turns a broadcast into a status-bar notification. The intent's "notification_id" extra is both
 * the notification's id and the request code of a PendingIntent that opens AppActivity, and its
 * "message" extra becomes the text under the app name.
 */
package com.jaldarix.greekkaigai;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra gets id 0, so all such broadcasts share one notification.
        int id = intent.getIntExtra("notification_id", 0);
        PendingIntent open = PendingIntent.getActivity(context, id, new Intent(context, AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification rather than adding a
        // second one.
        nm.notify(id, notification);
    }
}
