/*
 * Runs ListOfExamsActivity for lesson 1 with exam type 1 and checks the result dialog, the stored
 * known count, the corrections and the retry. answer() opens a question's choice dialog and taps
 * either the matching choice or a non-matching one. The expected counts therefore follow from
 * which of the twelve questions were answered, and how.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListOfExamsActivityTest {

    /** Taps the answer button of question row, then the choice whose text is right or not. */
    private void answer(ListOfExamsActivity activity, int buttonId, String correct, boolean right) {
        activity.findViewById(buttonId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04}) {
            Button choice = dialog.findViewById(id);
            if (choice.getText().toString().equals(correct) == right) {
                choice.performClick();
                return;
            }
        }
    }

    /**
     * Reads a result line from the dialog by id as plain text.
     */
    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void examCountsAnswersStoresThemAndShowsPercent() {
        Intent intent = new Intent().putExtra("put_examid", 1).putExtra("put_type", 1)
                .putExtra("put_examstitle", "Lesson 1");
        // Type 1 selects the lesson's exam questions, the same list getAllQuizzByExamIdAndType(1,
        // 1) returns below.
        ListOfExamsActivity activity = Robolectric.buildActivity(ListOfExamsActivity.class, intent).setup().get();
        List<QuizzesModels> exams = new Db_Part(activity).getAllQuizzByExamIdAndType(1, 1);
        assertEquals(exams.get(0).getQuestion(), ((TextView) activity.findViewById(R.id.txtExam01)).getText().toString());

        // Questions 1 to 3 get their right answer, question 4 a wrong one, and the other eight
        // stay unanswered.
        answer(activity, R.id.btnAnswer01, exams.get(0).getAnswer(), true);
        answer(activity, R.id.btnAnswer02, exams.get(1).getAnswer(), true);
        answer(activity, R.id.btnAnswer03, exams.get(2).getAnswer(), true);
        answer(activity, R.id.btnAnswer04, exams.get(3).getAnswer(), false);
        activity.findViewById(R.id.btnResult).performClick();

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Right Answers : 3", text(result, R.id.rightAnswer));
        assertEquals("Wrong Answers : 1", text(result, R.id.wrongAnswer));
        assertEquals("Not Answered : 8", text(result, R.id.noAnswer));
        // The percent is right answers over all twelve questions: 3 / 12 = 25.
        assertEquals("Percent : 25", text(result, R.id.percnt));
        // The lesson list shows this count as n/12.
        assertEquals(3, new Db_Advance(activity).getQuizz_KnowExams_ById(1));

        // Showing the corrections makes imgStatus12 visible and writes question 4's answer into
        // its blank, followed by a space.
        result.findViewById(R.id.btnCorrectAnswer).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgStatus12).getVisibility());
        assertEquals(exams.get(3).getQuestion().replace("..........", exams.get(3).getAnswer()) + " ",
                ((TextView) activity.findViewById(R.id.txtExam04)).getText().toString());
        // the blank ends this sentence: the answer, not the first word, is coloured
        Spanned shown = (Spanned) ((TextView) activity.findViewById(R.id.txtExam04)).getText();
        // The first coloured span, once trimmed, must be the answer plus the '?' that follows it,
        // which shows the colour follows the blank and not the sentence start.
        ForegroundColorSpan colour = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(exams.get(3).getAnswer() + "?", shown.subSequence(shown.getSpanStart(colour), shown.getSpanEnd(colour)).toString().trim());

        activity.findViewById(R.id.btnResult).performClick();
        // Retry starts ListOfExamsActivity again; idling lets that start go through before the
        // intent is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ListOfExamsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
