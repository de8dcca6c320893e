/*
 * Builds a notification on the "messages" channel that opens FarmRecords when tapped, then posts
 * it through NotificationManager.
 */
package com.mivavel.FarmRecords;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a notification that opens the app. A new one replaces the one still shown.
 */
public class NotificationHelper {

    public static void showNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists adds no second channel, so doing it on every
        // call is harmless.
        manager.createNotificationChannel(new NotificationChannel("messages", context.getString(R.string.new_message),
                NotificationManager.IMPORTANCE_DEFAULT));
        // Request code 0 with the same intent gives back the same PendingIntent each time.
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, FarmRecords.class),
                PendingIntent.FLAG_IMMUTABLE);
        // Auto cancel removes the notification once it is tapped.
        Notification notification = new Notification.Builder(context, "messages")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build();
        // Every call uses id 1, which is how a new notification takes the place of the one still
        // shown.
        manager.notify(1, notification);
    }
}
