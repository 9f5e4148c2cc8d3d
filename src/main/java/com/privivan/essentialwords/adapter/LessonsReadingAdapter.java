/*
 * Lists reading lessons and handles a tap. A tap first runs an access check, which leads to a pay
 * or login dialog, or to a file check that either opens ReadingActivity or downloads the lesson's
 * zip. A download goes through FaraDownloader, or through MyDownloadManager when isOldDownloader
 * or the saved alwaysOldDownloader preference is set. A finished download is unzipped into
 * n_Lesson_<id> under C.Base_Path. UnzipCompleteHandler and CheckFilesCallback then check the
 * files again and call back into handleItemClick and startDownload, sharing this adapter's
 * activity, flag and holder.
 */
package com.privivan.essentialwords.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.LessonsActivity;
import com.privivan.essentialwords.activity.ReadingActivity;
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
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class LessonsReadingAdapter extends RecyclerView.Adapter<LessonsReadingAdapter.HOLDER_Lessons>  {

    /**
     * Read by position for binding, taps and openReading; getItemCount treats a null list as
     * empty.
     */
    private final List<LessonModels> lessons;
    /**
     * Passed unchanged to ReadingActivity as the put_type extra.
     */
    private final int lessonType;
    /**
     * Prefix for FaraDownloader URLs; the zip name beginning with /n_Lesson_ is appended to it.
     */
    String baseUrl ;
    /**
     * Package-private, so CheckFilesCallback and UnzipCompleteHandler can use it for paths, toasts
     * and preferences.
     */
    Activity activity;
    /**
     * Loaded once in the constructor; isLogin reads this value, while handleItemClick asks C for
     * the stored user instead.
     */
    DatumUser user;
    private OnItemClickListener itemClickListener;

    Db_Other dbOther;
    /**
     * Chooses MyDownloadManager over FaraDownloader in startDownload. It is set by the saved
     * preference, by a FaraDownloader failure of type 0 or by CheckFilesCallback, and nothing here
     * sets it back to false.
     */
    public boolean isOldDownloader = false;

    public LessonsReadingAdapter(@NonNull Activity activity,
                                 @NonNull List<LessonModels> lessons,
                                 int lessonType,
                                 OnItemClickListener itemClickListener) {

        this.activity = activity;
        this.lessons = lessons;
        Db_Part dbPart = new Db_Part(activity);
        this.dbOther = new Db_Other(activity);

        this.itemClickListener = itemClickListener;
        A.AD();
        A.T(lessonType);
        this.lessonType = lessonType;

        List<Integer> alllessons = Global.lessonIdDontDowload;

        user = dbOther.getMKUT();
        baseUrl = "https://lessons.example/assets/lessons/";
        A.C();

    }


    /**
     * True only for a loaded user with a positive id; a null user or an id of 0 or less counts as
     * logged out.
     */
    public boolean isLogin() {
        if (user != null && user.getId() > 0) {

            return true;
        } else {
            return false;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so RecyclerView only hands a holder back to the
     * position it was created for; row 5 never receives row 2's image.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public HOLDER_Lessons onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_lesson_reading, parent, false);

        return new HOLDER_Lessons(view);

    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER_Lessons holder, int position) {

        final LessonModels item = lessons.get(position);

        // Every row shows the image view and hides the label; nothing in this adapter makes the
        // label visible.
        holder.lessonImage.setVisibility(View.VISIBLE);
        holder.lessonLabel.setVisibility(View.GONE);

        // The image exists only after the lesson's zip has been unzipped into n_Lesson_<id>/IMAGE,
        // so its presence marks a downloaded lesson.
        File f = new File(C.Base_Path(activity) + "/n_Lesson_" + item.getId() + "/IMAGE", item.getsImage());
        if (f.exists()) {

            File f2 = new File(C.Base_Path(activity) + "/n_Lesson_" + item.getId() + "/IMAGE", item.getsImage());

            if (f2.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(f2.getAbsolutePath());

                holder.imageView.setImageBitmap(bitmap);

            }


        } else {

            // A lesson that is not downloaded gets a placeholder: positions 0 to 2 show download02
            // and every later row shows download01.
            if (position < 3) {
                holder.imageView.setImageResource(R.drawable.download02);
            } else {
                holder.imageView.setImageResource(R.drawable.download01);
            }

        }

        holder.titleText.setText(item.getTitle());

        // The tap re-reads lessons.get(position), using the position captured when the row was
        // bound.
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                handleItemClick(position, holder, lessons.get(position));
            }
        });


    }

    /**
     * Runs for a tap, and runs again after a successful login and from CheckFilesCallback once a
     * lesson has been unzipped.
     */
    void handleItemClick(int position, final HOLDER_Lessons holder, final LessonModels item) {

        // hideLoading is called only from the CheckFiles callback further down.
        showLoading();



        // C.isTrueReading decides access from the stored user, the constant 1 and the tapped
        // position; false sends the user to pay or to log in.
        boolean isTruePay = C.isTrueReading(C.getUSER(activity), 1, position);
        if (!isTruePay) {
            // A positive stored user id means the user is logged in but has no access, so the pay
            // dialog opens; otherwise the login dialog opens.
            if (C.getUSERId(activity) > 0) {


                new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {
                    @Override
                    public void GetListOfItems(Dialog dialog, List<Integer> Id_list, String PaymentType) {

                        // Passes the ids and payment type chosen in the dialog to ShoppingManager.
                        new ShoppingManager(activity, Id_list, PaymentType);
                        A.C();

                    }
                });
            } else {
                new MyLoginDialog2(activity, new MyLoginDialog2.AfterLogin() {
                    @Override
                    public void AfterChangeLanguage(Dialog dialog, String lng) {

                    }

                    @Override
                    public void VenLogin(Dialog dialog, boolean isSuccess, String msg, DatumUser user) {
                        // After a successful login the tap is replayed with the same arguments, so
                        // the access check runs again for the new user.
                        if (isSuccess) {
                            dialog.dismiss();
                            MDToast.makeText(activity, "با موفقیت وارد شدید", Toast.LENGTH_LONG, MDToast.TYPE_SUCCESS).show();
                            handleItemClick(position, holder, item);
                        }
                        // Also dismisses on failure; on success dismiss runs a second time.
                        dialog.dismiss();
                    }
                });
            }
        } else {

            // CheckFiles reports whether the lesson files exist and, if not, whether a download is
            // needed; when both are false, only the loader is hidden and the listener told.
            new CheckFiles(activity, item, new CheckFiles.CheckFileDir() {
                @Override
                public void WhenCheckisComplete(boolean isExists, boolean isNeedDwonload) {
                    hideLoading();
                    // The listener hears of every tap that reaches the file check, before the
                    // lesson opens or downloads.
                    itemClickListener.WhenOnItemClick(item, position);

                    if (isExists) {
                        openReading(position);
                    } else {
                        if (isNeedDwonload) {
                            if (A.isNetworkAvailable(activity)) {
                                startDownload(position, holder, item);
                            } else {
                                Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }


                }
            });

        }

    }


    /**
     * Public so CheckFilesCallback can restart a download. If a zip from an earlier attempt
     * exists, it is deleted and the method calls itself, so the download branch runs only with no
     * archive on disk.
     */
    public void startDownload(final int position, final HOLDER_Lessons holder, final LessonModels item) {

        if (!A.isFile(activity, C.Base_Path(activity), "/n_Lesson_" + item.getId() + ".zip")) {

            // The saved preference overrides the in-memory flag, so once CheckFilesCallback has
            // stored it, every download uses MyDownloadManager.
            if (A.getBoolean(activity, "alwaysOldDownloader", false)) isOldDownloader = true;

            if (isOldDownloader) {


                // File collapses the doubled separator, so this is the same n_Lesson_<id> folder
                // that unzipLesson extracts into.
                File mainFolder = new File(C.Base_Path(activity) + "//n_Lesson_" + item.getId());

                // Both deletions are tried; an IOException from FileUtils is only logged and the
                // download still starts.
                A.deleteDir(mainFolder);
                try {
                    FileUtils.deleteDirectory(mainFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                if (!mainFolder.exists()) {
                    A.C();
                }

                // A failed download has no handler here, so nothing is unzipped and the row keeps
                // its placeholder.
                new MyDownloadManager(1, activity, "https://lessons.example/assets/lessons/" + "/n_Lesson_" + item.getId() + ".zip", "/n_Lesson_" + item.getId() + ".zip", C.Base_Path(activity), new MyDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean isSuccess) {

                        if (isSuccess) {

                            unzipLesson(position, holder, item);

                        }
                    }
                });


            } else {


                File mainFolder = new File(C.Base_Path(activity) + "//n_Lesson_" + item.getId());

                A.deleteDir(mainFolder);
                try {
                    FileUtils.deleteDirectory(mainFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                if (!mainFolder.exists()) {
                    A.C();
                }

                // FaraDownloader takes the folder before the file name, the reverse of the
                // argument order MyDownloadManager uses.
                FaraDownloader faraDownloader = new FaraDownloader(1, activity, baseUrl + "/n_Lesson_" + item.getId() + ".zip", C.Base_Path(activity), "/n_Lesson_" + item.getId() + ".zip");
                faraDownloader.WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                    @Override
                    public void WhenComplete(Dialog dialogs, Boolean isSuccess, int type) {


                        if (isSuccess) {

                            // The downloader's dialog is dismissed only on success.
                            dialogs.dismiss();

                            unzipLesson(position, holder, item);

                        } else {

                            // a failure of type 0: fall back to the old download manager next time
                            if (type == 0) {

                                // Only the field is set, not the preference, so a new adapter
                                // instance starts with FaraDownloader again.
                                isOldDownloader = true;

                            }
                        }


                    }

                });
            }


        } else {
            // Removes the leftover archive, then runs startDownload again to reach the download
            // branch.
            File file = new File(C.Base_Path(activity), "/n_Lesson_" + item.getId() + ".zip");
            file.delete();
              startDownload(position,holder,item);
        }

    }

    /**
     * Clears the lesson folder, extracts the zip into it, and hands completion to
     * UnzipCompleteHandler.
     */
    private void unzipLesson(final int position, final HOLDER_Lessons holder, final LessonModels item) {

        File file1 = new File(C.Base_Path(activity) + "/n_Lesson_" + item.getId());

        // File.delete removes only an empty directory, so the later calls run only while the
        // folder still exists.
        if (file1.exists()) {
            file1.delete();
        }
        if (file1.exists()) {
            A.deleteDir2(file1);
        }
        if (file1.exists()) {
            A.deleteDir(file1);
        }

        // Extracts n_Lesson_<id>.zip into n_Lesson_<id>; the zip itself stays until
        // CheckFilesCallback deletes it.
        new Unzipper(activity, C.Base_Path(activity) + "/n_Lesson_" + item.getId() + ".zip", C.Base_Path(activity) + "/n_Lesson_" + item.getId(), new UnzipCompleteHandler(this, item, holder, position));
    }

    @Override
    public int getItemCount() {
        if (lessons != null) {
            return lessons.size();
    } else {
            return 0;
        }
    }

    /**
     * Receives each tap that passes the access check and reaches the file check, with the lesson
     * and its position.
     */
    public interface OnItemClickListener {

        void WhenOnItemClick(LessonModels item, int position);

    }

    /**
     * Both loading helpers use the static overlay held by LessonsActivity and do nothing while it
     * is null.
     */
    public void showLoading() {

        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
        }

    }

    public void hideLoading() {
        if (LessonsActivity.rootLoading != null) {

            LessonsActivity.rootLoading.setVisibility(View.GONE);
        }

    }


    /**
     * Fields are package-private so CheckFilesCallback can set imageView, which shows either the
     * lesson picture or a download placeholder.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView lessonImage;
        TextView lessonLabel;
        ImageView imageView;

        public HOLDER_Lessons(View view) {
            super(view);


            this.titleText = view.findViewById(R.id.txtTitle);
            imageView = view.findViewById(R.id.imgView);

            this.lessonImage = view.findViewById(R.id.imgLesson);
            this.lessonLabel = view.findViewById(R.id.txtLesson);

        }
    }

    /**
     * Sends the lesson id, type, title and an empty status; request code 10 marks the result the
     * activity receives back.
     */
    private void openReading(int position) {

        Intent intent = new Intent(activity, ReadingActivity.class);

        intent.putExtra("put_examid", lessons.get(position).getId());

        intent.putExtra("put_type", lessonType);

        intent.putExtra("put_examstitle", lessons.get(position).getTitle());

        intent.putExtra("put_status", "");

        activity.startActivityForResult(intent, 10);

    }
}
