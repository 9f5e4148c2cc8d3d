/*
 * Lists smart-review lessons in a RecyclerView and sends each tap through purchase, file and
 * schedule checks before opening SmartReaderActivity. A row shows known quiz answers out of 12,
 * the lesson image once extracted or a download placeholder, and a due label from seDayText. A tap
 * on a row whose viewed count is 12 runs checkPurchaseAndOpen, then CheckFiles, then
 * checkAndOpenLesson, which picks a status for openReader from the lesson's step and review date.
 * Missing files send the lesson through downloadLesson and unzipLesson, whose listeners call
 * checkPurchaseAndOpen again. The useOldDownloader flag chooses the downloader and is set by
 * failures.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.LessonsActivity;
import com.privivan.essentialwords.activity.ShoppingManager;
import com.privivan.essentialwords.activity.SmartReaderActivity;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.dialog.MyLoginDialog2;
import com.privivan.essentialwords.dialog.MyPayDialog02;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.CheckFiles;
import com.privivan.essentialwords.utils.FaraDownloader;
import com.privivan.essentialwords.utils.Global;
import com.privivan.essentialwords.utils.LocaleStrings;
import com.privivan.essentialwords.utils.MyDialog;
import com.privivan.essentialwords.utils.MyDownloadManager;
import com.privivan.essentialwords.utils.MyReViewBeforeStepDialog;
import com.privivan.essentialwords.utils.MyReViewDialog;
import com.privivan.essentialwords.utils.OnOneOffClickListener;
import com.privivan.essentialwords.utils.Unzipper;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each row's view type is its position (see getItemViewType), so a recycled holder only ever comes
 * back to the same position, and any field a bind leaves untouched still belongs to that lesson.
 */
public class LessonsSmartAdapter extends RecyclerView.Adapter<LessonsSmartAdapter.HOLDER_Lessons> {
    Activity activity;
    /**
     * Days after the last review date at which each step's next review falls; onBindViewHolder and
     * checkAndOpenLesson pick the pair for steps 1 to 5.
     */
    int step1Days = 1;
    int step2Days = 2;
    int step3Days = 4;
    int step4Days = 8;
    int step5Days = 16;
    /**
     * Marker step that onBindViewHolder passes for any step other than 0 to 5; seDayText and
     * openBySchedule test for it before any date arithmetic, so it is never turned into seconds.
     */
    int unknownDateDays = 16000;


    /**
     * Grace days after a review falls due: while today is no later than the due date plus these
     * days, an overdue review still opens with status 4; after that the same-level dialog is shown
     * first.
     */
    int step1ExtraDays = 1;
    int step2ExtraDays = 1;
    int step3ExtraDays = 1;
    int step4ExtraDays = 2;
    int step5ExtraDays = 4;
    /**
     * Paired with unknownDateDays; both schedule methods branch away before an extra-day value is
     * used for the marker step.
     */
    int unknownDateExtraDays = 40000;


    /**
     * Replaced in the constructor by otherDb.getMKUT(); isLogin reads its id.
     */
    DatumUser user = new DatumUser();
    /**
     * Chooses MyDownloadManager over FaraDownloader in downloadLesson. It is set by a
     * FaraDownloader failure with downloadBy 0, by the stored alwaysOldDownloader preference or by
     * AfterUnzipCheckListener, and nothing in this class sets it back to false.
     */
    boolean useOldDownloader = false;
    String mkStatus;
    Db_Other otherDb;
    Db_Advance advanceDb;
    /**
     * Holds the list passed to the constructor itself, not a copy, so the caller's later changes
     * show once the adapter is notified.
     */
    private List<LessonModels> lessons = new ArrayList<>();
    /**
     * Forwarded unchanged to SmartReaderActivity as put_type.
     */
    private int lessonType;

    /**
     * Zip URLs are this prefix followed by /n_Lesson_<id>.zip, the same name as the local file.
     */
    String lessonBaseUrl = "https://lessons.example/assets/lessons/";

