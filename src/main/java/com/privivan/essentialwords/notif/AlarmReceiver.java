/*
 * Turns the alarm broadcast into a service start that carries the localized reminder text under
 * the key "alertMessage".
 */
package com.privivan.essentialwords.notif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.privivan.essentialwords.utils.BackgroundService;
import com.privivan.essentialwords.utils.LocaleStrings;

/**
 * Fired by the daily review reminder: starts BackgroundService, which posts the review
 * notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, BackgroundService.class);
        service.putExtra("alertMessage", LocaleStrings.LessonReviewReminder(context));
        // ContextCompat uses startForegroundService on Android 8 and later, where a start from the
        // background needs it, and plain startService before that.
        ContextCompat.startForegroundService(context, service);
    }
}
