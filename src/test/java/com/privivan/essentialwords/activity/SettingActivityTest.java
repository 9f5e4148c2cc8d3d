/*
 * Drives SettingActivity's controls and checks the values read back through A, the alarm that
 * ShadowAlarmManager records, and the history and files that the delete rows remove. Each test
 * opens a fresh screen with open(). The delete tests first create n_Lesson_1/AUDIO under the files
 * directory, so there is a downloaded lesson to list and remove. Their confirm dialogs use
 * btnCancel as the yes button.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.notif.AlarmReceiver;
import com.privivan.essentialwords.utils.A;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

/** Settings: each choice lands in the preference that the rest of the app reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void choicesAreStoredWhereTheAppReadsThem() {
        SettingActivity settings = open();
        ((SeekBar) settings.findViewById(R.id.seekBarSize)).setProgress(8);
        // Progress 8 must read back as 20, so the stored font size is not the raw progress.
        assertEquals(20, A.getInt(settings, "fontSize", 17));
        ((CompoundButton) settings.findViewById(R.id.switchSound)).setChecked(false);
        assertFalse(A.getBoolean(settings, "playSound", true));
        settings.findViewById(R.id.btnAoudioBritish).performClick();
        assertEquals("British", A.getString(settings, "Ameritish"));
        ((CompoundButton) settings.findViewById(R.id.rbDowload2)).setChecked(true);
        // Checking the second download option must set alwaysOldDownloader to true.
        assertTrue(A.getBoolean(settings, "alwaysOldDownloader"));

        // the screen restarts in the chosen language
        ((CompoundButton) settings.findViewById(R.id.rbEnglish)).setChecked(true);
        assertEquals("english", A.getString(settings, "language"));
        // Choosing English finishes this screen and starts it again. Building the started intent
        // shows the Sound label in English.
        assertTrue(settings.isFinishing());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("Sound", ((TextView) again.findViewById(R.id.txtSound)).getText().toString());
    }

    @Test
    public void theReminderIsArmedDailyAtTheSetTimeOnlyWhileItIsOn() {
        SettingActivity settings = open();
        ShadowAlarmManager alarms = shadowOf(settings.getSystemService(AlarmManager.class));
        // No alarm is armed when the screen opens.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        ((CompoundButton) settings.findViewById(R.id.switchShowNotification)).setChecked(true);
        // With the reminder switched on, tapping the time label opens a TimePickerDialog, and idle
        // lets it show before it is read back.
        settings.findViewById(R.id.txtSetTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 7:30 confirmed must show as 07:30, with the hour padded to two digits, and the hour 7
        // must be stored.
        assertEquals("07:30", ((TextView) settings.findViewById(R.id.txtSetTime)).getText().toString());
        assertEquals(7, A.getInt(settings, "hour"));
        // Exactly one alarm, repeating each day, aimed at AlarmReceiver and next firing at 07:30
        // local time. Its trigger must lie in the future, so if it is already past 07:30 the first
        // firing falls on the next day.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        ((CompoundButton) settings.findViewById(R.id.switchShowNotification)).setChecked(false);
        // Switching off cancels the alarm, and onTimeSet while off must not arm a new one.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        settings.onTimeSet(null, 9, 0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void deleteRowsClearTheHistoryAndADownloadedLessonAfterYes() {
        File lesson = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "n_Lesson_1");
        // mkdirs returns true only when it creates the directory, so a leftover folder would fail
        // the test here.
        assertTrue(new File(lesson, "AUDIO").mkdirs());
        SettingActivity settings = open();
        Db_Advance advance = new Db_Advance(settings);
        advance.updateStepExam(2, 3);

        // the dialog's second button is "Yes" here
        settings.findViewById(R.id.rootDeleteReview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        // The step of exam 2 drops from 3 to "0" after the yes button.
        assertEquals("0", advance.getExamsById("2").getStep());

        // The delete-lessons row is expected to be visible while a lesson folder exists.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rootDeleteLessons).getVisibility());
        settings.findViewById(R.id.rootDeleteLessons).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyClerView);
        // Measured and laid out at 500 by 500 so the dialog's list binds its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 500);
        // Tapping the first row, the one downloaded lesson, asks for confirmation. After yes, the
        // whole n_Lesson_1 folder must be gone, not just AUDIO.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnCancel).performClick();
        assertFalse(lesson.exists());
    }

    @Test
    public void theNotificationHeadingDeletesTheLessonsOnlyAfterYes() {
        File lesson = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "n_Lesson_1");
        assertTrue(new File(lesson, "AUDIO").mkdirs());
        SettingActivity settings = open();
        settings.findViewById(R.id.txtNotification1).performClick();
        // The tap alone only opens the dialog and leaves the folder in place.
        assertTrue(lesson.exists());
        // the dialog's second button is "Yes" here
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(lesson.exists());
    }
}
