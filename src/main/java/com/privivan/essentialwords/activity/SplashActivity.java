/*
 * Runs the startup screen: it shows the installed version, seeds a default dictionary category
 * when none exists, moves a legacy podcast folder, then follows a chain of callbacks before
 * opening the next screen. The chain goes from copyOldFiles, through deleteOldFiles or the copy
 * callback, into continueStartup. From there it runs checkOldDatabase, an optional purchase sync
 * for a signed-in user, and the server update check. Branches end in gotomain2, in finish(), or in
 * handing off to a store page or a download. versionCode is read in onCreate before copyOldFiles
 * starts the chain, and userId and forceUpdate are written by earlier steps and read by later
 * callbacks. Permission and settings results re-enter the chain through continueStartup.
 */
package com.privivan.essentialwords.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.RetrofitWebService2Adapter;
import com.privivan.essentialwords.database.DatabaseHandler;
import com.privivan.essentialwords.database.Db_Dic2;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.dialog.DialogSimpleText;
import com.privivan.essentialwords.dialog.MyDialogSelectLanguage;
import com.privivan.essentialwords.models.DicCategoryModels;
import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.models.newServerModels.UserCallBack;
import com.privivan.essentialwords.models.updateModels.Topic;
import com.privivan.essentialwords.models.updateModels.UpdateModel;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.BackgroundService;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.FaraDownloader;
import com.privivan.essentialwords.utils.MyAppPrefsManager;
import com.privivan.essentialwords.utils.MyCopyFileManager2;
import com.privivan.essentialwords.utils.MyDownloadManager;
import com.privivan.essentialwords.utils.SetNotification;
import com.privivan.essentialwords.utils.UpdateNotificationDialog;

