/*
 * Opens SmartReaderActivity's flash cards for lesson 1 with a given status and checks what yes and
 * no answers write: the on-screen counters, the stored know-count and the exam's review step and
 * date. Before each open, LessonFiles installs the lesson and lets its media load. The step and
 * date are set again before every case because each open writes to the same exam record.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Advance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The smart review's flash cards: what each status the list opens them with writes. */
@RunWith(RobolectricTestRunner.class)
public class SmartReaderActivityTest {

    /**
     * Reads the exam record the activity writes, through the application context.
     */
    private final Db_Advance advance = new Db_Advance(RuntimeEnvironment.getApplication());

    /**
     * The status goes in as a string extra next to the exam id.
     */
    private SmartReaderActivity open(String status) throws Exception {
        LessonFiles.install(1);
        LessonFiles.acceptAnyMedia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartReaderActivity.class)
                .putExtra("put_examid", 1).putExtra("put_status", status);
        return Robolectric.buildActivity(SmartReaderActivity.class, intent).setup().get();
    }

    @Test
    public void answersAreStoredCountedAndTheLastCardCloses() throws Exception {
        SmartReaderActivity activity = open("1");
        activity.findViewById(R.id.rootBtnYes).performClick();
        activity.findViewById(R.id.rootBtnNo).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtNumYes)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtNumNo)).getText().toString());
        // Only yes answers are counted as known, so one yes and one no leave a count of 1.
        assertEquals(1, advance.getQuizz_KnowSmart_ById(1));
        // pPosition is static and is read directly; after two answers it is 2.
        assertEquals(2, SmartReaderActivity.pPosition);

        // Ten more yeses answer cards 3 to 12, so the known count is 1 + 10 = 11 and answering the
        // twelfth card finishes the activity.
        for (int i = 2; i < 12; i++) activity.findViewById(R.id.rootBtnYes).performClick();
        assertEquals(11, advance.getQuizz_KnowSmart_ById(1));
        assertTrue(activity.isFinishing());
        assertEquals("1", advance.getExamsById("1").getStep());
    }

    @Test
    public void eachStatusMovesStepAndDateOnceOnTheFirstAnswer() throws Exception {
        String now = LessonFiles.daysAgo(0);
        // status → step and date after answering, from step 2 reviewed at "1000"
        String[][] cases = {{"1", "3", now}, {"2", "2", now}, {"3", "2", "1000"}, {"4", "3", now}, {"5", "2", now}};
        for (String[] c : cases) {
            advance.updateStepExam(1, 2);
            advance.updateDateReviewExam(1, "1000");
            SmartReaderActivity activity = open(c[0]);
            // Two answers are given, yet the step moves by at most one.
            activity.findViewById(R.id.rootBtnYes).performClick();
            activity.findViewById(R.id.rootBtnNo).performClick();
            assertEquals("status " + c[0], c[1], advance.getExamsById("1").getStep());
            assertEquals("status " + c[0], c[2], advance.getExamsById("1").getDate_review());
        }

        // At step 6, status 4 leaves both step and date as set, unlike the step-2 case where it
        // moved to 3.
        advance.updateStepExam(1, 6);
        advance.updateDateReviewExam(1, "1000");
        open("4").findViewById(R.id.rootBtnYes).performClick();
        assertEquals("6", advance.getExamsById("1").getStep());
        assertEquals("1000", advance.getExamsById("1").getDate_review());
    }
}
