package com.privivan.essentialwords.utils;

import android.content.Context;

import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * All the counting happens inside the constructor on the calling thread, including the database
 * read. The callback fires before the constructor returns.
 */
public class ChechLessonsIsReading {



    int dueCount = 0;

    int step1Days=1;
    int step2Days=2;
    int step3Days=4;
    int step4Days=8;
    int step5Days=16;
    /**
     * Sentinel: countIfDue never counts a step equal to this, so steps above 5 are never due.
     */
    int maxStepDays=16000;

    int step1ReviewDays=1;
    int step2ReviewDays=1;
    int step3ReviewDays=1;
    int step4ReviewDays=2;
    int step5ReviewDays=4;
    int maxStepReviewDays=40000;


    Db_Part partDb;

    public ChechLessonsIsReading(Context context, ReturnCounter returnCounter) {
        partDb = new Db_Part(context);
        List<LessonModels> lessons = partDb.getAllExams();

        for (int i = 0; i < lessons.size(); i++) {

            checkLesson(lessons.get(i));

        }

        returnCounter.GetCounter(dueCount);

    }

    private void checkLesson(LessonModels lessonModels) {

        // getStep must be non-null because equals is called on it.
        if (lessonModels.getStep().equals("0")){
            // lessons that have not been started are not counted
        } else if (lessonModels.getStep().equals("1")) {

            countIfDue(step1Days, step1ReviewDays, lessonModels);
        } else if (lessonModels.getStep().equals("2")) {

            countIfDue(step2Days, step2ReviewDays, lessonModels);

        } else if (lessonModels.getStep().equals("3")) {

            countIfDue(step3Days, step3ReviewDays, lessonModels);

        } else if (lessonModels.getStep().equals("4")) {

            countIfDue(step4Days, step4ReviewDays, lessonModels);

        } else if (lessonModels.getStep().equals("5")) {

            countIfDue(step5Days, step5ReviewDays, lessonModels);

        } else {

            countIfDue(maxStepDays, maxStepReviewDays, lessonModels);

        }

     }

    /**
     * Whole local days. For example in UTC, a review at 172800 s and today at 86400 s give 1.
     */
    public int dayLeft(long reviewDate, long todayDate) {

        // Local days: each time moves by its zone's offset, and the half day rounds it to the nearest
        // local midnight, which a clock change moves by an hour.
        reviewDate += TimeZone.getDefault().getOffset(reviewDate * 1000) / 1000 + 43200;
        todayDate += TimeZone.getDefault().getOffset(todayDate * 1000) / 1000 + 43200;
        long diffDays = (reviewDate / 86400) - (todayDate / 86400);

        return Integer.valueOf(String.valueOf(diffDays));
    }

    public interface ReturnCounter {
        void GetCounter(int countDue);
    }

    public void countIfDue(int step, int reviewCount, LessonModels lessonModels) {

        Calendar c_today = Calendar.getInstance();
        c_today.set(Calendar.HOUR_OF_DAY, 0);
        c_today.set(Calendar.MINUTE, 0);
        c_today.set(Calendar.SECOND, 0);
        c_today.set(Calendar.MILLISECOND, 0);

        // date_review holds milliseconds as text; "0" means the lesson has never been reviewed.
        if (!lessonModels.getDate_review().equals("0") && step != maxStepDays) {

                long timeToday_in_second = c_today.getTimeInMillis() / 1000;
                long deadLineStep = step * 86400;
                long deadLineReview = reviewCount * 86400;
                long timeLesson_in_second = Long.valueOf(lessonModels.getDate_review()) / 1000;
                // The due time is the last review plus the step interval. Step 3 reviewed on day d
                // is due on d+4 and, with its one-day review window, is still counted through d+5.
                timeLesson_in_second = timeLesson_in_second + deadLineStep;

                int dayLeftToday = dayLeft(timeLesson_in_second, timeToday_in_second);
                int dayLefTomorrow = dayLeft(timeLesson_in_second + deadLineReview
                        , timeToday_in_second);

                if (dayLeftToday <= 0) {

                    if (dayLeftToday == 0) {
                        dueCount++;

                    } else {

                        // overdue lessons still count while inside the review window
                        if (dayLefTomorrow >= 0) {

                            dueCount++;

                        }
                    }
                }

        }

    }


}
