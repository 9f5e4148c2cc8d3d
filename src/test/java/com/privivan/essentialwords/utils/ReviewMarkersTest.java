/*
 * Checks, under Robolectric, when the main menu's two review markers turn on, and how five classes
 * count days. smartDue and dictationDue each start a check task, hand StandIn.waitFor the
 * condition that its callback has fired, and return the flag it gave. The second test pins the
 * default zone to Europe/London and restores it in finally.
 */
package com.privivan.essentialwords.utils;

import static com.privivan.essentialwords.activity.LessonFiles.daysAgo;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.privivan.essentialwords.adapter.LessonsSmartAdapter;
import com.privivan.essentialwords.adapter.LessonsWritingAdapter;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Advance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.ToIntBiFunction;

/** The main menu's review markers for smart review and dictation. */
@RunWith(RobolectricTestRunner.class)
public class ReviewMarkersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Db_Advance advance = new Db_Advance(activity);

    private boolean smartDue() {
        // A one-slot array lets the lambda hand back its result. It stays null until the callback
        // runs, and that is the condition waitFor gets. Unboxing it on return would throw if it
        // were still null.
        final Boolean[] due = new Boolean[1];
        new CheckLessonsPartColor(activity, isNext -> due[0] = isNext).execute();
        StandIn.waitFor(() -> due[0] != null);
        return due[0];
    }

    private boolean dictationDue() {
        final Boolean[] due = new Boolean[1];
        new CheckLessonsPartDictationColor(activity, isNext -> due[0] = isNext).execute();
        StandIn.waitFor(() -> due[0] != null);
        return due[0];
    }

    @Test
    public void aMarkerShowsOnceAReviewFallsDue() {
        assertEquals(false, smartDue());
        assertEquals(false, dictationDue());

        // step 3 comes back after 4 days
        advance.updateStepExam(2, 3);
        // Record 2 at step 3 is not due when reviewed three days ago, but is due at four days, so
        // the marker turns on at the fourth day.
        advance.updateDateReviewExam(2, daysAgo(3));
        assertEquals(false, smartDue());
        advance.updateDateReviewExam(2, daysAgo(4));
        assertEquals(true, smartDue());

        // Dictation record 3 at step 1 is due after one day: a review today gives no marker, a
        // review yesterday does.
        advance.updateStepDictation(3, 1);
        advance.updateDateReviewDictation(3, daysAgo(0));
        assertEquals(false, dictationDue());
        advance.updateDateReviewDictation(3, daysAgo(1));
        assertEquals(true, dictationDue());

        // past step 5 a lesson has no review left
        advance.updateStepExam(2, 6);
        assertEquals(false, smartDue());
        advance.updateStepDictation(3, 6);
        assertEquals(false, dictationDue());
    }

    /**
     * clear() zeroes the time fields, so this is local midnight of that day in the default zone,
     * given in seconds; month takes Calendar's zero-based constants.
     */
    private static long midnight(int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, month, day);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void daysAreLocalDaysAcrossTheClockChanges() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            List<ToIntBiFunction<Long, Long>> counts = Arrays.asList(
                    new CheckLessonsPartColor(activity, null)::dayLeft,
                    new CheckLessonsPartDictationColor(activity, null)::dayLeft,
                    new ChechLessonsIsReading(activity, count -> { })::dayLeft,
                    new LessonsSmartAdapter(activity, null, 2, null)::dayLeft,
                    new LessonsWritingAdapter(activity, null, 6, null)::dayLeft);
            for (ToIntBiFunction<Long, Long> dayLeft : counts) {
                // step 5: reviewed 16 days before the due day, across the spring or autumn change
                assertEquals(0, dayLeft.applyAsInt(midnight(Calendar.MARCH, 20) + 16 * 86400, midnight(Calendar.APRIL, 5)));
                assertEquals(0, dayLeft.applyAsInt(midnight(Calendar.OCTOBER, 20) + 16 * 86400, midnight(Calendar.NOVEMBER, 5)));
            }
        } finally {
            // Restoring the zone keeps London time from leaking into later tests in the same JVM.
            TimeZone.setDefault(zone);
        }
    }
}