    /**
     * The user is read once here; nothing in this class updates it after a login through
     * MyLoginDialog2.
     */
    public LessonsSmartAdapter(Activity context, List<LessonModels> mData, int lessonType, OnItemClickListener itemClickListener) {
        this.activity = context;
        this.lessons = mData;
        new Db_Part(context);
        this.otherDb = new Db_Other(activity);
        this.advanceDb = new Db_Advance(activity);
        this.itemClickListener = itemClickListener;
        this.user = otherDb.getMKUT();
        A.T(mkStatus);
        A.AD();
        this.lessonType = lessonType;
        List<Integer> lessonIdDontDowload = Global.lessonIdDontDowload;
        A.C();
    }


    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty array all give true, because the loop is skipped.
     */
    public static boolean hasPermissions(Activity context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Both arguments are in epoch seconds, each a local midnight plus whole days. Each is cut to a
     * whole local day count before subtracting. Example in UTC: 259200 (day 3) against 90000
     * (day 1) gives 2. The result is negative once the first date has passed.
     */
    public int dayLeft(long datePRes, long dateNow) {
        // Local days: each time moves by its zone's offset, and the half day rounds it to the nearest
        // local midnight, which a clock change moves by an hour.
        datePRes += java.util.TimeZone.getDefault().getOffset(datePRes * 1000) / 1000 + 43200;
        dateNow += java.util.TimeZone.getDefault().getOffset(dateNow * 1000) / 1000 + 43200;
        Long dayLeft;
        // Whole days since the epoch; because of the String round trip, Integer.valueOf throws
        // NumberFormatException if a count ever leaves int range.
        int dayPRes = Integer.valueOf(String.valueOf(datePRes / 60 / 60 / 24));
        int dayNow = Integer.valueOf(String.valueOf(dateNow / 60 / 60 / 24));
        dayLeft = Long.valueOf(String.valueOf(dayPRes - dayNow));
        return Integer.valueOf(String.valueOf(dayLeft));
    }

    /**
     * Picks the reader status from how far today is from the due date, which is the review date
     * plus the step's days. Example with step 2, 1 extra day and a review on day 10, so the due
     * date is day 12: on day 11 dayLeft is 1 and a dialog offers status 2 or 3. On days 12 and 13
     * status 4 opens directly. On day 14 dayLeftExtra is -1 and the passed-time dialog leads to
     * status 5.
     */
    public void openBySchedule(int step, int extraDay, LessonModels lesson, int lastPosition) {

        //زمان فعلی
        Calendar calendar = Calendar.getInstance();
        // Truncating to local midnight makes dateNowLong a whole local day, the form dayLeft
        // expects.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The marker step has no due date, so the reader opens with status 3 without reading
        // getDate_review.
        if (step == unknownDateDays) {

            openReader("3", lessonType, lesson);

        } else {

            long dateNowLong = Long.valueOf(String.valueOf(calendar.getTimeInMillis())) / 1000;


            //زمان مرحله(پله) بعدی، که ثابت است
            long stepDate = Long.valueOf(String.valueOf(step * 24 * 60 * 60));

            //زمان چند روز سکوت-نگاه نکردن به این درس- گذشته
            long extraDate = Long.valueOf(String.valueOf(extraDay * 24 * 60 * 60));

            //زمان مرحله بعدی محاسبه شده
            //زمان مرور بعدی(تاریخ)

            long dateReViewLong = Long.valueOf(lesson.getDate_review()) / 1000;
            long dateRes = dateReViewLong + stepDate;

            int dayLeft = dayLeft(dateRes, dateNowLong);
            // The same comparison, made against the end of the grace window, one extraDay later.
            int dayLeftExtra = dayLeft(dateRes + extraDate, dateNowLong);


            // Not yet due: the dialog's positive choice opens status 2 and the other choice opens
            // status 3.
            if (dayLeft > 0) {


                new MyReViewDialog(activity, "", LocaleStrings.ReviewTimeTitle(activity),
                        LocaleStrings.ReviewDueInDays(activity, dayLeft), LocaleStrings.JaiGozin(activity),
                        LocaleStrings.DarNazarGerefteNashavad(activity),
                        new MyReViewDialog.setYesDialog() {
                            @Override
                            public void setOkDialog(Dialog dialog, boolean value) {
                                dialog.dismiss();
                                if (value) {
                                    openReader("2", lessonType, lesson
                                    );
                                } else {
                                    openReader("3", lessonType, lesson);

                                }
                            }
                        });

            } else if (dayLeft <= 0) {//اگر زمان مرور گذشته باشد و یا امروز باشد

                // Due today, or overdue but still inside the grace window, opens straight away
                // with status 4.
                if (dayLeftExtra >= 0) {
                    //مرور
                    openReader("4", lessonType, lesson);


                } else {
                    // Past the grace window: after dismissing, the callback opens status 5
                    // whatever the value argument is.
                    new MyReViewBeforeStepDialog(activity, LocaleStrings.ReviewTimeTitle(activity),
                            LocaleStrings.ReviewTimePassed(activity), LocaleStrings.ReviewAgainAtSameLevel(activity),
                            LocaleStrings.Ok(activity), LocaleStrings.Cancel(activity), new MyReViewBeforeStepDialog.setYesDialog() {
                        @Override
                        public void setOkDialog(Dialog dialog, boolean value) {
                            dialog.dismiss();
                            //مرور
                            openReader("5", lessonType, lesson);

                        }
                    });


                }


            }
        }

    }

    /**
     * Children are deleted depth first because File.delete removes a directory only when it is
     * empty; a plain file skips the loop.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (lessons != null) {
            return lessons.size();
        }
        return 0;
    }

    /**
     * Maps dic_step "1" to "5" to its localized level label by exact string match; any other value
     * gives an empty string.
     */
    public String getLevel(int position) {
        String level = "";

        if (lessons.get(position).getDic_step().equals("1")) {
            level = LocaleStrings.Level1Review(activity);
        } else if (lessons.get(position).getDic_step().equals("2")) {
            level = LocaleStrings.Level2Review(activity);
        } else if (lessons.get(position).getDic_step().equals("3")) {
            level = LocaleStrings.Level3Review(activity);
        } else if (lessons.get(position).getDic_step().equals("4")) {
            level = LocaleStrings.Level4Review(activity);
        } else if (lessons.get(position).getDic_step().equals("5")) {
            level = LocaleStrings.Level5Review(activity);
        }
        return level;
    }

    public void hideLoading() {
        // LessonsActivity.rootLoading is static and may be unset, so the overlay is touched only
        // when it is present. Both check methods hide it as soon as CheckFiles answers.
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void WhenOnItemClick(LessonModels lessonModels, int position);
    }

    /**
     * Logged in means a non-null user whose id is above 0.
     */
    public boolean isLogin() {
        if (user != null) {
            if (user.getId() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isMKOk() {
        // True only for status "2" or "3".
        if (mkStatus.equals("2") || mkStatus.equals("3")) {
            return true;
        }
        return false;
    }

    /**
     * Sets the row's due text and colour using the same day thresholds as openBySchedule, so the label
     * matches what a tap will do.
     */
    public void seDayText(HOLDER_Lessons holder, int step, int extraDay, LessonModels lesson, int position) {
        Calendar calendar = Calendar.getInstance();
        String level = "";
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int dayLeft = 0;

        // A review date of "0" means the lesson has no review yet, so the label is left blank;
        // checkAndOpenLesson opens such a lesson with status 1.
        if (lesson.getDate_review().equals("0")) {
            holder.dayLeftText.setText("");
        } else {

            // The marker step gets a fixed message in the not-due colour and skips the date
            // arithmetic.
            if (step == unknownDateDays) {

                holder.dayLeftText.setText("این درس را فراموش نخواهید کرد!");
                holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));

            } else {

                long dateNowLong = Long.valueOf(String.valueOf(calendar.getTimeInMillis())) / 1000;


                //زمان مرحله(پله) بعدی، که ثابت است
                long stepDate = Long.valueOf(String.valueOf(step * 24 * 60 * 60));

                //زمان چند روز سکوت-نگاه نکردن به این درس- گذشته
                long extraDate = Long.valueOf(String.valueOf(extraDay * 24 * 60 * 60));

                //زمان مرحله بعدی محاسبه شده
                //زمان مرور بعدی(تاریخ)

                long dateReViewLong = Long.valueOf(lesson.getDate_review()) / 1000;
                long dateRes = dateReViewLong + stepDate;


                // The sign chooses the branch below; its absolute value is the number shown.
                int dayLeft02 = dayLeft(dateRes, dateNowLong);//منهای زمان محاسبه شده بعدی
                int dayLeftExtra = dayLeft(dateRes + extraDate, dateNowLong);//منهای زمان محاسبه شده بعدی

                dayLeft = Math.abs(dayLeft02);


                // Persian ordinal for steps 1 to 6; any other step leaves level empty.
                switch (lesson.getStep()) {
                    case "1":
                        level = "اول";
                        break;
                    case "2":
                        level = "دوم";
                        break;
                    case "3":
                        level = "سوم";
                        break;
                    case "4":
                        level = "چهارم";
                        break;
                    case "5":
                        level = "پنجم";
                        break;
                    case "6":
                        level = "ششم";
                        break;
                }


                // Worked example with step 1, 1 extra day and a review on day 10, so the lesson is
                // due on day 11. On day 10 the label says tomorrow (dayLeft02 is 1). On day 11 it
                // says today (0). On day 12 it shows one day overdue in the today colour
                // (dayLeftExtra is 0). On day 13 it shows two days overdue in the reset colour,
                // and a tap there shows the status 5 dialog.
                if (dayLeft02 > 0) {

                    if (dayLeft02 == 1) {
                        holder.dayLeftText.setText("باید فردا مرور کنید \n" + "مرور " + level);
                        holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                        holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));

                    } else {
                        holder.dayLeftText.setText(dayLeft + " روز تا زمان مرور " + level);
                        holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                        holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));

                    }

                } else if (dayLeft02 == 0) {
                    holder.dayLeftText.setText("باید امروز مرور کنید \n" + "مرور " + level);
                    holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));

                } else if (dayLeftExtra >= 0) {
                    //مرور
                    holder.dayLeftText.setText(dayLeft + " روز از موعد مرور " + "\nمرحله " + level + " گذشته! ");
                    // Overdue within the grace window uses the today colour, since a tap still
                    // opens status 4 directly.
                    holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));

                } else {
                    // Past the grace window the text is the same, and only the reset colour tells
                    // the two overdue cases apart.
                    holder.dayLeftText.setText(dayLeft + " روز از موعد مرور " + "\nمرحله " + level + " گذشته! ");
                    holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewResetLevelColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewResetLevelColor));

                }

            }

        }

    }

    public void showLoading() {
        // A row tap shows the overlay before the file checks start.
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs a second CheckFiles pass, then calls itemClickListener and opens the reader. A review
     * date of "0" opens status 1, steps 1 to 5 go through openBySchedule with their day pair, and
     * any other step opens status 3. Files reported as needing an update start downloadLesson when
     * A.isNetworkAvailable returns true; otherwise a toast is shown.
     */
    private void checkAndOpenLesson(int position, HOLDER_Lessons holder, LessonModels lesson) {

        new CheckFiles(activity, lesson, new CheckFiles.CheckFileDir() {
            @Override
            public void WhenCheckisComplete(boolean complete, boolean needToUpdate) {
                hideLoading();
                if (complete) {
                    itemClickListener.WhenOnItemClick(lesson, position);

                    // The text read for "ids" gets ",<id>" appended and is written back, so
                    // reopening a lesson repeats its id.
                    A.setString(activity, "ids", A.getString(activity, "ids") + "," + lesson.getId());

                    if (!lesson.getDate_review().equals("0")) {
                        if (lesson.getStep().equals("1")) {
                            openBySchedule(step1Days, step1ExtraDays, lesson, position);
                        } else if (lesson.getStep().equals("2")) {
                            openBySchedule(step2Days, step2ExtraDays, lesson, position);
                        } else if (lesson.getStep().equals("3")) {
                            openBySchedule(step3Days, step3ExtraDays, lesson, position);
                        } else if (lesson.getStep().equals("4")) {
                            openBySchedule(step4Days, step4ExtraDays, lesson, position);
                        } else if (lesson.getStep().equals("5")) {
                            openBySchedule(step5Days, step5ExtraDays, lesson, position);
                        } else {
                            openReader("3", lessonType, lesson);

                        }
                    } else {
                        openReader("1", lessonType, lesson);
                    }

                } else if (needToUpdate) {

                    if (A.isNetworkAvailable(activity)) {
                        downloadLesson(position, holder, lesson);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Package-private so AfterUnzipCheckListener can restart the open after a download. When
     * C.isTrueReading returns true, the files are checked and a complete result goes on to
     * checkAndOpenLesson. Otherwise a user with a positive C.getUSERId gets a toast and
     * MyPayDialog02, and anyone else gets MyLoginDialog2.
     */
    final void checkPurchaseAndOpen(int position, HOLDER_Lessons holder, LessonModels lesson) {
        if (C.isTrueReading(C.getUSER(activity), 2, position)) {
            new CheckFiles(activity, lesson, new CheckFiles.CheckFileDir() {
                @Override
                public void WhenCheckisComplete(boolean complete, boolean needToUpdate) {
                    hideLoading();
                    if (complete) {

                        checkAndOpenLesson(position, holder, lesson);
                    } else if (needToUpdate) {

                        if (A.isNetworkAvailable(activity)) {
                            downloadLesson(position, holder, lesson);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } else {
            if (C.getUSERId(activity) > 0) {
                Toast.makeText(activity, "پکیج مرور هوشمند خریداری نشده است", Toast.LENGTH_SHORT).show();
                new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {
                    @Override
                    public void GetListOfItems(Dialog CodeDialog, List<Integer> listOfId, String uniqueCode) {
                        ShoppingManager shoppingManager = new ShoppingManager(activity, listOfId, uniqueCode);


                        A.C();
                    }
                });

            } else {

                new MyLoginDialog2(activity, new MyLoginDialog2.AfterLogin() {
                    @Override
                    public void VenLogin(Dialog dialogImageEditor, boolean code, String message, DatumUser userDataObj) {
                        if (code) {

                            dialogImageEditor.dismiss();
                            MDToast.makeText(activity, "با موفقیت وارد شدید", MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS).show();
                            // After a successful login the whole check runs again with the same
                            // arguments.
                            checkPurchaseAndOpen(position, holder, lesson);
                        }
                        dialogImageEditor.dismiss();
                    }

                    @Override
                    public void AfterChangeLanguage(Dialog dialogImageEditor, String mode) {

                    }
                });


            }
        }
    }

    @Override
    public void onBindViewHolder(HOLDER_Lessons holder, int position) {
        final LessonModels lesson = lessons.get(position);
        holder.lessonIcon.setVisibility(View.GONE);
        holder.lessonText.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);


        // Count of known smart quiz answers, drawn as n/12 and as progress out of 12.
        int quizCountKnow = advanceDb.getQuizz_KnowSmart_ById(lesson.getId());

        holder.lessonText.setText(quizCountKnow + "/12");
        holder.progressBar.setProgressMax(12);
        holder.progressBar.setProgress(quizCountKnow);

        holder.titleText.setText(lesson.getTitle());
        holder.lessonIcon.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);


        String imagePath = C.Base_Path(activity) + "/n_Lesson_" + lesson.getId() + "/IMAGE";


        // An extracted image means the lesson is already on disk. Otherwise a download placeholder
        // is shown: download02 for the first three rows and download01 for the rest.
        if (new File(imagePath, lesson.getsImage()).exists()) {
            File file = new File(imagePath, lesson.getsImage());
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.imageView.setImageBitmap(myBitmap);
            }
        } else {
            if (position < 3) {
                holder.imageView.setImageResource(R.drawable.download02);
            } else {
                holder.imageView.setImageResource(R.drawable.download01);
            }
        }

        // Step "0" skips seDayText, so the label keeps whatever the layout or an earlier bind of
        // this position set. Steps 1 to 5 use their own day pair, and any other step uses the
        // marker pair.
        if (!lesson.getStep().equals("0")) {
            if (lesson.getStep().equals("1")) {
                seDayText(holder, step1Days, step1ExtraDays, lesson, position);
            } else if (lesson.getStep().equals("2")) {
                seDayText(holder, step2Days, step2ExtraDays, lesson, position);
            } else if (lesson.getStep().equals("3")) {
                seDayText(holder, step3Days, step3ExtraDays, lesson, position);
            } else if (lesson.getStep().equals("4")) {
                seDayText(holder, step4Days, step4ExtraDays, lesson, position);
            } else if (lesson.getStep().equals("5")) {
                seDayText(holder, step5Days, step5ExtraDays, lesson, position);
            } else {
                seDayText(holder, unknownDateDays, unknownDateExtraDays, lesson, position);

            }
        }
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                LessonsActivity.lastPosition = position;
                // Only a lesson whose viewed quiz count is 12 can be opened; otherwise the
                // dialog's confirm choice closes the activity.
                if (advanceDb.getQuizz_View_ById(lesson.getId()) == 12) {
                    showLoading();
                    checkPurchaseAndOpen(position, holder, lesson);

                } else {
                    new MyDialog(activity, LocaleStrings.actiVeSmartCode(activity),
                            LocaleStrings.studiedYet02(activity), LocaleStrings.go(activity),
                            LocaleStrings.Cancel(activity), new MyDialog.setYesDialog() {
                        @Override
                        public void setOkDialog(Dialog dialogName, boolean value) {
                            if (value == true) {
                                activity.finish();

                            }
                            dialogName.dismiss();
                        }
                    });
                }


            }
        });
    }

    /**
     * Called by checkAndOpenLesson once the files pass, before the reader starts.
     */
    OnItemClickListener itemClickListener;

    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_lesson_exams, parent, false);
        return new HOLDER_Lessons(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView hands a
        // recycled holder only back to the same position.
        return position;
    }

    /**
     * Fetches n_Lesson_<id>.zip into the C.Base_Path folder and hands a finished download to
     * unzipLesson. When A.isFile reports that the zip is already there, it is deleted and the
     * method calls itself, so a leftover zip is fetched again rather than reused.
     */
    final void downloadLesson(int position, HOLDER_Lessons holder, LessonModels lesson) {
        File file = new File(C.Base_Path(activity), "/n_Lesson_" + lesson.getId() + ".zip");
        if (!A.isFile(activity, C.Base_Path(activity), "/n_Lesson_" + lesson.getId() + ".zip")) {

            // The stored preference set by AfterUnzipCheckListener overrides the field for this
            // call and every later one.
            if (A.getBoolean(activity, "alwaysOldDownloader", false)) {
                useOldDownloader = true;
            }

            if (!useOldDownloader) {
                FaraDownloader downloader = new FaraDownloader(1, activity, lessonBaseUrl + "/n_Lesson_" + lesson.getId() + ".zip", C.Base_Path(activity), "/n_Lesson_" + lesson.getId() + ".zip");
                downloader.WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                    @Override
                    public void WhenComplete(Dialog dialog, Boolean isComplete, int downloadBy) {
                        if (isComplete) {
                            dialog.dismiss();
                            unzipLesson(position, holder, lesson);

                        } else {
                            // A failed FaraDownloader run with downloadBy 0 switches this adapter
                            // to MyDownloadManager for the next attempt; nothing retries here.
                            if (downloadBy == 0) {
                                useOldDownloader = true;
                            }

                        }
                    }
                });

            } else {
                new MyDownloadManager(1, activity, lessonBaseUrl + "/n_Lesson_" + lesson.getId() + ".zip", "/n_Lesson_" + lesson.getId() + ".zip", C.Base_Path(activity), new MyDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean isComplete) {
                        // A failed MyDownloadManager run leaves the row as it was.
                        if (isComplete) {
                            unzipLesson(position, holder, lesson);

                        }

                    }
                });

            }

        } else {
            file.delete();
            downloadLesson(position, holder, lesson);

        }

    }


    /**
     * Starts SmartReaderActivity with the lesson id, type, title and a status string. Callers pass
     * "1" for a first open, "2" or "3" from the not-yet-due dialog, "3" for steps without a
     * schedule, "4" when due within the grace window and "5" after it.
     */
    private void openReader(String status, int lessonType, LessonModels lesson) {
        Intent in = new Intent(activity, SmartReaderActivity.class);
        in.putExtra("put_examid", lesson.getId());
        in.putExtra("put_type", lessonType);
        in.putExtra("put_examstitle", lesson.getTitle());
        in.putExtra("put_status", status);
        activity.startActivity(in);
    }

    /**
     * Looks up the row views of item_lesson_exams once per holder, so each bind only sets values.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView lessonIcon;
        TextView lessonText;
        CircularProgressBar progressBar;
        TextView dayLeftText;
        ImageView imageView;

        public HOLDER_Lessons(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtTitle);
            imageView = itemView.findViewById(R.id.imgView);
            lessonIcon = itemView.findViewById(R.id.imgLesson);
            lessonText = itemView.findViewById(R.id.txtLesson);
            dayLeftText = itemView.findViewById(R.id.txtDayMandeh);
            progressBar = itemView.findViewById(R.id.circularProgressBar);

        }
    }

    /**
     * Extracts the zip into the folder n_Lesson_<id>; the result is handled by
     * SmartUnzipCompleteListener, which checks the files again.
     */
    private void unzipLesson(int position, HOLDER_Lessons holder, LessonModels lesson) {
        File extractedFolder = new File(C.Base_Path(activity) + "/n_Lesson_" + lesson.getId());
        // A folder left from an earlier extraction is passed to A.deleteDir2, but only when it
        // exists, before Unzipper writes the new files.
        if (extractedFolder.exists()) {
            A.deleteDir2(extractedFolder);
        }
        new Unzipper(activity, C.Base_Path(activity) + "/n_Lesson_" + lesson.getId() + ".zip", C.Base_Path(activity) + "/n_Lesson_" + lesson.getId(), new SmartUnzipCompleteListener(this, lesson, holder, position));
    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }
}