import ir.alirezabdn.wp7progress.WP7ProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {


    /**
     * Base storage path from C.Base_Path, shared statically and mirrored in myPath; set in
     * onCreate.
     */
    public static String path;
    /**
     * Replaced with an empty list on every initViews call; nothing here fills it.
     */
    public static List<String> myPriceList;
    Activity activity;
    public String myPath;
    Db_Dic2 dicDb;
    Db_Other otherDb;
    /**
     * Installed version code; stays -1 until onCreate reads the package info, and the update check
     * compares the server version against it.
     */
    int versionCode = -1;
    /**
     * True here, so checkOldDatabase and the old-database dialog go on to the server steps instead
     * of straight to gotomain2.
     */
    public boolean checkNewVersion = true;
    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    int permissionRequestCode = 14;
    /**
     * Starts false and is set true only inside FaraDownloader's own callback, so the first
     * downloadFile call skips the FaraDownloader branch.
     */
    boolean faraDownloadDone = false;
    /**
     * Set when the update server marks the update as mandatory; a refused permission then closes
     * the splash instead of continuing.
     */
    boolean forceUpdate = false;
    TextView versionLabel;


    /**
     * Filled by continueStartup from C.UserId; a value above zero triggers the purchase sync
     * before the update check.
     */
    int userId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        A.A();


        // Must run first: it assigns activity and the databases that the following steps use.
        initViews();


        //background service
        stopBackgroundService();
        // Uses activity, so it has to follow initViews.
        new SetNotification(activity);

        // Both the static path and the instance copy get the same base directory;
        // ensureMyPathExists creates it later in the chain.
        myPath = path = C.Base_Path(activity);

        PackageInfo pInfo = null;
        try {
            // Looks up the app's own package by a fixed name to read versionName and versionCode.
            pInfo = activity.getPackageManager().getPackageInfo(
                    "com.privivan.essentialwords", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        // C.verNumber receives the same code for use elsewhere.
        versionCode = C.verNumber = pInfo.versionCode;

        versionLabel.setText("Version " + version);


        /** INSERT CATEGORY IN Database IF DON'T EXIT */
        if (dicDb.getAllCategory().size() < 1) {
            DicCategoryModels obj = new DicCategoryModels();
            obj.setFav("0");
            obj.setTitle("دسته بندی 1");
            obj.setA("0");
            obj.setB("0");
            obj.setC("0");
            obj.setD("0");


            dicDb.addToCategory(obj);
        }


        A.C();


        // Starts the asynchronous startup chain; onCreate returns before it finishes.
        copyOldFiles();


    }


    /**
     * Binds the shared fields and starts the progress animation.
     */
    private void initViews() {
        myPriceList = new ArrayList<>();
        activity = SplashActivity.this;
        dicDb = new Db_Dic2(activity);
        otherDb = new Db_Other(activity);

        versionLabel = findViewById(R.id.versionName);
        WP7ProgressBar wp7ProgressBar = findViewById(R.id.wp7progressBar);
        wp7ProgressBar.showProgressBar();
    }


    /**
     * On Android 6.0 and later, downloads only if storage and internet permissions are already
     * granted. Otherwise it asks for them, and the answer arrives in onRequestPermissionsResult.
     * Earlier versions download at once.
     */
    private void requestStoragePermission(String link) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permisions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!hasPermissions(activity, permisions))
                ActivityCompat.requestPermissions(activity, permisions, permissionRequestCode);
            else {
                downloadFile(link);
            }
        } else {
            downloadFile(link);
        }
    }

    private void stopBackgroundService() {
        Intent alarmIntent = new Intent(activity, BackgroundService.class);
        stopService(alarmIntent);
    }

    /**
     * Branches on the legacy quizzdb file. If it is present, UpdateOldDatabase runs and resumes
     * the same chain after the user confirms. If it is absent, the chain goes to the purchase sync
     * for a signed-in user, or straight to the update check.
     */
    private void checkOldDatabase() {
        // Repeated slashes collapse when File normalizes the path, giving
        // /data/data/<package>/databases/quizzdb.
        String str = String.format("//data//data//%s//databases//", getPackageName());
        String DB_PATH = str + "quizzdb";

        if (new File(DB_PATH).exists()) {
            new UpdateOldDatabase().execute();
        } else {
            if (checkNewVersion){
                if (userId>0){
                    updateUserShopping(userId);
                }else
                    checkForUpdate();
            } else
                gotomain2();
        }
    }

    /**
     * Returns true when either argument is null or every listed permission is granted; the first
     * missing one returns false.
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
     * Checks that a directory exists and directly holds each named entry, matching by file name
     * only; subfolders are not searched. A missing directory is reported through A.T and returns
     * false, and an empty listFile returns true.
     */
    public boolean checkIsFile(String filePath, List<String> listFile) {
        List<String> listFileInDir = new ArrayList<>();
        File file = new File(filePath);
        if (!file.exists()) {
            A.T(filePath + " Is Not Ready");
            return false;
        }
        File[] listfile;
        listfile = file.listFiles();

        for (int i = 0; i < listfile.length; i++)
            listFileInDir.add(listfile[i].getName());

        for (int i = 0; i < listFile.size(); i++) {
            if (!listFileInDir.contains(listFile.get(i))) {
                A.L("File not found : ", filePath + "/" + listFile.get(i));
                return false;
            }
        }
        return true;
    }


    /**
     * Moves the legacy podcast folder into the app's private storage. Example: if getFilesDir() is
     * /data/user/0/com.privivan.essentialwords/files, the copy targets parent
     * /data/user/0/com.privivan.essentialwords/ with folder name files. Both branches reach
     * continueStartup, through deleteOldFiles or the copy callback.
     */
    public void copyOldFiles() {
        String podcastDestination = activity.getFilesDir().getPath();
        String destinationName = activity.getFilesDir().getName();
        File oldPath = new File("/data/data/com.privivan.essentialwords/Podcasts/");
        if (oldPath.exists()) {
            MyCopyFileManager2 copyTask = new MyCopyFileManager2(activity, "/data/data/com.privivan.essentialwords/Podcasts/",
                    podcastDestination.replace("/" + destinationName, "") + "/",
                    destinationName, new MyCopyFileManager2.AfterCopy() {
                @Override
                public void copyComplete(boolean is_complete) {
                    // A failed copy keeps the old files, to be copied again at the next start.
                    if (is_complete) deleteOldFiles("/data/data/com.privivan.essentialwords/Podcasts/");
                    else continueStartup();
                }
            });

        } else deleteOldFiles("/data/data/com.privivan.essentialwords/Podcasts/");
    }

    /**
     * Returns the Settings.Secure.ANDROID_ID string, which the purchase sync sends.
     */
    public String getUniqueIMEIId() {
        return Settings.Secure.getString(
                activity.getContentResolver(), Settings.Secure.ANDROID_ID);


    }

    /**
     * Final step of the startup chain. On first run (isFirstTime read with a true default), it
     * asks for the UI language, stores "persian" or "english" under "language", and opens
     * IntroScreen. Otherwise it opens Main2Activity. The splash finishes once the next screen is
     * started.
     */
    public void gotomain2() {
        boolean isFirstTime = A.getBooleanTrue(activity, "isFirstTime");

        if (isFirstTime) {

            MyDialogSelectLanguage myDialogSelectLanguage = new MyDialogSelectLanguage(activity,
                    "زبان رابط کاربری", "زبان رابط کاربری اپلیکیشن را انتخاب کنید\n Select UI language", "فارسی", "English",
                    new MyDialogSelectLanguage.setYesDialog() {
                        @Override
                        public void setOkDialog(Dialog dialog, boolean answer) {
                            if (answer)
                                A.setString(activity, "language", "persian");
                            else A.setString(activity, "language", "english");

                            dialog.dismiss();
                            startActivity(new Intent(activity, IntroScreen.class));
                            finish();
                        }

                    });

        } else {
            startActivity(new Intent(this, Main2Activity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 220 is the code used by openAppInfo, so returning from the app settings screen restarts
        // the chain.
        if (requestCode == 220) {
            continueStartup();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check if we were successful in obtaining the request.


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission's result is checked. A grant reruns the startup chain from
        // continueStartup. A refusal during a forced update closes the splash; otherwise the app
        // proceeds to the next screen.
        if (requestCode == permissionRequestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            continueStartup();
        } else {
            if (forceUpdate) {
                finish();
            } else {
                gotomain2();
            }
        }
    }

    /**
     * Opens this app's system details page. Before Android 2.3 it uses the legacy settings
     * component and extra key. The result returns to onActivityResult with code 220.
     */
    public void openAppInfo(Activity ctx) {

        Intent i = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", ctx.getPackageName(), null));
        } else {
            final String appPkgName = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? "pkg"
                    : "com.android.settings.ApplicationPkgName");

            // Older versions of android (ie pre gingerbread) use a different Action & data
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            i.putExtra(appPkgName, ctx.getPackageName());

        }

        startActivityForResult(i, 220);

    }


    /**
     * Runs when the legacy quizzdb file exists: the background step reads its exams and quizzes,
     * then a dialog lets the user continue.
     */
    public class UpdateOldDatabase extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            DatabaseHandler db = new DatabaseHandler(activity);
            List<LessonModels> lesson = db.getAllExams();
            List<QuizzesModels> quizzes = db.getAllQuizz();

            for (int i = 0; i < lesson.size(); i++) {
            }

            for (int i = 0; i < quizzes.size(); i++) {
            }

            return "Ok";

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            new
                    DialogSimpleText(activity, " "
                    , "بدلیل اضافه شدن لهجه انگلیسی به محتوای دروس، فایل دروس مجددا دانلود میشود."
                    , "تایید", "", false, new DialogSimpleText.AfterClick() {
                @Override
                public void VenClick(Dialog dialog, boolean click) {
                    // Only a confirming click deletes quizzdb and continues, so the next start
                    // takes the no-old-database branch.
                    if (click) {

                        String DB_PATH = String.format("//data//data//%s//databases//", getPackageName());
                        DB_PATH = DB_PATH + "quizzdb";
                        File fileDB = new File(DB_PATH);
                        if (fileDB.exists()) {
                            fileDB.delete();
                        }
                        if (checkNewVersion){
                            if (userId>0){
                                updateUserShopping(userId);
                            }else
                                checkForUpdate();
                        }else
                            gotomain2();
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Does no background work; on completion it applies the same first-run language choice and
     * screen switch as gotomain2.
     */
    public class getDownloadInfo extends AsyncTask<Void, Void, Void> {
        /**
         * Shadows the outer activity field with the one passed to the constructor.
         */
        private Activity activity;

        public getDownloadInfo(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyAppPrefsManager myAppPrefsManager = new MyAppPrefsManager(activity);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            boolean isFirstTime = A.getBooleanTrue(activity, "isFirstTime");

            if (isFirstTime) {

                MyDialogSelectLanguage myDialogSelectLanguage = new MyDialogSelectLanguage(activity,
                        "زبان رابط کاربری", "زبان رابط کاربری خود را انتخاب کنید\n Select your language", "فارسی", "English",
                        new MyDialogSelectLanguage.setYesDialog() {
                            @Override
                            public void setOkDialog(Dialog dialog, boolean answer) {
                                if (answer)
                                    A.setString(activity, "language", "persian");
                                else A.setString(activity, "language", "english");

                                dialog.dismiss();
                                startActivity(new Intent(activity, IntroScreen.class));
                                finish();
                            }

                        });

            } else {
                Intent intent = new Intent(SplashActivity.this, Main2Activity.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }


    /**
     * Asks the update service for the latest release; a failed call or an empty body goes to
     * gotomain2.
     */
    private void checkForUpdate() {
        Call<UpdateModel> update = RetrofitWebService2Adapter.createAPI().updateAlarm();
        update.enqueue(new Callback<UpdateModel>() {
            @Override
            public void onFailure(Call<UpdateModel> call, Throwable t) {
                gotomain2();
            }

            @Override
            public void onResponse(Call<UpdateModel> call, Response<UpdateModel> response) {
                if (response.body() != null) {
                    // The version comes from field index 2 of the first topic. Example: server
                    // "57" with installed 55 shows the dialog; "55" goes to gotomain2.
                    String version = response.body().getTopics().get(0).getFields().get(2).getValue();
                    int updateVersion = Integer.valueOf(version);

                    // Offered only when the server's version is newer than the installed one.
                    if (updateVersion > versionCode)
                        showUpdateDialog(response.body().getTopics().get(0));
                    else gotomain2();
                } else gotomain2();

            }
        });
    }

    /**
     * Links containing a known store name are opened by the system viewer. Any other link is
     * treated as a direct file download and needs storage permission first.
     */
    private void openUpdateLink(String downloadLink) {
        if (downloadLink.contains("google") || downloadLink.contains("cafebazaar")
                || downloadLink.contains("myket")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(downloadLink));
            startActivity(intent);
        } else requestStoragePermission(downloadLink);
    }

    /**
     * Queues the download through MyDownloadManager into the download cache directory and, on
     * success, opens the system downloads list. The FaraDownloader step runs only when
     * faraDownloadDone is already true.
     */
    private void downloadFile(String link) {
        if (faraDownloadDone) {
            FaraDownloader faraDownloader = new FaraDownloader(0, activity, link,
                    Environment.getDownloadCacheDirectory().toString(), "");
            faraDownloader.WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                @Override
                public void WhenComplete(Dialog dialog, Boolean isComplet, int position) {
                    if (isComplet) {
                        if (position == 0) {
                            dialog.dismiss();
                        }
                    } else {
                        if (position == 0) {
                            faraDownloadDone = true;
                        }
                    }
                }
            });

        }
        MyDownloadManager myDownloadManager = new MyDownloadManager(0, activity, link, "",
                Environment.getDownloadCacheDirectory().toString(), new MyDownloadManager.AfterDownload() {
            @Override
            public void DownloadComplete(boolean isDownload) {
                if (isDownload)
                    startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
            }
        });


    }

    /**
     * Common re-entry point of the startup chain: reloads the user id, makes sure the base folder
     * exists, and checks for the legacy database.
     */
    private void continueStartup() {
        userId = C.UserId(activity);
        ensureMyPathExists();
        checkOldDatabase();
    }

    /**
     * Left empty so Back is ignored while startup runs.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Tries A.deleteDir, then A.deleteDir2, then a plain File.delete, each only while the folder
     * still exists. File.delete removes a folder only once it is empty. Startup continues whatever
     * the outcome.
     */
    private void deleteOldFiles(String oldPath) {
        File file = new File(oldPath);
        if (file.exists()) {
            A.deleteDir(file);
        }
        if (file.exists()) {
            A.deleteDir2(file);
        }
        if (file.exists()) {
            file.delete();
        }
        continueStartup();
    }

    /**
     * mkdirs also creates missing parent folders; its result is not checked.
     */
    private void ensureMyPathExists() {
        File file = new File(myPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Reads the update entry by position: field 0 is the link, 1 the force flag, 3 the message
     * text. With force "1", declining closes the splash and forceUpdate is set. Otherwise
     * declining continues to gotomain2. Confirming opens the link in both cases.
     */
    private void showUpdateDialog(Topic updata) {
        String link = updata.getFields().get(0).getValue();
        final String force = updata.getFields().get(1).getValue();
        String text = updata.getFields().get(3).getValue();
        String details = updata.getDetails();

        if (force.equals("1")) forceUpdate = true;
        UpdateNotificationDialog updateNotificationDialog = new UpdateNotificationDialog(activity, text, details, Integer.valueOf(force), new UpdateNotificationDialog.AfterClick() {
            @Override
            public void VenClick(Dialog dialog, boolean confirm) {
                if (force.equals("1")) {
                    if (!confirm) {
                        dialog.dismiss();
                        finish();
                    } else {
                        openUpdateLink(link);
                    }
                } else if (!confirm) {
                    dialog.dismiss();
                    gotomain2();

                } else {
                    openUpdateLink(link);
                }
            }
        });
    }

    /**
     * Sends the user id, installed version code and device id to the server. checkForUpdate
     * follows whatever the outcome. Only a non-empty data list has its first item stored through
     * otherDb.addToMKUT.
     */
    private void updateUserShopping(int userId) {
        Call<UserCallBack> call = RetrofitWebService2Adapter.createAPI().updateShopping(userId, versionCode, getUniqueIMEIId());
        call.enqueue(new Callback<UserCallBack>() {
            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                checkForUpdate();
            }

            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                if (response.body() == null || response.body().getData() == null || response.body().getData().size() <= 0) {
                    checkForUpdate();
                } else {
                    otherDb.addToMKUT(response.body().getData().get(0));
                    checkForUpdate();
                }

            }
        });
    }

}
