/*
 * Foreground service that, on each start, plays the default notification sound and posts a
 * notification showing the text from the "alertMessage" extra. Tapping the notification opens
 * SplashActivity. Its CLOSE action starts this service again with ACTION_CLOSE, which stops the
 * service without playing a sound or posting the notification. onStartCommand must replace a null
 * action before showForegroundNotification reads it.
 */
package com.privivan.essentialwords.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.SplashActivity;

public class BackgroundService extends Service {

    public static final String CHANELID = "serviceChanel";
    public static final String CHANELNAME = "Service Chanel";
    public static MediaPlayer mPlayer;
    public static final String ACTION_CLOSE = "essentialwords_Close";

    /**
     * This is kept across starts, so a start without extras reuses the previous message.
     */
    String message;

    private void showForegroundNotification(Intent intent) {


        // This check relies on onStartCommand having replaced a null action with "". A CLOSE start
        // stops the service without ever calling startForeground.
        if (intent != null && intent.getAction().equals(ACTION_CLOSE)) {
            stopService(new Intent(this, BackgroundService.class));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANELID, CHANELNAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);

        }


        Intent notificationIntent = new Intent(this, SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // The CLOSE button sends this intent back to onStartCommand, which then stops the service.
        Intent closeIntent = new Intent(this, BackgroundService.class);
        closeIntent.setAction(ACTION_CLOSE);
        PendingIntent pendingcloseIntent = PendingIntent.getService(this, 0,
                closeIntent, PendingIntent.FLAG_IMMUTABLE);


        Notification notification = new NotificationCompat.Builder(this, CHANELID)
                .setContentTitle("Smart Review")
                .setContentText(message)
                .setSmallIcon(R.drawable.review_icon)
                .addAction(R.drawable.ic_close_black_24dp, "CLOSE", pendingcloseIntent)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).build();


        // The id 1 is reused on every start, so repeated starts update the same notification
        // rather than adding new ones.
        startForeground(1, notification);
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null action becomes "" so that the equals checks here and in
        // showForegroundNotification can run on it.
        if (intent != null) {

            if (intent.getAction() == null) {
                intent.setAction("");
            }
        }
        // If extras are present but have no alertMessage, message becomes null.
        if (intent != null && intent.getExtras() != null) {

            message = intent.getStringExtra("alertMessage");
        }


        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), alarmSound);
            // The CLOSE action only stops the service, so it plays no sound.
            if (intent == null || !intent.getAction().equals(ACTION_CLOSE)) {
                r.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        showForegroundNotification(intent);

        // START_STICKY lets the system restart the service with a null intent. That restart takes
        // the sound-and-notification path with message still null.
        return START_STICKY;

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service can only be started.
        return null;
    }
}
