/*
 * Shows the lesson list and takes each lesson from a tap to the exam screen. Binding sets the
 * title and either the extracted cover image or a download placeholder, and a tap goes to
 * handleLessonClick. That method gates access by the user's reading rights, then asks CheckFiles
 * whether the lesson's files are present. Ready lessons open ExamsActivity, while missing ones are
 * downloaded as a zip, unzipped by Unzipper and re-checked through UnzipCompleteListener and
 * CheckFilesAfterUnzip, which call back into this adapter. Users without rights get a purchase
 * dialog when they have a user id, otherwise a login dialog that retries the tap.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.ExamsActivity;
import com.privivan.essentialwords.activity.LessonsActivity;
import com.privivan.essentialwords.activity.ShoppingManager;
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
import com.privivan.essentialwords.utils.MyDownloadManager;
import com.privivan.essentialwords.utils.OnOneOffClickListener;
import com.privivan.essentialwords.utils.Unzipper;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class Lessons504Adapter extends RecyclerView.Adapter<Lessons504Adapter.HOLDER_Lessons> {

    /**
     * Holds the views of one lesson row: imageView shows the cover or a download placeholder, and
     * lessonImage, lessonText and progressBar are reset on every bind.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;
        ImageView lessonImage;
        TextView lessonText;
        CircularProgressBar progressBar;

        public HOLDER_Lessons(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txtTitle);
            imageView = itemView.findViewById(R.id.imgView);
            lessonImage = itemView.findViewById(R.id.imgLesson);
            lessonText = itemView.findViewById(R.id.txtLesson);
            progressBar = itemView.findViewById(R.id.circularProgressBar);

        }

    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }

    /**
     * Package-visible so UnzipCompleteListener and CheckFilesAfterUnzip can reach it; this
     * Activity is used for inflation, file paths, dialogs, toasts and starting ExamsActivity.
     */
    Activity context;
    private List<LessonModels> lessons;
    private OnItemClickListener itemClickListener;
    /**
     * Passed unchanged to ExamsActivity as the put_type extra.
     */
    private int lessonType;
    Db_Other otherDb;

    /**
     * Returns false at the first permission that is not granted; a null activity, a null array or
     * an empty array all skip the checks and yield true.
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

    public Lessons504Adapter(Activity context, List<LessonModels> lessons, int lessonType, OnItemClickListener itemClickListener) {
        // The field starts false here, but startDownload can still switch to the fallback
        // downloader from the stored alwaysOldDownloader flag.
        this.isOldDownloader = false;
        this.context = context;
        this.lessons = lessons;
        new Db_Part(context);
        this.otherDb = new Db_Other(context);
        this.itemClickListener = itemClickListener;

        A.AD();
        A.T(lessonType);

        this.lessonType = lessonType;
        List<Integer> lessonDontDowload = Global.lessonIdDontDowload;
        A.C();
    }

    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_lesson_exams, parent, false);
        return new HOLDER_Lessons(view);
    }

    /**
     * Each archive URL is this prefix plus "/n_Lesson_<id>.zip"; for lesson id 7 the appended part
     * is "/n_Lesson_7.zip".
     */
    String baseUrl = "https://lessons.example/assets/lessons/";

    @Override
    public void onBindViewHolder(HOLDER_Lessons holder, final int position) {

        final LessonModels lesson = lessons.get(position);
        holder.lessonImage.setVisibility(View.VISIBLE);
        holder.lessonText.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.setProgressMax(12f);


        // The cover lives at <base>/n_Lesson_<id>/IMAGE/<sImage>, so it exists only once the
        // lesson has been downloaded and unzipped.
        File file = new File(C.Base_Path(context) + "/n_Lesson_" + lesson.getId() + "/IMAGE", lesson.getsImage());
        if (file.exists()) {
            Bitmap bMap = BitmapFactory.decodeFile(file.getAbsolutePath());
            holder.imageView.setImageBitmap(bMap);
        } else {
            // The first three rows (positions 0 to 2) get the download02 placeholder, and every
            // later row gets download01.
            if (position < 3) {
                holder.imageView.setImageResource(R.drawable.download02);
            } else {
                holder.imageView.setImageResource(R.drawable.download01);
            }
        }

        holder.titleView.setText(lesson.getTitle());

        // Each bind installs a fresh listener that captures this bind's position, holder and
        // lesson.
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleLessonClick(position, holder, lesson);
            }
        });
    }

    /**
     * Entry point for a tap. It is also re-entered after a successful login and after a successful
     * post-unzip check, so it must tolerate being called again for the same row.
     */
    void handleLessonClick(final int position, final HOLDER_Lessons holder, final LessonModels lesson) {
        showLoading();
        // C.isTrueReading decides, from the current user, the constant 1 and the row position,
        // whether this lesson may be opened.
        if (C.isTrueReading(C.getUSER(context), 1, position)) {
            new CheckFiles(context, lesson, new CheckFiles.CheckFileDir() {
                @Override
                public void WhenCheckisComplete(boolean isReady, boolean needsDownload) {
                    // The item listener is notified on every check result, ready or not, before
                    // the outcome is acted on.
                    itemClickListener.WhenOnItemClick(lesson, position);
                    hideLoading();

                    if (isReady) {
                        openExams(position, holder);
                    } else {
                        if (needsDownload) {
                            if (A.isNetworkAvailable(context)) {
                                startDownload(position, holder, lesson);
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Only the not-ready path sets the row clickable again, whether a download
                        // started, the device was offline or no download was needed.
                        holder.itemView.setClickable(true);
                    }
                }
            });
        } else if (C.getUSERId(context) > 0) {
            new MyPayDialog02(context, new MyPayDialog02.GetListParam() {
                @Override
                public void GetListOfItems(Dialog dialog, List<Integer> selectedIDs, String punchline) {
                    new ShoppingManager(context, selectedIDs, punchline);
                    A.C();
                }
            });
        } else

        {
            // With no user id, the lesson's extracted folder is removed before the login dialog is
            // shown.
            final File file = new File(C.Base_Path(context) + "//n_Lesson_" + lesson.getId());
            A.deleteDir(file);

            try {
                FileUtils.deleteDirectory(file);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (!file.exists()) {
                A.C();
            }

            // After a successful login, handleLessonClick runs again with the same arguments, so
            // the access check is repeated for the user who is now known. The dialog is dismissed
            // whether or not the login succeeded.
            new MyLoginDialog2(context, new MyLoginDialog2.AfterLogin() {
                @Override
                public void VenLogin(Dialog dialog, boolean isLogin, String notif, DatumUser datumUser) {
                    if (isLogin) {
                        dialog.dismiss();
                        MDToast.makeText(context, "با موفقیت وارد شدید", Toast.LENGTH_LONG, MDToast.TYPE_SUCCESS).show();
                        handleLessonClick(position, holder, lesson);
                    }
                    dialog.dismiss();
                }

                @Override
                public void AfterChangeLanguage(Dialog dialog, String current) {
                }
            });
        }
    }

    private void openExams(int position, HOLDER_Lessons holder) {
        hideLoading();

        Intent intent = new Intent(context, ExamsActivity.class);
        // The id and title are read back from the list by position, so the list must still hold
        // this lesson at that index.
        intent.putExtra("put_examid", lessons.get(position).getId());
        intent.putExtra("put_examstitle", lessons.get(position).getTitle());
        intent.putExtra("put_type", lessonType);
        context.startActivity(intent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lessons != null ? lessons.size() : 0;
    }

    /**
     * Chooses FaraDownloader when false and MyDownloadManager when true. It is set to true by the
     * stored alwaysOldDownloader flag, by a FaraDownloader failure with error code 0, and by
     * CheckFilesAfterUnzip.
     */
    public boolean isOldDownloader = false;

    /**
     * Downloads the lesson zip into the base directory and unzips it on success. If A.isFile
     * reports the zip already present, the zip is deleted and the method calls itself, so the
     * second call takes the download path.
     */
    public void startDownload(final int position, final HOLDER_Lessons holder, final LessonModels lesson) {
        hideLoading();
        if (!A.isFile(context, C.Base_Path(context), "/n_Lesson_" + lesson.getId() + ".zip")) {

            // A stored true flag forces the field on, but a false flag never turns it back off.
            if (A.getBoolean(context, "alwaysOldDownloader", false)) {
                isOldDownloader = true;
            }

            if (!isOldDownloader) {
                new FaraDownloader(1, context, baseUrl + "/n_Lesson_" + lesson.getId() + ".zip", C.Base_Path(context), "/n_Lesson_" + lesson.getId() + ".zip")
                        .WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                            @Override
                            public void WhenComplete(Dialog dialog, Boolean isCompelet, int err_Code) {
                                if (isCompelet) {
                                    dialog.dismiss();
                                    A.T("Download New File");
                                    unzipLesson(position, holder, lesson);
                                } else {
                                    // Error code 0 switches this adapter to the fallback
                                    // downloader for the next attempt. No retry starts here, and
                                    // any other code leaves the choice unchanged.
                                    if (err_Code == 0) {
                                        isOldDownloader = true;
                                    }
                                }
                            }

                        });

            } else {
                new MyDownloadManager(1, context, baseUrl + "/n_Lesson_" + lesson.getId() + ".zip"
                        , "/n_Lesson_" + lesson.getId() + ".zip"
                        , C.Base_Path(context)
                        , new MyDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean isOK) {
                        // A false result starts neither an unzip nor a retry.
                        if (isOK) {
                            A.T("Download New File Old Downloader");
                            unzipLesson(position, holder, lesson);
                        }
                    }
                });
            }

        } else {
            // A leftover archive is removed before downloading again
            File file = new File(C.Base_Path(context), "/n_Lesson_" + lesson.getId() + ".zip");
            file.delete();
            startDownload(position, holder, lesson);
        }
    }

    /**
     * Extracts <base>/n_Lesson_<id>.zip into <base>/n_Lesson_<id>. The listener keeps this
     * adapter, lesson, holder and position so the post-unzip check can update the same row.
     */
    private void unzipLesson(final int position, final HOLDER_Lessons holder, final LessonModels models) {
        new Unzipper(context, C.Base_Path(context) + "/n_Lesson_" + models.getId() + ".zip", C.Base_Path(context) + "/n_Lesson_" + models.getId(), new UnzipCompleteListener(this, models, holder, position));
    }

    public boolean isLogin() {
        // A user counts as logged in when getMKUT returns a record whose id is positive; the
        // record is fetched twice.
        return otherDb.getMKUT() != null && otherDb.getMKUT().getId() > 0;
    }

    public interface OnItemClickListener {
        void WhenOnItemClick(LessonModels lesson, int position);
    }

    ///-To Make Loading

    public void hideLoading() {
        // LessonsActivity.rootLoading is a static view that may be null, so both loading methods
        // check it before changing its visibility.
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
        }
    }

}
