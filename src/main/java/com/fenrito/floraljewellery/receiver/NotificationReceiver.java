/*
 * Each alarm broadcast makes sure the reminder channel exists, then posts the app-name reminder; a
 * tap on it opens LaunchActivity and clears it.
 */
package com.fenrito.floraljewellery.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenrito.floraljewellery.LaunchActivity;
import com.fenrito.floraljewellery.R;

/**
 * Receives the daily alarm and posts the reminder notification, which opens the launch screen.
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * The same id is used to create the channel and to build the notification; on Android 8 and
     * later a notification is shown only on an existing channel.
     */
    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same values does nothing, so it can run
        // on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, LaunchActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(openApp)
                .setAutoCancel(true);
        // The id is always 1, so each reminder replaces the previous one instead of stacking.
        manager.notify(1, builder.build());
    }
}
