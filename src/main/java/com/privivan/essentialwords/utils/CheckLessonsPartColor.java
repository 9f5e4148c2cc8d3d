/*
 * Decides in the background whether any lesson is due for review, and reports a single yes or no
 * to CheckComplete. The constructor loads all lessons from Db_Advance on the calling thread.
 * doInBackground turns each lesson into a flag: "1" when its wait for the current step ran out
 * today or earlier, "0" otherwise. It returns "Ok" if any flag is "1", and onPostExecute, back on
 * the main thread, maps that to true or false. Steps 1 to 5 wait 1, 2, 4, 8 and 16 days after the
 * last review date.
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

public class CheckLessonsPartColor extends AsyncTask<String, String, String> {

    private CheckComplete callback;

    List<LessonModels> lessons;
    Db_Advance advanceDb;
    int step1Days = 1;
    int step2Days = 2;
    int step3Days = 4;
    int step4Days = 8;
    int step5Days = 16;
    int maxStepDays = 16000;

    int step1ReviewDays = 1;
    int step2ReviewDays = 1;
    int step3ReviewDays = 1;
    int step4ReviewDays = 2;
    int step5ReviewDays = 4;
    int maxStepReviewDays = 40000;
    /**
     * Holds one flag per lesson in list order; only whether any "1" is present is read.
     */
    List<String> resultFlags = new ArrayList<>();

    public CheckLessonsPartColor(Activity activity, CheckComplete callback) {
        advanceDb = new Db_Advance(activity);
        this.callback = callback;
        lessons = advanceDb.getAllExams();
    }

    /**
     * Example in UTC: a review at 259200 s and today at 86400 s give (302400 / 86400) - (129600 /
     * 86400) = 3 - 1 = 2 days.
     */
    public int dayLeft(long reviewDate, long todayDate) {

        // Local days: each time moves by its zone's offset, and the half day rounds it to the nearest
        // local midnight, which a clock change moves by an hour.
        reviewDate += TimeZone.getDefault().getOffset(reviewDate * 1000) / 1000 + 43200;
        todayDate += TimeZone.getDefault().getOffset(todayDate * 1000) / 1000 + 43200;
        long diffDays = (reviewDate / 86400) - (todayDate / 86400);

        return Integer.valueOf(String.valueOf(diffDays));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * date_review holds milliseconds as text and is cut to seconds before the step's wait is
     * added. Example with step 2: a review on day D falls due on D+2. Today D+1 gives a day count
     * of 1 and flag "0", while D+2 gives 0 and D+5 gives -3, both flagged "1". Unlike
     * ChechLessonsIsReading, an overdue lesson is flagged however late it is, because the review
     * window does not enter the decision.
     */
    public void addDueFlag(int step, int reviewCount, LessonModels lessonModels, int i) {

        Calendar c_today = Calendar.getInstance();
        c_today.set(Calendar.HOUR_OF_DAY, 0);
        c_today.set(Calendar.MINUTE, 0);
        c_today.set(Calendar.SECOND, 0);
        c_today.set(Calendar.MILLISECOND, 0);

        // A lesson never reviewed is flagged "0", and so is a reviewed lesson at the max step, which
        // has no review left.
        if (lessonModels.getDate_review().equals("0")) {
            resultFlags.add("0");

        } else {

            if (step == maxStepDays) {
                resultFlags.add("0");

            } else {

                long timeToday_in_second = c_today.getTimeInMillis() / 1000;
                long deadLineStep = step * 86400;
                long deadLineReview = reviewCount * 86400;
                long timeLesson_in_second = Long.valueOf(lessonModels.getDate_review()) / 1000;
                timeLesson_in_second = timeLesson_in_second + deadLineStep;

                int dayLeftToday = dayLeft(timeLesson_in_second, timeToday_in_second);
                dayLeft(timeLesson_in_second + deadLineReview
                        , timeToday_in_second);


                if (dayLeftToday > 0) {
                    resultFlags.add("0");

                } else {


                    if (dayLeftToday == 0) {
                        resultFlags.add("1");

                    } else {
                        resultFlags.add("1");

                    }


                }

            }
        }

    }

    @Override
    protected String doInBackground(String... strings) {

        for (int i = 0; i < lessons.size(); i++) {

            LessonModels lessonModels = lessons.get(i);
            // A null step is flagged "0". Step "0" and any step above 5 fall through to the
            // max-step branch, so they are not due either, as in ChechLessonsIsReading.
            if (lessonModels.getStep() != null) {

                if (lessonModels.getStep().equals("1")) {

                    addDueFlag(step1Days, step1ReviewDays, lessonModels, i);
                } else if (lessonModels.getStep().equals("2")) {

                    addDueFlag(step2Days, step2ReviewDays, lessonModels, i);

                } else if (lessonModels.getStep().equals("3")) {

                    addDueFlag(step3Days, step3ReviewDays, lessonModels, i);

                } else if (lessonModels.getStep().equals("4")) {

                    addDueFlag(step4Days, step4ReviewDays, lessonModels, i);

                } else if (lessonModels.getStep().equals("5")) {

                    addDueFlag(step5Days, step5ReviewDays, lessonModels, i);

                } else {

                    addDueFlag(maxStepDays, maxStepReviewDays, lessonModels, i);

                }
            } else {
                resultFlags.add("0");

            }

        } if (resultFlags.contains("1")) {
            return "Ok";
        } else {
            return "no";
        }


    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // s is the string doInBackground returned; only the exact value "Ok" maps to true.
        if (s.equals("Ok")){

            callback.WhenComplite(true);

        }else {

            callback.WhenComplite(false);

        }


    }



    public interface CheckComplete {
        void WhenComplite(boolean isNext);
    }
}
