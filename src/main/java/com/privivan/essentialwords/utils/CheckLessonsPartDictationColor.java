/*
 * Decides, off the UI thread, whether any stored lesson has a dictation review due today. The
 * constructor loads every lesson from the database. doInBackground maps each lesson's dictation
 * step to a day interval and calls addDueFlag, which appends one "0" or "1" per lesson to results
 * and may set C.isShowImageWriting. If any "1" was added, onPostExecute passes true to the
 * CheckComplete callback on the UI thread, otherwise false.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CheckLessonsPartDictationColor extends AsyncTask<String, String, String> {

    Db_Advance database;
    private CheckComplete callback;
    /**
     * Step intervals double from 1 to 16 days. doneDays is a sentinel for any step other than 1 to
     * 5, and addDueFlag never marks such a lesson due.
     */
    int step1Days = 1;
    int step2Days = 2;
    int step3Days = 4;
    int step4Days = 8;
    int step5Days = 16;
    int doneDays = 16000;

    int step1ReviewDays = 1;
    int step2ReviewDays = 1;
    int step3ReviewDays = 1;
    int step4ReviewDays = 2;
    int step5ReviewDays = 4;
    int finalReviewDays = 40000;
    List<LessonModels> lessons;

    List<String> results = new ArrayList<>();

    public CheckLessonsPartDictationColor(Activity activity, CheckComplete callback) {
        database = new Db_Advance(activity);
        this.callback = callback;
        lessons = database.getAllExams();
    }

    /**
     * Takes both times in epoch seconds and returns the whole local calendar days from startTime
     * to endTime. Example in a zero-offset zone: end 172800 and start 86400 give 216000/86400 -
     * 129600/86400 = 2 - 1 = 1.
     */
    public int dayLeft(long endTime, long startTime) {

        // Local days: each time moves by its zone's offset, and the half day rounds it to the nearest
        // local midnight, which a clock change moves by an hour.
        endTime += TimeZone.getDefault().getOffset(endTime * 1000) / 1000 + 43200;
        // getOffset takes and returns milliseconds, hence the multiply and the divide by 1000.
        startTime += TimeZone.getDefault().getOffset(startTime * 1000) / 1000 + 43200;
        long d2 = endTime / 86400L;// 24*60*60 = 86400
        long d1 = startTime / 86400L;


        return Integer.valueOf(String.valueOf(d2 - d1));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }


    /**
     * Expects dic_date_review to hold epoch milliseconds as text, or "0" for none; "0" and
     * doneDays are checked before any parse. The lesson is due when today's local midnight is on
     * or after the review date plus nextStepDays. For a review at midnight of day D with step 2,
     * day D+1 gives daysLeft 1 and "0", while day D+2 or later gives "1".
     */
    public void addDueFlag(int nextStepDays, int stepDaysReview, LessonModels l, int i) {


        // Today's local midnight, so the comparison counts calendar days rather than hours.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();

        if (l.getDic_date_review().equals("0")) {
            C.isShowImageWriting = 0;
            results.add("0");
        } else if (nextStepDays == doneDays) {

            results.add("0");

        } else {
            long lastTimeStep = timeInMillis / 1000;
            long calDay = nextStepDays * 86400;
            long calDayReview = stepDaysReview * 86400;
            long dic_date_Review = Long.valueOf(l.getDic_date_review()) / 1000;
            long day = dic_date_Review + calDay;


            int daysLeft = dayLeft(day, lastTimeStep);
            dayLeft(day + calDayReview, lastTimeStep);

            if (daysLeft > 0) {
                results.add("0");
            } else if (daysLeft == 0) {
                C.isShowImageWriting = 1;

                results.add("1");


            } else {
                C.isShowImageWriting = 1;
                results.add("1");


            }

        }

    }


    @Override
    protected String doInBackground(String... strings) {

        for (int i = 0; i < lessons.size(); i++) {
            LessonModels m = lessons.get(i);
            if (m.getDic_step() != null) {
                if (m.getDic_step().equals("1")) {
                    addDueFlag(step1Days, step1ReviewDays, m, i);
                } else if (m.getDic_step().equals("2")) {
                    addDueFlag(step2Days, step2ReviewDays, m, i);
                } else if (m.getDic_step().equals("3")) {
                    addDueFlag(step3Days, step3ReviewDays, m, i);
                } else if (m.getDic_step().equals("4")) {
                    addDueFlag(step4Days, step4ReviewDays, m, i);
                } else if (m.getDic_step().equals("5")) {
                    addDueFlag(step5Days, step5ReviewDays, m, i);
                } else {
                    addDueFlag(doneDays, finalReviewDays, m, i);
                }
            } else {
                results.add("0");
            }

        }

        if (results.contains("1")) {
            return "Ok";
        } else {
            return "no";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s.equals("Ok")) {
            callback.WhenComplite(true);
        } else {
            callback.WhenComplite(false);
        }


    }


    public interface CheckComplete {
        void WhenComplite(boolean isComplite);
    }
}
