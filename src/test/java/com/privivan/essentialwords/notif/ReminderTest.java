/*
 * Schedules the reminder for 8 and 0, fires it, and checks that the started service posts a
 * foreground notification with the review text whose tap opens SplashActivity. It also checks that
 * a close action stops the service without posting.
 */
package com.privivan.essentialwords.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.privivan.essentialwords.activity.SplashActivity;
import com.privivan.essentialwords.utils.BackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily review reminder: the alarm fires AlarmReceiver, which has BackgroundService post the notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAlarmPostsTheReviewNotificationThatOpensTheApp() {
        NotificationScheduler.setReminder(app, AlarmReceiver.class, 8, 0);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The alarm is taken from the shadow's queue and fired directly, so no time has to pass.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper lets the receiver handle the broadcast and start the service.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service itself and
        // hands it the recorded intent.
        BackgroundService service = Robolectric.buildService(BackgroundService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("یادآور مرور درس‌ها", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void closeStopsTheServiceWithoutPostingAgain() {
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        service.onStartCommand(new Intent(BackgroundService.ACTION_CLOSE), 0, 1);
        assertNull(shadowOf(service).getLastForegroundNotification());
        // The service asks the system to stop it, and the application shadow records that request.
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
