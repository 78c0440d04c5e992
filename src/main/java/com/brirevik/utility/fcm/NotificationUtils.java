package com.brirevik.utility.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brirevik.R;
import com.brirevik.auth.SplashActivity;

/**
 * Posts the push notifications FirebaseMessagService builds. A tap opens the Intent the
 * notification was given (the launcher screen for simpleNotification). On API 26+ they go through
 * one channel, created on first use.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "brirevik_notifications";

    private Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /**
     * A notification-only message: title and body, opening the app at its launcher screen, under
     * ConfigNotif.NOTIFICATION_ID (so a newer one replaces it).
     */
    public void simpleNotification(String title, String message) {
        Intent intent = new Intent(mContext, SplashActivity.class);
        showNotificationMessage(mContext, title, message, String.valueOf(System.currentTimeMillis()),
                intent, ConfigNotif.NOTIFICATION_ID);
    }

    /**
     * Posts the notification under notifyId; timeStamp (milliseconds, as text) is its time. The
     * tap starts intent in a new task on top of the app's screens.
     */
    public void showNotificationMessage(Context context, String title, String message, String timeStamp,
                                        Intent intent, int notifyId) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, flags);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(Long.parseLong(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);

        notificationManager.notify(notifyId, builder.build());
    }
}
