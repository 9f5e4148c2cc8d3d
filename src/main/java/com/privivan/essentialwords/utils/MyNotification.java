/*
 * Constructing an instance builds and posts a notification with a custom RemoteViews layout that
 * opens SplashActivity when tapped. Every instance posts under id 1, so a new notification
 * replaces the one already shown.
 */
package com.privivan.essentialwords.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.SplashActivity;

public class MyNotification {

     public MyNotification(Context context,int smallIcon,String title, String text) {

         RemoteViews contentView;
         // A non-empty text selects layout_notification and an empty one selects
         // layout_notification2; a null text throws NullPointerException here.
         if (!text.equals("")){
             contentView= new RemoteViews(context.getPackageName(), R.layout.layout_notification);
         }else {
             contentView= new RemoteViews(context.getPackageName(), R.layout.layout_notification2);

         }

        contentView.setImageViewResource(R.id.image, smallIcon);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.text, text);

        Intent intent = new Intent(context,SplashActivity.class);
        intent.putExtra("yourpackage.notifyId", 1);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time and
        // replaces its extras.
        PendingIntent pendingIntent=PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                 .setSmallIcon(R.drawable.ic_app_logo)
                 .setContentIntent(pendingIntent)
                 .setContent(contentView);

         NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
         Notification notify=builder.build();
         // Auto-cancel removes the notification when tapped, and the defaults add the system sound
         // and vibration.
         notify.flags |= Notification.FLAG_AUTO_CANCEL;
         notify.defaults |= Notification.DEFAULT_SOUND;
         notify.defaults |= Notification.DEFAULT_VIBRATE;

         manager.notify(1, notify);

    }
}
