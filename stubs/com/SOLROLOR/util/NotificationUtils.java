// Stand-in for the SOLROLOR SDK's ad notification: title and description of the ad.
package com.SOLROLOR.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.SOLROLOR.model.bean.AdInfo;

public class NotificationUtils {
    public static void showNotification(Context context, int adChannel, AdInfo info, int id, PendingIntent intent,
                                        boolean autoCancel) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = "SOLROLOR" + adChannel;
        manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, channel)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(info.getTitle())
                .setContentText(info.getDescription())
                .setContentIntent(intent)
                .setAutoCancel(autoCancel)
                .build();
        manager.notify(id, notification);
    }
}
