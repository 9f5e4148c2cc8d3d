/*
 * Schedules the AlarmReceiver reminder at the stored hour and minute when the showNotification
 * flag is set. The constructor does all the work, and the class keeps no state.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.content.Context;

import com.privivan.essentialwords.notif.AlarmReceiver;
import com.privivan.essentialwords.notif.NotificationScheduler;

public class SetNotification {

    public SetNotification(Context context){
        if (A.getBoolean(context, "showNotification"))
            NotificationScheduler.setReminder(context, AlarmReceiver.class,
                    A.getInt( context,"hour") ,
                    A.getInt( context,"minute"));
    }

    /**
     * This overload has the same body as the Context overload; an Activity argument binds here
     * because it is the more specific type.
     */
    public SetNotification(Activity context){
        if (A.getBoolean(context, "showNotification"))
            NotificationScheduler.setReminder(context, AlarmReceiver.class,
                    A.getInt( context,"hour") ,
                 A.getInt( context,"minute"));
    }
}
