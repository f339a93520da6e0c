/*
 * Foreground service whose only job is to stay alive with a notification. Each onStartCommand
 * creates the channel on Android 8 and later, builds a PendingIntent back to HomeActivityTwo, and
 * calls startForeground. START_STICKY asks the system to restart the service after it is killed.
 */
package com.Zallelin.GetLikeInsta;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Started and stopped by the home screen's switch (pref "service"). While it runs it keeps an
 * ongoing notification; tapping it opens HomeActivityTwo with close=true, which stops the service
 * and unchecks the switch.
 */
public class PhotoVidService extends Service {

    public static final String CHANNEL_ID = "photo_vid_service";
    public static final int NOTIFICATION_ID = 101;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from Android 8. Creating a channel that already exists
        // leaves it unchanged, so repeated starts are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        Intent closeIntent = new Intent(this, HomeActivityTwo.class);
        closeIntent.putExtra("close", true);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP removes any
        // activities above an existing HomeActivityTwo.
        closeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists only from API 23, hence the version check. UPDATE_CURRENT
        // refreshes the extras of a matching pending intent that already exists.
        int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, closeIntent, pendingFlags);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.service_notification_text))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is controlled only by start and
        // stop.
        return null;
    }
}
