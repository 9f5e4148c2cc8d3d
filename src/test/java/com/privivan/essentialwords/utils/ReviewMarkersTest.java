package com.privivan.essentialwords.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Advance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The main menu's review markers for smart review and dictation. */
@RunWith(RobolectricTestRunner.class)
public class ReviewMarkersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Db_Advance advance = new Db_Advance(activity);

    private boolean smartDue() {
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

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -days);
        return String.valueOf(day.getTimeInMillis());
    }

    @Test
    public void aMarkerShowsOnceAReviewFallsDue() {
        assertEquals(false, smartDue());
        assertEquals(false, dictationDue());

        // step 3 comes back after 4 days
        advance.updateStepExam(2, 3);
        advance.updateDateReviewExam(2, daysAgo(3));
        assertEquals(false, smartDue());
        advance.updateDateReviewExam(2, daysAgo(4));
        assertEquals(true, smartDue());

        advance.updateStepDictation(3, 1);
        advance.updateDateReviewDictation(3, daysAgo(0));
        assertEquals(false, dictationDue());
        advance.updateDateReviewDictation(3, daysAgo(1));
        assertEquals(true, dictationDue());
    }
}
