package com.privivan.essentialwords.notif;

import android.content.Context;

import com.privivan.essentialwords.utils.A;

/**
 * The review reminder's time, kept in the "hour" and "minute" preferences that the reminder is
 * armed from (SetNotification, SettingActivity).
 */
public class LocalData {

    private final Context context;

    public LocalData(Context context) {
        this.context = context;
    }

    public void set_hour(int hour) {
        A.setInt(context, "hour", hour);
    }

    public void set_min(int minute) {
        A.setInt(context, "minute", minute);
    }
}
