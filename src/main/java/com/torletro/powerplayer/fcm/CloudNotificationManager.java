package com.torletro.powerplayer.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.torletro.powerplayer.R;

/**
 * Notifications of the cloud. Push messages are not received in this build; the notification channel
 * that local notifications use is created here.
 */
public class CloudNotificationManager {
    public static final String CHANNEL_ID = "cloud";
    private static CloudNotificationManager sInstance;

    public static synchronized CloudNotificationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CloudNotificationManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private CloudNotificationManager(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.TorleTro_Cloud), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
