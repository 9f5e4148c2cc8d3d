/*
 * Holds app-wide constants and shared static state, plus small static helpers used across screens.
 * The string constants are keys for preferences and intent extras, server base addresses, and
 * pieces of lesson storage paths. CheckFiles, for one, joins Base_Path, NAMEFILE, a lesson id and
 * DIR_PATH_IMAGE or DIR_PATH_AUDIO into a directory path. The user helpers each open a new
 * Db_Other and read the stored user through getMKUT, so they reflect whatever was last saved
 * rather than the static USER field. expand and collapse drive a view's layout height frame by
 * frame with an Animation whose length scales with that height.
 */
package com.privivan.essentialwords.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.core.app.ActivityCompat;

import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.StatuseLessonsDictationColorModels;
import com.privivan.essentialwords.models.StatuseLessonsSmartColorModels;
import com.privivan.essentialwords.models.newServerModels.DatumUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class C {

    /**
     * SUCCESS and ISSUCCESS hold the same string, so either constant names the same key.
     */
    public static final String SUCCESS = "issuccess";
    public static final String ISSUCCESS = "issuccess";
    public static final String CURRENCY = " تومان ";
    public static final String CURRENCDiscount = " درصد ";
    public static final String PAYPALDSKID = "YOUR_PAYPAL_SDK_ID";
    public static final String IFIRSTTIM = "isFirstTime";
    public static final String BASE_DOWNLOAD_URL = "http://api.example/assets/lessons/";

    public static final String BASE_URL = "http://api.example/";
    public static final String BASEUPLOADIMAGE = "http://api.example//uploads/topics/";
    public static final String BASE_URLDownload = "http://api.example/";

    public static final String BASESHOPURL ="http://api.example//api/v1/payment/";
    public static final String MKURL = "mkurlq55";
    public static final String SEPRATED = "~";
    public static final String ENGLISH = "english";
    public static final String PERSIAN = "persian";

    public static final String IMGURL = "";
    public static final String DIR_PATH_IMAGE = "/IMAGE";
    public static final String DIR_PATH_AUDIO = "/AUDIO";
    public static final String DIR_PATH_VIDEO = "/VIDEO";
    /**
     * NAMEFILE is the per-lesson folder prefix CheckFiles appends to Base_Path. Both parts carry a
     * slash, so the joined path has a doubled separator, e.g. "<files>/" + "/n_Lesson_" + 7 +
     * "/IMAGE". java.io.File collapses it when it normalizes the path.
     */
    public static final String NAMEFILE = "/n_Lesson_";
    public static final String NAMEOLDFILE = "/Lesson_";
    public static final String VIDURL = "http://files.example/Video.zip";
    public static final String MP3URL = "http://files.example/Music.zip";

    /**
     * verNumber is mutable static state shared by every caller, not a constant; it stays 0 until
     * some code assigns it.
     */
    public static int verNumber=0;
    public static final int FRREPOSITION = 3;

    /**
     * PRICE01 to PRICE05, and the TITLE and DESC constants below, are string lookup keys. They are
     * unlike the int price01 to price03 further down, which are the amounts themselves.
     */
    public static final String PRICE01 = "price01";
    public static final String PRICE02 = "price02";
    public static final String PRICE03 = "price03";
    public static final String PRICE04 = "price04";
    public static final String PRICE05 = "price05";

    public static final String TITLE01 = "title01";
    public static final String TITLE02 = "title02";
    public static final String TITLE03 = "title03";
    public static final String TITLE04 = "title04";
    public static final String TITLE05 = "title05";

    public static final String DESC01 = "desc01";
    public static final String DESC02 = "desc02";
    public static final String DESC03 = "desc03";
    public static final String DESC04 = "desc04";
    public static final String DESC05 = "desc05";

    /**
     * These codes are numeric strings, not ints, so comparing them with an int or with == would
     * not match by value; equals against a string is needed.
     */
    public static final String READING_POINTUPDATE = "3";
    public static final String READING_DATEUPDATE = "2";
    public static final String READING_FIRSTONEISREADING = "1";
    public static final String READING_BEFORELEVEL = "5";
    public static final String READING_STEPANDDATEUPDATE = "4";

    public static final String PHONENUMBER = "phoneNumber";
    public static final String SETALWAYSOLDDOWNLOADER = "alwaysOldDownloader";
    public static final String PUT_FILENAME = "fileName";

    public static final String PUT_SUBTITLES = "put_subTitles";
    public static final String PUT_TYPE = "put_type";
    public static final String PUT_PHONENUMBER = "put_phoneNumber";

    public static final String PUT_CODE = "put_code";
    public static final String PUT_ID = "put_id";
    public static final String PUT_STEPPLUSE = "put_stepPluse";
    public static final String PUT_STATUS = "put_status";

    /**
     * Unlike the other PUT_ keys, its value has no "put_" prefix, so senders and readers must both
     * use this constant rather than a hand-typed "put_lessonId".
     */
    public static final String PUT_LESSONID = "lessonId";

    public static final String PUT_POSITION = "put_position";
    public static final String PUT_WORD = "put_word";
    public static final String PUT_TITLE_NAME = "put_title_name";

    public static final String PUT_VIDEONAME = "put_videoname";
    public static final String PUT_VIDEOQUESTION = "put_videoquestion";
    public static final String PUT_VIDEOPATH = "put_videopath";

    public static final String PUT_EXAMTITLE = "put_examstitle";
    public static final String PUT_EXAMTYPE = "put_examtype";
    public static final String PUT_EXAMID = "put_examid";

    public static final String HELP_WRITING = "help_writing";
    public static final String HELP_READING = "help_reading";
    public static final String HELP_SMART = "help_smart";
    public static final String HELP_504 = "help_504";
    public static final String HELP_EXAM = "help_exam";

    public static final String ISFIRSTONE = "isFirstOne";
    public static final String ISLOGIN = "user_isLogin";
    public static final String ISPAY = "user_ispay";

    public static final String SH_MILTIME = "milSecond";
    public static final String SH_SECONDSERIALNUMBER = "second_serial_no";
    public static final String SH_FIRSTSERIALNUMBER = "first_serial_no";
    public static final String SH_HOUR = "hour";
    public static final String SH_MINUTE = "minute";
    public static final String SH_ISSETPATH = "isSetPath";
    public static final String SH_SHOWNOTIFICATION = "showNotification";

    public static final String SH_USERNAME = "username";
    public static final String SH_PASSWORD = "password";
    public static final String SH_REFCODE = "refCode";
    public static final String SH_PHONE = "phone";
    public static final String SH_NAME = "name";
    public static final String SH_EMAIL = "email";
    public static final String SH_BIO = "bio";
    public static final String SH_ISADMIN = "isAdmin";
    public static final String SH_PPIC = "ppic";
    public static final String SH_DATE = "date";
    public static final String SH_LANGUAGE = "language";
    public static final String SH_GENDER = "gender";
    public static final String SH_RATE = "rate";
    public static final String SH_ID = "id";
    public static final String SH_FONTSIZE = "fontSize";
    public static final String SH_ISSHOPPING = "isshopping";
    public static final String SH_SCHOOL = "school";
    public static final String SH_IDS = "ids";
    public static final String SH_SHOWPICTYPE = "sh_showPickType";
    public static final String SH_ISDEFAMERICAN = "isDefAmerican";
    public static final String SH_PLAYSOUND = "playSound";
    public static final String SH_PLAYSOUNDDICTATION = "playSoundDictation";
    public static final String SH_VERIFY_CODE = "verify_code";

    public static final String SH_COIN = "coin";
    public static final String SH_ISMAINMEMORY = "isMainMemory";


    public static final String POSVISIBILITY = "posVisibility";
    public static final String LASTFAVPOSITION = "lastFavPosition";
    /**
     * Pattern letters as in java.text.SimpleDateFormat: yyyy is the year, MM the month (lowercase
     * mm would mean minutes), and dd the day of the month.
     */
    public static final String DATEFORMAT = "yyyy-MM-dd";
    public static final String api_key = "YOUR_API_KEY";

    /**
     * ENCODESYMBOL and ENCODEDIR are not final, so any code can reassign them at run time and
     * every later reader sees the new value.
     */
    public static String ENCODESYMBOL="S_";
    public static String ENCODEDIR="/CODE";


    public static final String FONTLIGHT = "IRANSans(FaNum)_Light.ttf";
    public static final String FONTBOLD = "IRANSans(FaNum)_Bold.ttf";

    public static final String FONTMEDIUM = "Regular.ttf";

    public static String PERMISIIONISSET = "permissionIsSet1";
    /**
     * Like PERMISIIONISSET above, this is non-final static state shared by the whole process; it
     * starts as true.
     */
    public static boolean screenShotIsOn = true;
    /**
     * Shared static references. The helpers below only use local variables of the same name, so
     * these fields hold whatever another class assigned, or null.
     */
    public static DatumUser USER, DatuUser;
    public static final int DEFAULTFONTSIZE = 19;
    /**
     * These lists are created once per process and shared. Anything one screen adds is visible to
     * all, and they keep their contents until some code clears them.
     */
    public static List<Integer> getListOfId = new ArrayList<>();
    public static List<StatuseLessonsSmartColorModels> statuseLessonsSmartColorModels = new ArrayList<>();
    public static List<StatuseLessonsDictationColorModels> statuseLessonsDictationColorModels = new ArrayList<>();
    /**
     * Plain static ints, so they read 0 until assigned.
     */
    public static int isShowImageSmart;
    public static int isShowImageWriting;
    public static final int price01 = 10000;
    public static final int price02 = 3000;
    public static final int price03 = 12000;
    public static final String AMERITISH = "Ameritish";
    public static final String AMERICAN = "American";
    public static final String BRITISHN = "British";
    public static final String MYSHOP = "my_shop";


    /**
     * The result depends only on rn: 0 or 1 give true, and anything else, e.g. 2 or -1, gives
     * false.
     */
    public static boolean CheckUser(DatumUser USER
            , int rn) {
        if (rn == 0) {
            return true;
        } else if (rn == 1) {
            return true;
        }
        return false;
    }

    /**
     * Instance method, so it needs a C object. It looks up the app's own package by its fixed name
     * and returns the integer versionCode.
     */
    public int versionAPP(Activity activity) {
        PackageInfo pInfo = null;
        try {
            pInfo = activity.getPackageManager().getPackageInfo("com.privivan.essentialwords", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionCode;
    }

    /**
     * Root of the app's internal storage with a trailing slash appended. CheckFiles builds each
     * lesson folder path from this root.
     */
    public static String Base_Path(Activity activity) {
        return (activity.getFilesDir().getPath() + "/");
    }

    /**
     * Fixed path under the shared external storage root, ending in the app's Podcasts folder.
     * isUpdateApp reports whether it exists.
     */
    public static String Base_Old_Path(Activity activity) {
        return (Environment.getExternalStorageDirectory() + "/Android/data/com.privivan.essentialwords/files/Podcasts/");
    }

    /**
     * True exactly when the folder at Base_Old_Path exists; deleteOldDirectory acts only in that
     * case.
     */
    public static boolean isUpdateApp(Activity activity) {
        File f = new File(Base_Old_Path(activity));
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes filePath only when the Base_Old_Path folder exists. File.delete removes only files
     * or empty folders, so for a folder with contents the first delete returns false. The path is
     * then passed to A.deleteDir2, or to A.deleteDir below API 23.
     */
    public static void deleteOldDirectory(Activity activity, final String filePath) {
        if (isUpdateApp(activity)) {
            // From API 23, storage access is a runtime permission. Without both grants, the method
            // asks for them with request code 5000 and returns without deleting, so the caller has
            // to run it again once the permission result arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSIONS = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!A.hasPermissions(activity, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, 5000);
                } else {
                    File f = new File(filePath);
                    if (f.exists()) {
                        f.delete();
                    }
                    A.deleteDir2(f);
                }
            } else {
                File f = new File(filePath);
                if (f.exists()) {
                    f.delete();
                }
                A.deleteDir(f);
            }
        }
    }

    /**
     * Levels below 3 are always allowed. From level 3, package4 set to "1" allows every case.
     * Otherwise, cases 1, 2 and 3 need package1, package2 or package3 to be "1", and any other
     * case is refused. Example: level 4, case 2, package2 "1" and package4 "0" give true; the same
     * with case 7 gives false.
     */
    public static boolean isTrueReading(DatumUser USER, int _Reading_case, int _reading_level_student) {
        if (_reading_level_student >= 3) {
            boolean isTrue = false;
            if (USER.getPackage4().equals("1")) {
                isTrue = true;
            } else if (_Reading_case == 1) {
                if (USER.getPackage1().equals("1") || USER.getPackage4().equals("1")) {
                    isTrue = true;
                }
            } else if (_Reading_case == 2) {
                if (USER.getPackage2().equals("1") || USER.getPackage4().equals("1")) {
                    isTrue = true;
                }
            } else if (_Reading_case == 3) {
                if (USER.getPackage3().equals("1") || USER.getPackage4().equals("1")) {
                    isTrue = true;
                }
            } else {
                isTrue = false;
            }

            return isTrue;
        } else {
            return true;
        }
    }

    /**
     * Returns the stored user's id, or 0 when Db_Other has no user.
     */
    public static int UserId(Activity activity) {
        DatumUser USER = new Db_Other(activity).getMKUT();
        if (USER != null) {
            int user = USER.getId();
            return user;
        }
        return 0;

    }

    /**
     * Overload for callers holding only a Context. An Activity argument binds to the more specific
     * overload below, which reads the user the same way.
     */
    public static DatumUser getUSER(Context activity) {
        DatumUser USER = new Db_Other(activity).getMKUT();
        return USER;
    }

    public static DatumUser getUSER(Activity activity) {
        DatumUser USER = new Db_Other(activity).getMKUT();
        return USER;
    }

    /**
     * Logged in means a stored user exists with a positive id; a row with an id of 0 or less
     * counts as logged out.
     */
    public static boolean isLogin(Activity activity) {
        DatumUser USER = new Db_Other(activity).getMKUT();
        if (USER != null && USER.getId() > 0
                ) {
            return true;
        }
        return false;
    }

    /**
     * Builds a comma-separated list of package numbers whose flag is "1", always in order 1 to 4.
     * The empty check decides whether a comma is needed. Example: package2 and package4 set gives
     * "2,4". No package set, or an id of 0 or less, gives the empty string.
     */
    public static String getShp(Activity activity) {
        String getshp = "";
        DatumUser USER = new Db_Other(activity).getMKUT();
        if (USER.getId() > 0
                ) {
            if (USER.getPackage1().equals("1")) {
                getshp = "1";
            }
            if (USER.getPackage2().equals("1")) {
                if (getshp.equals("")) {
                    getshp = "2";
                } else {
                    getshp += ",2";
                }
            }
            if (USER.getPackage3().equals("1")) {
                if (getshp.equals("")) {
                    getshp = "3";
                } else {
                    getshp += ",3";
                }
            }
            if (USER.getPackage4().equals("1")) {
                if (getshp.equals("")) {
                    getshp = "4";
                } else {
                    getshp += ",4";
                }
            }
        }
        return getshp;
    }

    /**
     * Same result as UserId; getMKUT runs once for the null test and again to read the id.
     */
    public static int getUSERId(Activity activity) {
        Db_Other db_other = new Db_Other(activity);
        if (db_other.getMKUT() != null) {
            return db_other.getMKUT().getId();
        } else {
            return 0;
        }
    }

    /**
     * First measures v at exactly its parent's width with unbounded height, to learn the height
     * its content needs. It then starts v at 1 pixel and makes it visible, so the growth is seen
     * from almost nothing.
     */
    public static void expand(final View v, final int topMargin) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Frames scale the measured height linearly, e.g. 0.5 of 240 gives 120. The final
                // frame sets topMargin instead, so the caller's value is the height that remains.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? topMargin
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // The duration is the height in pixels divided by density, i.e. dp, used as milliseconds:
        // 240 px at density 2 lasts 120 ms, and a height of 0 gives zero length.
        v.startAnimation(a);

    }


    /**
     * Shrinks from the current measured height, so v must already have been laid out. An
     * unmeasured view reads 0, and the animation then has zero length.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Height falls linearly, e.g. 200 at 0.25 gives 150. The final frame hides the
                    // view instead of setting 0, and the layout height keeps its last value, which
                    // expand overwrites with 1 before growing again.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Same timing rule as expand: 300 px at density 3 gives 100 ms.
        v.startAnimation(a);
    }

    // Same as collapse(View); the second argument is not used
    public static void collapse(final View v, int unused) {
        // Frame and timing logic are identical to collapse(View), so a change to one has to be
        // copied to the other to keep them alike.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void setFakeUserCallBack(Context context, String url) {


    }

}
