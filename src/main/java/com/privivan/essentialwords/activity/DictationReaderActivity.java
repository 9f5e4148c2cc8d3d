package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.fragment.FragmentDictationAdapter;
import com.privivan.essentialwords.models.DictationResultModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.MyDialogResultDictation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dictation of one lesson: a page per word (PageDictationFragment). Each answer is stored in
 * knowDictation; the first answer saves dic_step and dic_date_review by put_status, as
 * SmartReaderActivity does for the smart review. put_stepPluse is what statuses "1" and "4" add to
 * the step: 1 from the lesson list, 0 from a retry. The last page shows MyDialogResultDictation.
 */
public class DictationReaderActivity extends AppCompatActivity {

    ViewPager viewPager;
    Activity activity;
    List<QuizzesModels> quizzes;
    List<DictationResultModels> results = new ArrayList<>();
    Db_Part partDb;
    Db_Advance advanceDb;
    int examId;
    int step;
    int stepPluse;
    String status;
    boolean stepSaved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_reader);
        if (C.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        A.A();
        activity = this;
        partDb = new Db_Part(activity);
        advanceDb = new Db_Advance(activity);

        Bundle extras = getIntent().getExtras();
        examId = extras.getInt("put_examid");
        status = extras.getString("put_status");
        stepPluse = extras.getInt("put_stepPluse");
        String title = extras.getString("put_examstitle");
        if (title == null) {
            // RetryDictationActivity sends no title.
            title = partDb.getExamsById(examId).getTitle();
        }

        quizzes = partDb.getAllQuizzByExamIdAndType(examId, 0);
        for (QuizzesModels quiz : quizzes) {
            results.add(new DictationResultModels(quiz.getQuestion()));
        }
        step = Integer.valueOf(advanceDb.getExamsById(String.valueOf(examId)).getDic_step());

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentDictationAdapter(getSupportFragmentManager(), quizzes, step, title));
    }

    /**
     * Records the answer of one page (1 right, 2 wrong, 0 empty) and moves on; the last page
     * shows the result.
     */
    public void answer(int position, int state) {
        results.get(position).setTrue(state);
        advanceDb.updateKnowDictation(quizzes.get(position).getId(), state);
        saveProgress();
        if (position < quizzes.size() - 1) {
            viewPager.setCurrentItem(position + 1);
        } else {
            showResult();
        }
    }

    private void showResult() {
        // Pages skipped by swiping count as not answered.
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).isTrue() == 0) {
                advanceDb.updateKnowDictation(quizzes.get(i).getId(), 0);
            }
        }
        new MyDialogResultDictation(activity, results, (dialog, retry) -> {
            dialog.dismiss();
            if (retry) {
                Intent intent = new Intent(activity, RetryDictationActivity.class);
                intent.putExtra("put_examid", examId);
                intent.putExtra("put_status", status);
                startActivity(intent);
            }
            finish();
        });
    }

    private void saveProgress() {
        // Once per run, on the first answer, and only below step 6: "1" and "4" move the step on
        // and stamp today, "2" and "5" repeat the step with today's date, "3" keeps both.
        if (!stepSaved && step < 6) {
            if (status.equals("1") || status.equals("4")) {
                step += stepPluse;
                advanceDb.updateStepDictation(examId, step);
                advanceDb.updateDateReviewDictation(examId, getdate());
            }
            if (status.equals("2") || status.equals("5")) {
                advanceDb.updateStepDictation(examId, step);
                advanceDb.updateDateReviewDictation(examId, getdate());
            }
            if (status.equals("3")) {
                advanceDb.updateStepDictation(examId, step);
            }
            stepSaved = true;
        }
    }

    /**
     * Local midnight of today in epoch milliseconds, as the lesson lists read dic_date_review.
     */
    public String getdate() {
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return String.valueOf(cal.getTimeInMillis());
    }
}
