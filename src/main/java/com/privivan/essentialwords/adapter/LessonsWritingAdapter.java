/*
 * Lists dictation lessons in a RecyclerView, and each row shows a count out of 12 and a review
 * countdown taken from the lesson's stored step and last review time. A tap shows the loading
 * overlay and calls tryOpenLesson, which either goes on to checkLessonFiles or opens MyPayDialog02
 * or MyLoginDialog2. When the files are ready, openBySchedule or openDictationReader starts
 * DictationReaderActivity; when a download is needed, downloadLesson runs. downloadLesson hands
 * off to unzipLesson, and WritingUnzipCompleteListener and UnzipCheckListener check the files
 * again and call back into tryOpenLesson, so a single tap can run through download, unzip and
 * check before the reader opens. Every row shares useOldDownloader and readerLaunchAllowed for the
 * whole life of the adapter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.DictationReaderActivity;
import com.privivan.essentialwords.activity.LessonsActivity;
import com.privivan.essentialwords.activity.ShoppingManager;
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
import com.privivan.essentialwords.utils.MyDownloadManager;
import com.privivan.essentialwords.utils.MyReViewBeforeStepDialog;
import com.privivan.essentialwords.utils.MyReViewDialog;
import com.privivan.essentialwords.utils.OnOneOffClickListener;
import com.privivan.essentialwords.utils.Unzipper;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class LessonsWritingAdapter extends RecyclerView.Adapter<LessonsWritingAdapter.HOLDER_Lessons> {

    Db_Other otherDatabase;
    /**
     * Binding reads from this database the per-lesson count that fills each row's label and
     * progress ring.
     */
    Db_Advance advanceDatabase;
    Activity activity;
    /**
     * Both downloaders build their URL from this base plus "/n_Lesson_<id>.zip". The same name is
     * passed to them as the file name, and unzipLesson reads the zip back under that name.
     */
    String baseUrl = "";
    /**
     * The constructor assigns the caller's list, not a copy. Changes the caller makes to it appear
     * in the rows once the adapter is notified.
     */
    private List<LessonModels> datumPartLists = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Passed on, unchanged, as the "put_type" extra for every lesson this adapter opens.
     */
    private int readerType;

    /**
     * readerType, both databases and the listener are all set here, before any bind or tap can use
     * them. A null list is accepted, and getItemCount treats it as empty.
     */
    public LessonsWritingAdapter(Activity fragmentActivity, List<LessonModels> lessonsModels, int dictationType, OnItemClickListener itemClickListener) {
        new DatumUser();
        activity = fragmentActivity;
        datumPartLists = lessonsModels;
        new Db_Part(fragmentActivity);
        otherDatabase = new Db_Other(fragmentActivity);
        advanceDatabase=new Db_Advance(fragmentActivity);
        this.itemClickListener = itemClickListener;
        otherDatabase.getMKUT();

        A.AD();
        readerType=dictationType;

        List<Integer> ids=Global.lessonIdDontDowload;

        baseUrl = "https://lessons.example/assets/lessons/";
        A.C();

    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }
    /**
     * checkLessonFiles calls this with the tapped lesson and the position captured when its row
     * was bound.
     */
    public interface OnItemClickListener {
        void WhenOnItemClick(LessonModels lessonModels, int position);
    }

    /**
     * Review intervals, in days after the last review date, for dictation steps 1 to 5. Any other
     * non-zero step uses forgetInterval. forgetInterval is a sentinel: seDayText and openBySchedule test for
     * it by equality before doing any date arithmetic, so it must stay distinct from every step
     * interval.
     */
    int reviewIntervalStep1 = 1;
    /**
     * The intervals double from step to step. For example, a lesson at step 3 whose last review
     * fell on day 10 is due on day 14.
     */
    int reviewIntervalStep2 = 2;
    int reviewIntervalStep3 = 4;
    int reviewIntervalStep4 = 8;
    int reviewIntervalStep5 = 16;
    int forgetInterval = 16000;

    /**
     * These are grace days after the due day. While daySpan, counted up to the due day plus this
     * span, is zero or more, an overdue lesson opens directly with status "4". Past that point the
     * reset dialog appears. Example: step 3 due on day 14 with span 1 is still in grace on day 15,
     * and day 16 gives daySpan -1.
     */
    int reviewSpanStep1 = 1;
    int reviewSpanStep2 = 1;
    int reviewSpanStep3 = 1;
    int reviewSpanStep4 = 2;
    int reviewSpanStep5 = 4;
    /**
     * Only forgetInterval is ever paired with this value, and both seDayText and openBySchedule
     * branch away on forgetInterval before doing any arithmetic, so this span is never multiplied.
     */
    int forgetSpan = 40000;

    /**
     * openDictationReader sets this to false on its first launch, and nothing in this adapter sets
     * it back. Every later open through this adapter is therefore skipped.
     */
    boolean readerLaunchAllowed = true;

    /**
     * Once true, it stays true for this adapter. It is set by the stored "alwaysOldDownloader"
     * flag, by a failed download of type 0, or by a failed check after unzipping.
     */
    boolean useOldDownloader = false;

    /**
     * Holds the row's views, found once per inflated item, so that binding only has to set their
     * values and colors.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView dayLeftText, lessonCountText, titleText;
        ImageView thumbImage;
        ImageView lessonIcon;
        CircularProgressBar progressBar;

        public HOLDER_Lessons(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.txtTitle);
            thumbImage = itemView.findViewById(R.id.imgView);
            lessonIcon = itemView.findViewById(R.id.imgLesson);
            lessonCountText = itemView.findViewById(R.id.txtLesson);
            dayLeftText = itemView.findViewById(R.id.txtDayMandeh);
            progressBar = itemView.findViewById(R.id.circularProgressBar);
         }
    }

    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_lesson_exams, parent, false);
        return new HOLDER_Lessons(view);
    }

    @Override
    public void onBindViewHolder(HOLDER_Lessons holder, int position) {

        LessonModels datumPartList = datumPartLists.get(position);

        holder.lessonIcon.setVisibility(View.GONE);
        holder.lessonCountText.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);

        // The size of the list returned for this lesson id with argument 1 feeds both the label
        // and the ring. A size of 5, for example, gives "5/12" and a ring at 5 of a maximum of 12.
        int quizzreaded=advanceDatabase.getQuizzByLessonIdAndIknowDictation(datumPartList.getId(),1).size();
        holder.lessonCountText.setText(quizzreaded+"/12");
        holder.progressBar.setProgressMax(12);
        holder.progressBar.setProgress(quizzreaded);

        holder.titleText.setText(datumPartList.getTitle());

        holder.lessonIcon.setColorFilter(ContextCompat.getColor(activity, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);

        // The thumbnail is the lesson's getsImage file inside its IMAGE folder. Until that file
        // exists, rows at positions 0 to 2 use download02 and all later rows use download01.
        if ((new File(C.Base_Path(activity) + "/n_Lesson_" + datumPartList.getId() + "/IMAGE", datumPartList.getsImage()).exists() == true)) {
            File file = new File(C.Base_Path(activity) + "/n_Lesson_" + datumPartList.getId() + "/IMAGE", datumPartList.getsImage());
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.thumbImage.setImageBitmap(bitmap);
            }
        } else {
            if (position < 3) {
                holder.thumbImage.setImageResource(R.drawable.download02);
            } else {
                holder.thumbImage.setImageResource(R.drawable.download01);
            }
        }

        // Step "0" skips the review text completely. Steps "1" to "5" pass their own interval and
        // span. Any other value, "6" for example, passes the forget pair, and seDayText answers
        // that with its fixed forget-mode text.
        if (!datumPartList.getDic_step().equals("0")) {
            if (datumPartList.getDic_step().equals("1")) {
                seDayText(holder, reviewIntervalStep1, reviewSpanStep1, datumPartList, position);
            } else if (datumPartList.getDic_step().equals("2")) {
                seDayText(holder, reviewIntervalStep2, reviewSpanStep2, datumPartList, position);
            } else if (datumPartList.getDic_step().equals("3")) {
                seDayText(holder, reviewIntervalStep3, reviewSpanStep3, datumPartList, position);
            }else if (datumPartList.getDic_step().equals("4")) {
                seDayText(holder, reviewIntervalStep4, reviewSpanStep4, datumPartList, position);
            }else if (datumPartList.getDic_step().equals("5")) {
                seDayText(holder, reviewIntervalStep5, reviewSpanStep5, datumPartList, position);
            } else {
                seDayText(holder, forgetInterval, forgetSpan, datumPartList, position);
            }

        }

        // The overlay shown in this handler is hidden only by the callback in checkLessonFiles.
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {

                showLoading();

                // This is the position captured when the row was bound, not the holder's position
                // at the moment of the tap.
                LessonsActivity.lastPosition = position;

                tryOpenLesson(position, holder, datumPartList);
            }
        });

    }

    /**
     * The item id is the position itself, so ids follow positions rather than lessons.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Because every position is its own view type, RecyclerView reuses a holder only for rows at
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return (datumPartLists != null ? datumPartLists.size() : 0);
    }

    /**
     * Maps dic_step "1" to "5" to the matching localized review-level string. Any other step,
     * including "0", gives an empty string.
     */
    public String getLevel(int position) {

        String returnS = "";

        if (datumPartLists.get(position).getDic_step().equals("1")) {
            returnS = LocaleStrings.Level1Review(activity);
        } else if (datumPartLists.get(position).getDic_step().equals("2")) {
            returnS = LocaleStrings.Level2Review(activity);
        } else if (datumPartLists.get(position).getDic_step().equals("3")) {
            returnS = LocaleStrings.Level3Review(activity);
        }else if (datumPartLists.get(position).getDic_step().equals("4")) {
            returnS = LocaleStrings.Level4Review(activity);
        }else if (datumPartLists.get(position).getDic_step().equals("5")) {
            returnS = LocaleStrings.Level5Review(activity);
        } else {
            returnS = "";
        }

        return returnS;
    }

    /**
     * The overlay is a static field on LessonsActivity. When it is null, this method and
     * showLoading do nothing.
     */
    public void hideLoading() {

        RelativeLayout rootLoadin = LessonsActivity.rootLoading;

        if (rootLoadin != null) {
            rootLoadin.setVisibility(View.GONE);
        }

    }

    public void showLoading() {

        RelativeLayout rootLoadin = LessonsActivity.rootLoading;

        if (rootLoadin != null) {
            rootLoadin.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true when context or permissions is null or when no permissions are given. Otherwise
     * it returns false at the first permission that is not granted.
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
     * Counts whole local days, so day boundaries fall at local midnight. Example in UTC: examTime
     * 172800 (day 2) minus presentTime 90000 (day 1) gives 1. The result must fit in an int, or
     * Integer.valueOf throws.
     */
    public int dayLeft(long examTime, long presentTime) {

        // Local days: each time moves by its zone's offset, and the half day rounds it to the nearest
        // local midnight, which a clock change moves by an hour.
        examTime += java.util.TimeZone.getDefault().getOffset(examTime * 1000) / 1000 + 43200;
        presentTime += java.util.TimeZone.getDefault().getOffset(presentTime * 1000) / 1000 + 43200;
        long daysLeft = 0;

        daysLeft = (examTime / 86400) - (presentTime / 86400);

        return Integer.valueOf(String.valueOf(daysLeft));

    }

    /**
     * Sets the row's countdown text and picks one color for both the text and the ring. Each color
     * group is shown with its wording: an upcoming review, one due today or overdue within the
     * span, and one overdue beyond the span.
     */
    public void seDayText(HOLDER_Lessons holder, int ReviewAfterDay, int SpanTime, LessonModels datumPartList, int position) {

        // Today is taken at local midnight, and dayLeft counts local days.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        // "0" marks a lesson with no recorded review, and its text is cleared.
        if (datumPartList.getDic_date_review().equals("0")) {
            holder.dayLeftText.setText("");
        } else if (ReviewAfterDay == forgetInterval) {
            holder.dayLeftText.setText("این درس را فراموش نخواهید کرد!");
            holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
            holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));


         } else {

            // c is today at local midnight, turned from milliseconds into seconds.
            long currentDate = Long.valueOf(String.valueOf(c.getTimeInMillis())) / 1000;
            // The multiplication is done in int and only then widened to long. A day count above
            // 24855 would overflow, but the forget pair never reaches this line because of the
            // check above.
            long dayReview = Long.valueOf(String.valueOf(86400 * ReviewAfterDay));
            long reviewSpan = Long.valueOf(String.valueOf(86400 * SpanTime));
            // The stored review time is in milliseconds. A value that is not numeric makes
            // Long.valueOf throw.
            long examTime = Long.valueOf(datumPartList.getDic_date_review()) / 1000 + dayReview;

            // Example: interval 4, span 1, last review on day 10, today day 15. The review is due
            // on day 14, so dayToGo is -1 and daySpan is 0, and the lesson falls in the
            // overdue-within-span branch.
            int dayToGo = dayLeft(examTime, currentDate);
            int daySpan = dayLeft(examTime + reviewSpan, currentDate);

            int dayTOGoPositive = Math.abs(dayToGo);
            int daySpanPositive = Math.abs(daySpan);

            String level = "";

            switch (datumPartList.getDic_step()) {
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

            // A lesson due tomorrow gets its own wording. Any larger count shows the number of
            // days.
            if (dayToGo > 0) {
                if (dayToGo == 1) {
                    holder.dayLeftText.setText("باید فردا مرور کنید " + "\n" + "مرور " + level);
                    holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));

                } else {
                    holder.dayLeftText.setText(dayToGo + " روز تا زمان مرور " + level);
                    holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));

                }
            } else if (dayToGo == 0) {
                holder.dayLeftText.setText("باید امروز مرور کنید " + "\n" + "مرور " + level);
                holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));
                holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));

            } else if (daySpan >= 0) {
                holder.dayLeftText.setText(dayTOGoPositive + " روز از موعد مرور " + "\n" + "مرحله " + level + " گذشته! ");
                holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));
                holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));

            } else {
                holder.dayLeftText.setText(dayTOGoPositive + " روز از موعد مرور " + "\n" + "مرحله " + level + " گذشته! ");
                holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewResetLevelColor));
                holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewResetLevelColor));

            }
        }

    }

    /**
     * Chooses the status that the reader is launched with. Forget mode gives "3". A review not yet
     * due asks the user first, giving "2" or "3". A review that is due or overdue within the span
     * gives "4". A review past the span asks for confirmation and then gives "5".
     */
    public void openBySchedule(int reviewInterval, int spanDays, LessonModels lesson, int position) {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        // If this is forget mode, open dictation directly
        if (reviewInterval == forgetInterval) {
            openDictationReader("3",readerType ,lesson);
            return;
        }

        // Today at local midnight in seconds, the same base that seDayText uses, so the dialog
        // chosen here matches the row's text.
        long currentDate = Long.valueOf(String.valueOf(c.getTimeInMillis())) / 1000;

        // Convert intervals from days to seconds
        long dayReviewSeconds = Long.valueOf(String.valueOf(86400 * reviewInterval));
        long reviewSpanSeconds = Long.valueOf(String.valueOf(86400 * spanDays));

        // Calculate exam time from last review date
        long lastReviewDate = Long.valueOf(lesson.getDic_date_review()) / 1000;
        long examTime = lastReviewDate + dayReviewSeconds;

        int dayToGo = dayLeft(examTime, currentDate);
        int daySpan = dayLeft(examTime + reviewSpanSeconds, currentDate);

        if (dayToGo > 0) {
            // Not yet time for review - show warning dialog
            new MyReViewDialog(activity, "",
                    LocaleStrings.ReviewTimeTitle(activity),
                    LocaleStrings.ReviewDueInDays(activity, dayToGo),
                    LocaleStrings.JaiGozin(activity),
                    LocaleStrings.DarNazarGerefteNashavad(activity),
                    new MyReViewDialog.setYesDialog() {
                        // The dialog reports a choice: true opens with status "2", false with "3",
                        // and both paths dismiss the dialog first.
                        @Override
                        public void setOkDialog(Dialog dialog, boolean isClicked) {
                                dialog.dismiss();
                                 if (isClicked) {
                                openDictationReader("2", readerType, lesson);
                            } else {
                                openDictationReader("3",readerType , lesson);
                            }
                        }
                    });

        } else if (dayToGo <= 0) {
            // Time for review or late
            if (daySpan >= 0) {
                // Still within review span - open dictation directly
                openDictationReader("4",readerType ,lesson);

            } else {
                // Too late - show reset warning dialog
                new MyReViewBeforeStepDialog(activity,
                        LocaleStrings.ReviewTimeTitle(activity),
                        LocaleStrings.ReviewTimePassed(activity),
                        LocaleStrings.ReviewAgainAtSameLevel(activity),
                        LocaleStrings.Ok(activity),
                        LocaleStrings.Cancel(activity),
                        new MyReViewBeforeStepDialog.setYesDialog() {
                            @Override
                            public void setOkDialog(Dialog dialog, boolean isClicked) {

                               // This callback opens with status "5" whatever the value of
                               // isClicked.
                               openDictationReader("5",readerType ,lesson);

                            }
                        });
            }
        }
    }

    /**
     * Children are removed before their parent, because File.delete removes a directory only once
     * it is empty.
     */
    public void deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();

    }

    /**
     * Left non-private so that UnzipCheckListener can call it again after unzipping. That repeats
     * this check and, in turn, the file check.
     */
    final void tryOpenLesson(int position, HOLDER_Lessons holder, LessonModels datumPartList) {
        // The row position is passed here, not the lesson id.
        boolean isViewd = C.isTrueReading(C.getUSER(activity), 3, position);
        if (isViewd) {

            checkLessonFiles(position, holder, datumPartList);

        } else if(C.getUSERId(activity)>0){
            Toast.makeText(activity, "پکیج تمرین املا خریداری نشده است", Toast.LENGTH_SHORT).show();
            MyPayDialog02 myPayDialog02=new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {
                @Override
                public void GetListOfItems(Dialog dialog, List<Integer> listOfItems, String clickType) {
                    ShoppingManager shoppingManager=new ShoppingManager(activity,listOfItems,clickType);
                    A.C();
                }
            });
            return;

        }else {

            new MyLoginDialog2(activity, new MyLoginDialog2.AfterLogin() {
                @Override
                public void VenLogin(Dialog dialog, boolean isLogin, String phone, DatumUser datumUserNew) {

                    if (isLogin == true) {
                        dialog.dismiss();
                        MDToast mdToast= MDToast.makeText(activity,"با موفقیت وارد شدید",MDToast.LENGTH_LONG,MDToast.TYPE_SUCCESS);
                        mdToast.show();
                        // After a successful login the whole check runs again, so the new login
                        // decides whether the files are checked.
                        tryOpenLesson(position, holder, datumPartList);
                    }

                    dialog.dismiss();
                }

                @Override
                public void AfterChangeLanguage(Dialog dialog, String fa_OR_en) {

                }
            });

        }

    }

    /**
     * Deletes any existing lesson folder and then downloads the zip. A successful download goes on
     * to unzipLesson. FaraDownloader is used unless useOldDownloader is set, either by the stored
     * flag or earlier in this adapter's life, in which case MyDownloadManager is used.
     */
    final void downloadLesson(int position, HOLDER_Lessons holder, LessonModels datumPartList) {

        if (!A.isFile(activity, C.Base_Path(activity), "/n_Lesson_" + datumPartList.getId() + ".zip")) {

            // Reading the stored flag can only turn useOldDownloader on, never off.
            if(A.getBoolean(activity,"alwaysOldDownloader",false)==true){
                useOldDownloader=true;
            }

            if (!useOldDownloader) {

                File lessonFolder = new File(C.Base_Path(activity) + "//n_Lesson_" + datumPartList.getId());
                A.deleteDir(lessonFolder);
                try {
                    // FileUtils.deleteDirectory returns without error when the folder is already
                    // gone. An IOException here is only printed, and the download still goes
                    // ahead.
                    FileUtils.deleteDirectory(lessonFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!(lessonFolder.exists())) {
                    A.C();
                }

                new FaraDownloader(1, activity, baseUrl + "/n_Lesson_" + datumPartList.getId() + ".zip", C.Base_Path(activity), "/n_Lesson_" + datumPartList.getId() + ".zip")
                        .WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                            @Override
                            public void WhenComplete(Dialog dialog, Boolean downloadComplete, int type) {
                                if (downloadComplete == true) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before unzipping, so it is no longer
                                    // open while extraction runs.
                                    unzipLesson(position, holder, datumPartList);
                                } else {
                                     // A failure of type 0 does not retry now. It switches the
                                     // next attempt to MyDownloadManager.
                                     if (type == 0) {
                                        useOldDownloader=true;
                                      }
                                }
                            }
                        });
            }else {

                File lessonFolder = new File(C.Base_Path(activity) + "//n_Lesson_" + datumPartList.getId());
                A.deleteDir(lessonFolder);
                try {
                    FileUtils.deleteDirectory(lessonFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!(lessonFolder.exists())) {
                    A.C();
                }

                // Only success is handled here. When OK_No is false, nothing further happens.
                new MyDownloadManager(1, activity, baseUrl + "/n_Lesson_" + datumPartList.getId() + ".zip", "/n_Lesson_" + datumPartList.getId() + ".zip", C.Base_Path(activity), new MyDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean OK_No) {
                        if (OK_No) {
                            unzipLesson(position, holder, datumPartList);
                        }
                    }
                });

            }

        } else {
            // When a zip with this name is already present, it is deleted and the method runs
            // again. Every download therefore begins with no old zip in place.
            File file = new File(C.Base_Path(activity), "/n_Lesson_" + datumPartList.getId() + ".zip");
            file.delete();
            downloadLesson(position, holder, datumPartList);
        }

    }

    /**
     * Checks whether the lesson files are all in place or need to be downloaded.
     * Loading is hidden and the item listener fires before either result is used.
     */
    private void checkLessonFiles(int position, HOLDER_Lessons holder, LessonModels datumPartList) {
        new CheckFiles(activity, datumPartList, new CheckFiles.CheckFileDir() {
            @Override
            public void WhenCheckisComplete(boolean isReady, boolean needsDownload) {
                hideLoading();
                itemClickListener.WhenOnItemClick(datumPartList, position);
                if (isReady == true) {

                    // Stores the previous "ids" value with a comma and this lesson's id appended.
                    // Each ready open appends again, so an id can be stored more than once.
                    A.setString(activity, "ids", A.getString(activity, "ids") + "," + datumPartList.getId());

                    // Handle review schedule based on the dictation step
                    if (!datumPartList.getDic_date_review().equals("0")) {
                        // Lesson has a review date - schedule by its step
                        if (datumPartList.getDic_step().equals("1")) {
                            openBySchedule(reviewIntervalStep1, reviewSpanStep1, datumPartList, position);
                        } else if (datumPartList.getDic_step().equals("2")) {
                            openBySchedule(reviewIntervalStep2, reviewSpanStep2, datumPartList, position);
                        } else if (datumPartList.getDic_step().equals("3")) {
                            openBySchedule(reviewIntervalStep3, reviewSpanStep3, datumPartList, position);
                        } else if (datumPartList.getDic_step().equals("4")) {
                            openBySchedule(reviewIntervalStep4, reviewSpanStep4, datumPartList, position);
                        } else if (datumPartList.getDic_step().equals("5")) {
                            openBySchedule(reviewIntervalStep5, reviewSpanStep5, datumPartList, position);
                        } else {
                             // A step other than "1" to "5" with a review date opens in forget
                             // mode with status "3", the same status openBySchedule uses for
                             // forgetInterval.
                             openDictationReader("3",readerType, datumPartList);
                        }
                    } else {
                        // A lesson with no recorded review opens with status "1".
                        openDictationReader("1", readerType ,datumPartList);
                    }

                } else {

                    // If the files are incomplete and need no download, nothing further
                    // happens.
                    if (needsDownload == true) {

                        // With no network, only a toast is shown, and the overlay has already been
                        // hidden above.
                        if (A.isNetworkAvailable(activity)) {
                            downloadLesson(position, holder, datumPartList);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            }
        });
    }

    /**
     * Every path into DictationReaderActivity goes through here, so readerLaunchAllowed limits all
     * of them together.
     */
    private void openDictationReader(String status, int readerParam,LessonModels lesson) {

        if (readerLaunchAllowed == true) {
            readerLaunchAllowed = false;

            Intent intent = new Intent(activity, DictationReaderActivity.class);
            intent.putExtra("put_examid", lesson.getId());
            intent.putExtra("put_type", readerParam);
            intent.putExtra("put_stepPluse",1);
            intent.putExtra("put_examstitle", lesson.getTitle());
            intent.putExtra("put_status", status);
            // Request code 10 tags the result that comes back to the host activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 10);


        }
    }

    private void unzipLesson(int position, HOLDER_Lessons holder, LessonModels lesson) {

        // File.delete removes only a file or an empty directory. The two later attempts run only
        // while the folder is still present.
        File checkFile = new File(C.Base_Path(activity) + "/n_Lesson_" + lesson.getId());
        if (checkFile.exists()) {
            checkFile.delete();
        }
        if (checkFile.exists()) {
            A.deleteDir2(checkFile);
        }
        if (checkFile.exists()) {
            A.deleteDir(checkFile);
        }

        // Extracts the zip into "n_Lesson_<id>". On completion, WritingUnzipCompleteListener
        // checks the files again for this row.
        new Unzipper(activity,
                C.Base_Path(activity) + "/n_Lesson_" + lesson.getId() + ".zip",
                C.Base_Path(activity) + "/n_Lesson_" + lesson.getId(),
                new WritingUnzipCompleteListener(this, lesson, holder, position));

    }

}
