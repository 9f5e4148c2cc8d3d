package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Dictation of a lesson (DictationReaderActivity), its result and retry. */
@RunWith(RobolectricTestRunner.class)
public class DictationReaderActivityTest {

    private static final String YESTERDAY = "86400000";
    private List<QuizzesModels> words;
    private Db_Advance advance;

    @Before
    public void lessonOnDevice() throws Exception {
        LessonFiles.install(1);
        LessonFiles.acceptAnyMedia();
        words = new Db_Part(RuntimeEnvironment.getApplication()).getAllQuizzByExamIdAndType(1, 0);
        advance = new Db_Advance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rightWrongAndEmptyAnswersAreCountedAndTheFirstAnswerMovesTheStep() throws Exception {
        DictationReaderActivity activity = open("1", 1);
        String word = new Db_Part(activity).getAllMediaByLessonId(1).get(0).getWordAudio_A();
        assertArrayEquals(LessonFiles.decoded(activity, 1, "AUDIO", word), LessonFiles.playing());
        type(activity, 0, " " + words.get(0).getQuestion().toUpperCase());
        assertEquals("1", advance.getExamsById("1").getDic_step());
        assertEquals(activity.getdate(), advance.getExamsById("1").getDic_date_review());
        for (int i = 1; i < 12; i++) type(activity, i, i < 9 ? words.get(i).getQuestion() : i < 11 ? "wrong" : "");

        assertEquals("RESULT  9/12", text(ShadowDialog.getLatestDialog(), R.id.txtTitle));
        assertEquals(9, advance.getQuizzByLessonIdAndIknowDictation(1, 1).size());
        assertEquals(2, advance.getQuizzByLessonIdAndIknowDictation(1, 2).size());
        assertEquals("1", advance.getExamsById("1").getDic_step());
    }

    @Test
    public void retryStartsTheLessonAgainWithoutMovingTheStepTwice() {
        DictationReaderActivity activity = open("4", 1);
        for (int i = 0; i < 12; i++) type(activity, i, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRetry).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("1", advance.getExamsById("1").getDic_step());

        Intent retry = shadowOf(activity).getNextStartedActivity();
        RetryDictationActivity retryActivity = Robolectric.buildActivity(RetryDictationActivity.class, retry).setup().get();
        Intent again = shadowOf(retryActivity).getNextStartedActivity();
        assertEquals(DictationReaderActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra("put_stepPluse", -1));

        DictationReaderActivity second = Robolectric.buildActivity(DictationReaderActivity.class, again).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(second, 0, words.get(0).getQuestion());
        assertEquals("1", advance.getExamsById("1").getDic_step());
        assertEquals(1, advance.getQuizzByLessonIdAndIknowDictation(1, 1).size());
    }

    @Test
    public void eachStatusSavesStepAndDateAsTheSmartReview() {
        String[][] cases = {{"2", "2", "today"}, {"3", "2", YESTERDAY}, {"5", "2", "today"}};
        for (String[] c : cases) {
            advance.updateStepDictation(1, 2);
            advance.updateDateReviewDictation(1, YESTERDAY);
            DictationReaderActivity activity = open(c[0], 1);
            type(activity, 0, "wrong");
            assertEquals(c[0], c[1], advance.getExamsById("1").getDic_step());
            assertEquals(c[0], c[2].equals("today") ? activity.getdate() : c[2], advance.getExamsById("1").getDic_date_review());
        }
    }

    private static DictationReaderActivity open(String status, int stepPluse) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictationReaderActivity.class)
                .putExtra("put_examid", 1).putExtra("put_type", 6).putExtra("put_stepPluse", stepPluse)
                .putExtra("put_examstitle", "Lesson 1").putExtra("put_status", status);
        DictationReaderActivity activity = Robolectric.buildActivity(DictationReaderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(DictationReaderActivity activity, int position, String word) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        ((EditText) page.findViewById(R.id.edtWord)).setText(word);
        page.findViewById(R.id.btnCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
