/*
 * Binds an exam type's lessons to rows, each with a title, a cover image and a progress count out
 * of 12. A tap goes to handleLessonClick, which either checks the lesson files or shows a pay or
 * login dialog. A passed check opens the exam list; a failed one downloads the lesson archive. The
 * download uses FaraDownloader, or MyDownloadManager once isOldDownloader is set. Either one ends
 * in unzipLesson, and UnzipListener and CheckListener then check the extracted files and call
 * handleLessonClick again. The loading overlay is a static view on LessonsActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.LessonsActivity;
import com.privivan.essentialwords.activity.ListOfExamsActivity;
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
import com.privivan.essentialwords.utils.MyDownloadManager;
import com.privivan.essentialwords.utils.OnOneOffClickListener;
import com.privivan.essentialwords.utils.Unzipper;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class LessonsListOfExamAdapter extends RecyclerView.Adapter<LessonsListOfExamAdapter.HOLDER_Lessons> {

    /**
     * Chooses the branch in startDownload and is public so that CheckListener can set it. It is
     * set by the stored flag, by CheckListener, or by a FaraDownloader failure with dialog type 0.
     * No code here sets it back to false.
     */
    public boolean isOldDownloader = false;
    Activity context;
    private List<LessonModels> lessons = new ArrayList<>();
    Db_Advance advanceDb;
    Db_Other otherDb;
    /**
     * Replaced in the constructor by the record read from otherDb; isLogin tests its id.
     */
    DatumUser user = new DatumUser();
    private OnItemClickListener listener;
    private int examType;

    /**
     * otherDb must exist before the user is read from it. advanceDb supplies each row's progress
     * count in onBindViewHolder.
     */
    public LessonsListOfExamAdapter(Activity context, List<LessonModels> lessons, int examType, OnItemClickListener listener) {
        this.context = context;
        this.lessons = lessons;
        new Db_Part(context);
        this.otherDb = new Db_Other(context);
        this.listener = listener;
        A.AD();
        A.T(examType);
        this.examType = examType;
        List<Integer> lessonIdDontDowload = Global.lessonIdDontDowload;
        user = otherDb.getMKUT();
        advanceDb = new Db_Advance(context);

        A.C();
    }

    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty array returns true.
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

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return lessons != null ? lessons.size() : 0;
    }

    public void hideLoading() {
        // With no loading view set on LessonsActivity, the method returns without doing anything.
        if (LessonsActivity.rootLoading == null)
            return;
        LessonsActivity.rootLoading.setVisibility(View.GONE);
    }

    public boolean isLogin() {
        // Logged in means a user record with a positive id; a null record or an id of zero or less
        // counts as logged out.
        return user != null && user.getId() > 0;
    }

    //SHOW LoadingAnimation
    public void showLoading() {
        if (LessonsActivity.rootLoading == null)
            return;
        LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Downloads the lesson archive into the C.Base_Path folder and unzips it on success. If an
     * archive for this lesson is already there, it is deleted and the method calls itself, so each
     * download starts with no old archive.
     */
    public void startDownload(int position, HOLDER_Lessons holder, LessonModels models) {

        if (!A.isFile(context, C.Base_Path(context), "/n_Lesson_" + models.getId() + ".zip")) {
            // The stored flag is set by CheckListener after an incomplete extraction. From then on
            // it forces the MyDownloadManager branch for this and every later call.
            if (A.getBoolean(context, "alwaysOldDownloader", false)) {
                isOldDownloader = true;
            }

            if (!isOldDownloader) {
                // Removes any earlier extracted folder for this lesson before downloading, so old
                // files cannot pass the file check that follows the unzip.
                File file = new File(C.Base_Path(context) + "//n_Lesson_" + models.getId());
                A.deleteDir(file);
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!file.exists()) {
                    A.C();
                }

                new FaraDownloader(1,
                        context,
                        "https://downloads.example/assets/lessons//n_Lesson_" + models.getId() + ".zip",
                        C.Base_Path(context),
                        "/n_Lesson_" + models.getId() + ".zip").WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                    @Override
                    public void WhenComplete(Dialog dialog, Boolean Complete, int finalDialogType) {
                        // On success, the dialog is closed and the archive is unzipped. Any
                        // failure other than dialog type 0 changes nothing here.
                        if (Complete) {
                            dialog.dismiss();
                            unzipLesson(position, holder, models);
                        } else if (finalDialogType == 0) {
                            // fall back to the old download manager on the next attempt
                            isOldDownloader = true;
                        }
                    }
                });

            } else {

                // Clears the extracted folder the same way as the other branch before the older
                // manager downloads.
                File file = new File(C.Base_Path(context) + "//n_Lesson_" + models.getId());
                A.deleteDir(file);
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!file.exists()) {
                    A.C();
                }

                new MyDownloadManager(
                        1,
                        context,
                        "https://downloads.example/assets/lessons//n_Lesson_" + models.getId() + ".zip",
                        "/n_Lesson_" + models.getId() + ".zip",
                        C.Base_Path(context),
                        new MyDownloadManager.AfterDownload() {
                            @Override
                            public void DownloadComplete(boolean isComplete) {
                                // A failed download is not reported here; nothing is unzipped and
                                // the row keeps its download image.
                                if (isComplete) {
                                    unzipLesson(position, holder, models);
                                }
                            }
                        });
            }

        } else {
            // Reached when an archive is already present. It is removed and the method runs again,
            // which now takes the download branch.
            new File(C.Base_Path(context), "/n_Lesson_" + models.getId() + ".zip").delete();
            startDownload(position, holder, models);
        }

    }

    @Override
    public void onBindViewHolder(HOLDER_Lessons holder, int position) {

        LessonModels models = lessons.get(position);

        holder.lessonImage.setVisibility(View.GONE);

        holder.lessonText.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);

        // The count of known items stored for this lesson id is shown as n/12. Below 10 the bar
        // uses the before colour, and 10 to 12 use the after colour. For example, 9 shows 9/12 in
        // progressbarBeforeThenPoints.
        int lessonProgress = advanceDb.getQuizz_KnowExams_ById(models.getId());
        holder.lessonText.setText(lessonProgress + "/12");
        holder.progressBar.setProgressMax(12);
        holder.progressBar.setProgress(lessonProgress);
        if (lessonProgress < 10)
            holder.progressBar.setProgressBarColor(context.getResources().getColor(R.color.progressbarBeforeThenPoints));
        else
            holder.progressBar.setProgressBarColor(context.getResources().getColor(R.color.progressbarAfterThenPoints));


        // The row shows the cover from the lesson folder's IMAGE directory when it exists.
        // Otherwise it shows a download image: download02 for positions 0 to 2 and download01 for
        // the rest.
        if (new File(C.Base_Path(context) + "/n_Lesson_" + models.getId() + "/IMAGE", models.getsImage()).exists()) {
            File imgFile = new File(C.Base_Path(context) + "/n_Lesson_" + models.getId() + "/IMAGE", models.getsImage());
            if (imgFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                holder.image.setImageBitmap(myBitmap);
            }
        } else if (position < 3) {
            holder.image.setImageResource(R.drawable.download02);
        } else {
            holder.image.setImageResource(R.drawable.download01);
        }

        holder.title.setText(models.getTitle());

        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The overlay shown here is hidden only in the CheckFiles callback of
                // handleLessonClick.
                showLoading();
                handleLessonClick(position, holder, models);
            }
        });
    }

    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HOLDER_Lessons(LayoutInflater.from(context).inflate(R.layout.item_lesson_exams03, parent, false));
    }


    /**
     * Package-private and final so CheckListener can re-enter it after an extraction. When
     * C.isTrueReading returns true, CheckFiles decides between opening the exam list and
     * downloading; a download needs a network, otherwise a connection error is shown. When it
     * returns false, a user with a positive C.getUSERId gets the pay dialog and anyone else the
     * login dialog.
     */
    final void handleLessonClick(int position, HOLDER_Lessons holder, LessonModels models) {
        if (C.isTrueReading(C.getUSER(context), 1, position)) {
            new CheckFiles(context, models, new CheckFiles.CheckFileDir() {
                @Override
                public void WhenCheckisComplete(boolean isReady, boolean isNeedDownload) {
                    hideLoading();
                    if (isReady) {
                        // The listener is told about the lesson and its position before the exam
                        // list activity starts.
                        listener.WhenOnItemClick(models, position);
                        openExamList(position, "");
                    } else if (isNeedDownload) {
                        if (A.isNetworkAvailable(context)) {
                            startDownload(position, holder, models);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else if (C.getUSERId(context) > 0) {
            new MyPayDialog02(context, new MyPayDialog02.GetListParam() {
                @Override
                public void GetListOfItems(Dialog dialog, List<Integer> listOfInteger, String aluth) {
                    // ShoppingManager receives the chosen item ids and the string the dialog
                    // returns.
                    new ShoppingManager(context, listOfInteger, aluth);
                    A.C();
                }
            });
        } else {
            new MyLoginDialog2(context, new MyLoginDialog2.AfterLogin() {
                @Override
                public void AfterChangeLanguage(Dialog dialog, String LangId) {
                }

                @Override
                public void VenLogin(Dialog dialog, boolean complete, String aluth, DatumUser user) {
                    // After a successful login, the same click is handled again, so reading rights
                    // are checked anew. The dialog is dismissed whatever the login result.
                    if (complete) {
                        dialog.dismiss();
                        MDToast.makeText(context, "با موفقیت وارد شدید", MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS).show();
                        handleLessonClick(position, holder, models);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    private void openExamList(int position, String key) {
        // The lesson id and title are read from the list at this position and sent with examType
        // as extras.
        Intent intent = new Intent(context, ListOfExamsActivity.class);
        intent.putExtra("put_examid", lessons.get(position).getId());
        intent.putExtra("put_examstitle", lessons.get(position).getTitle());
        intent.putExtra("put_type", examType);
        context.startActivity(intent);
    }

    private void unzipLesson(int position, HOLDER_Lessons holder, LessonModels models) {
        // Clears the target folder with up to three deletion methods, each tried only if the
        // folder still exists. File.delete alone removes only an empty directory.
        File file = new File(C.Base_Path(context) + "/n_Lesson_" + models.getId());
        if (file.exists()) {
            file.delete();
        }
        if (file.exists()) {
            A.deleteDir2(file);
        }
        if (file.exists()) {
            A.deleteDir(file);
        }

        // Unzipper extracts the archive into the lesson folder and then calls UnzipListener, whose
        // file check decides the rest of the flow.
        new Unzipper(context,
                C.Base_Path(context) + "/n_Lesson_" + models.getId() + ".zip",
                C.Base_Path(context) + "/n_Lesson_" + models.getId(),
                new UnzipListener(this, models, holder, position));
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not lesson ids.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a row's views are reused only for the same
        // position, though every row uses one layout.
        return position;
    }

    public interface OnItemClickListener {
        void WhenOnItemClick(LessonModels thisItem, int position);
    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }

    /**
     * Holds the row views. lessonImage is hidden on each bind, while lessonText and progressBar
     * are shown.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {

        TextView title;
        ImageView image, lessonImage;

        TextView lessonText;
        CircularProgressBar progressBar;

        public HOLDER_Lessons(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            image = itemView.findViewById(R.id.imgView);
            lessonImage = itemView.findViewById(R.id.imgLesson);

            lessonText = itemView.findViewById(R.id.txtLesson);
            progressBar = itemView.findViewById(R.id.circularProgressBar);
        }
    }

}
