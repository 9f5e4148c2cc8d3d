/*
 * Sets up process-wide state when the app starts and holds a collection of static helpers used
 * across the app. At start-up it stores the application context, the database directory path and
 * three price values in static fields, then registers the notification channel. The helpers cover
 * default SharedPreferences access, input checks, file and directory handling, network checks,
 * dialogs and toasts, logging tagged with the caller's location, list and Base64 encoding, word
 * highlighting, delayed callbacks and a press-back-twice-to-exit flow. Several helpers share
 * static state. myContext and the prices are set only once onCreate has run. isShowToast and
 * isShowLog gate toasts and logs, and doubleBackToExitPressedOnce links successive doFinish calls.
 */
package com.privivan.essentialwords.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.privivan.essentialwords.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class A extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The database directory sits under the app's private files directory, and the trailing
        // slash lets callers append a file name directly.
        DB_PATH = new ContextWrapper(getApplicationContext()).getFilesDir().getAbsolutePath() + "/databases/";
        // This must be assigned before the price reads below, because they pass it to getString.
        myContext = getApplicationContext();
        // A stored price string replaces the field initialiser, and the given default string is
        // used when the key is absent. A stored value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException, which crashes start-up.
        sh_price504 = Integer.valueOf(getString(myContext, "price01", "100" ));
        sh_priceSmart = Integer.valueOf(getString(myContext, "price02", "700"));
        sh_price504_Smart = Integer.valueOf(getString(myContext, "price03", "100"));


        File dir = new File(DB_PATH);
        // mkdirs also creates any missing parent directories, and its result is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Notification channels exist only from API 26 (O). BackgroundService registers a channel
        // with the same id, and creating an already registered channel id does not add a second
        // one.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(CHANELID,CHANELNAME, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = getSystemService(NotificationManager.class);

            manager.createNotificationChannel(notificationChannel);

        }
    }

    /**
     * ============================================================
     * Variables
     * ============================================================
     */
    public static String KEY = "ff-";
    /**
     * KEY02 prefixes the tags of the component-name logs A(), AD(), F() and D(). KEY above
     * prefixes the click, toast and L() logs.
     */
    public static String KEY02 = "fa-";
    public static int sh_writing = 12000;

    /**
     * These are initial price values only, because onCreate replaces this one and the two below
     * with values read from preferences.
     */
    public static int sh_price504 = 10000;
    public static int sh_priceSmart = 3000;

    public static int sh_price504_Smart = 12000;
    /**
     * This stays null until onCreate sets it.
     */
    public static String DB_PATH;
    public static boolean screenShotIsOn = false;
    /**
     * When this is false, toast() shows nothing.
     */
    public static boolean isShowToast = true;
    /**
     * This gates every logging helper below, but the stack trace is still captured while it is
     * false.
     */
    public static boolean isShowLog = true;
    /**
     * This is shared between doFinish calls and is true only during the 2-second window after a
     * first back press.
     */
    public static boolean doubleBackToExitPressedOnce = false;

    public static final String CHANELID= "serviceChanel";
    public static final String CHANELNAME = "Service Chanel";


    /**
     * This holds the application context saved in onCreate, so getContext() returns null if it is
     * read before then.
     */
    public static Context myContext;

    public static Context getContext() {
        return myContext;
    }

    /**
     * ============================================================
     * Variable
     * ============================================================
     */
    public static void setInt(Context context, String key, int value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as 0. The Activity overloads below read the same default preferences
     * file.
     */
    public static int getInt(Context context, String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, 0);
    }
    public static int getInt(Activity activity, String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getInt(key, 0);
    }
    public static int getInt(Activity activity, String key, int defaultValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getInt(key, defaultValue);
    }

    //
    public static void setString(Context context, String key, String value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);


        // A null value is stored as an empty string rather than removing the key, so a later
        // getString(context, key, "x") returns "" instead of "x".
        if (value == null) {
            prefs.edit().putString(key, "").apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }


    }

    public static String getString(Context context, String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is read twice, and any null read is replaced by "", so this overload
        // never returns null.
        if (prefs.getString(key, "") == null) {
            return "";
        } else {
            return prefs.getString(key, "");
        }

    }
    public static String getString(Context context, String key, String defaultValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // If defaultValue is itself null, this overload can still return null.
        if (prefs.getString(key, defaultValue) == null) {
            return defaultValue;
        } else {
            return prefs.getString(key, defaultValue);
        }

    }

    //
    public static void setLong(Context context, String key, long value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static long getLong(Activity activity, String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getLong(key, 0);
    }

    //
    public static void setBoolean(Context context, String key, boolean value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defaultValue);
    }


    /**
     * Unlike getBoolean, a missing key reads as true here.
     */
    public static boolean getBooleanTrue(Context context, String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, true);
    }

    /**
     * ============================================================
     * Check permission
     * ============================================================
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context, a null array or an empty list all yield true. Otherwise the loop returns
        // false at the first permission that is not granted.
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
     * ============================================================
     * Checks whether a string contains an Email.
     * ============================================================
     */
    public static boolean isValidEmail(String target) {
        // Null or empty text is rejected before matching, and the whole string must match the
        // platform email pattern.
        return (!TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    /**
     * ============================================================
     * Checks phone number.
     * ============================================================
     */
    public static boolean isValidPhoneNo(String p) {
        // The number must match the platform phone pattern and also have at least 11 characters,
        // so "1234567890" (10 characters) fails on length.
        return !TextUtils.isEmpty(p) && android.util.Patterns.PHONE.matcher(p).matches() && p.length() >= 11;
    }

    /**
     * ============================================================
     * Checks name.
     * ============================================================
     */
    public static boolean isValidName(String n) {
        // n must not be null. "abc" passes and "ab" fails.
        return n.length() >= 3;
    }


    /**
     * ============================================================
     * Animations
     * ============================================================
     */

    public static void anim_item(final View viewToAnimate) {
        // With only an end value, the animator starts from the view's current scaleX, so zeroing
        // it first makes the view grow horizontally from nothing to full width in 50 ms.
        viewToAnimate.setScaleX(0f);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(viewToAnimate,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f));
        animation.setDuration(50).start();
    }


    /**
     * ============================================================
     * Checks that a downloaded file has at least 300 bytes
     * ============================================================
     */
    public static boolean isDownloadFromPath(String dir, String fileName) {
        File file = new File(dir, fileName);
        // A missing file has length 0, so it also returns false, as does any file under 300 bytes.
        if (file.length() < 300) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Besides reporting whether dir/fileName exists, this creates the C.Base_Path(act) directory
     * and dir itself when they are missing, so each call can change the file system.
     */
    public static boolean isFile(final Activity act, String dir, String fileName) {
        File dirFile = new File(dir);
        File absPath = new File(C.Base_Path(act));
        if (!absPath.exists()) {
            absPath.mkdirs();
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File newFile = new File(dir + "/" + fileName);
        return newFile.exists() ? true : false;
    }


    /**
     * ============================================================
     * changeToolbarColor
     * ============================================================
     */
    public static void changeToolbarColor(Activity activity, Toolbar toolbar, int color) {
        // color is a color resource id resolved through the activity. The toolbar must already
        // have a navigation icon. MULTIPLY tints the icon by multiplying its pixels with that
        // color.
        toolbar.getNavigationIcon().setColorFilter(activity.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * ============================================================
     * delete files in dir.
     * ============================================================
     */
    public static void deleteDir(File dir) {
        // Only direct children are deleted and dir itself is kept. File.delete fails on non-empty
        // subdirectories, so nested content survives. A path that is not a directory is left
        // untouched, and deleteDir2 removes a whole tree.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * ============================================================
     * check iternet
     * ============================================================
     */
    public static boolean isNetworkAvailable(Activity act) {
        // This returns true whenever there is an active network, without checking whether it is
        // connected. isNetworkAvailable2 below gives the same result.
        ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetwork != null) {
            isAvailable = true;
        }
        return isAvailable;
    }

    public static boolean isNetworkAvailable2(Activity act) {
        ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo anInfo = manager.getActiveNetworkInfo();

        if (anInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * ============================================================
     * delete file.
     * ============================================================
     */
    public static void deleteFile(Context con, String file) {
        // dir.list() returns null when the path is not a readable directory. The exception that
        // follows is caught and printed, so nothing is deleted. As with deleteDir, subdirectories
        // are removed only if they are empty.
        try {
            File dir = new File(file);
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(Context con, File dir) {
        // This does the same as the String overload, starting from a File instead of a path.
        try {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ============================================================
     * delete cache.
     * ============================================================
     */
    public static void deleteCache02(Context con) {
        try {

            // The cache directory path is fixed in code, and its direct files are removed with the
            // same catch-all handling as deleteFile.
            File dir = new File("/data/data/com.privivan.essentialwords/cache");
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteCache(Context con) {
    }

    /**
     * Deletion is depth-first, because File.delete removes only empty directories, so children go
     * before their parent and f itself goes last. A plain file is simply deleted.
     */
    public static void deleteDir2(File f) {
        if (f.isDirectory()) {
            for (File c : f.listFiles())
                deleteDir2(c);
        }

        f.delete();
    }

    public static void hideSoftKeyboard(Activity act) {
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as it is.
        if (act.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
        }
    }

    //
    public static void setDialogOK(Dialog dialog) {
        // Alpha 0 makes the window background fully transparent, and the window is then stretched
        // to the full screen in both directions.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.argb(0, 200, 200, 200)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    //1
    public static void toast(Context c, String o) {
        // This shows a short toast, and only while isShowToast is true.
        if (isShowToast)
            Toast.makeText(c, o, Toast.LENGTH_SHORT).show();
    }


    /**
     * This returns {file name, "method[line]"} for frame sh, for example {"MainActivity.java",
     * "onCreate[42]"}, or null when the array is null, shorter than sh or the frame is null. Every
     * caller below indexes the result directly.
     */
    public static String[] trace(StackTraceElement[] cs, int sh) {

        if (cs == null || cs.length < sh || cs[sh] == null) {
            return null;
        }

        String[] val = {cs[sh].getFileName(), cs[sh].getMethodName() + "[" + cs[sh].getLineNumber() + "]"};
        return val;
    }

    public static void C() {
        // On Android the first frames are the stack-capture calls and this method itself, so frame
        // 3 is the code that called C(). Calling C() through another helper would shift that
        // frame.
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String[] st = A.trace(ste, 3);
        // For the trace above, this builds "( MainActivity > onCreate[42])".
        String s = "( " + st[0].replace(".java", " > ") + st[1] + ")";
        if (isShowLog)
            Log.i(KEY + "CLICK", " =====>> " + s);
    }

    public static void A() {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // Only the file name is kept, giving for example "(MainActivity)" once ".java" is stripped
        // below.
        String s = A.trace(ste, 3)[0];
        s = "(" + s + ")";
        if (isShowLog)
            Log.i(KEY02 + "A", " >> Activity ==> " + s.replace(".java", ""));
    }

    /**
     * This works like A(), with an Adapter label.
     */
    public static void AD() {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String s = A.trace(ste, 3)[0];
        s = "(" + s + ")";
        if (isShowLog)
            Log.i(KEY02 + "A", " >> Adapter ==> " + s.replace(".java", ""));
    }

    public static void F() {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String s = A.trace(ste, 3)[0];
        s = "(" + s + ")";
        if (isShowLog)
            Log.i(KEY02 + "F", " >> Fragment ==> " + s.replace(".java", ""));
    }



    /**
     * This logs under the same KEY02 + "F" tag as F(), with a Dialog label.
     */
    public static void D() {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String s = A.trace(ste, 3)[0];
        s = "(" + s + ")";
        if (isShowLog)
            Log.i(KEY02 + "F", " >> Dialog ==> " + s.replace(".java", ""));
    }




    /**
     * This only logs the toast text with its caller location and never shows a Toast itself.
     */
    public static void T(String msg) {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String[] st = A.trace(ste, 3);
        String s = " ~~~~~~ ( " + st[0].replace(".java", " > ") + st[1] + ")";
        if (isShowLog)
            Log.i(KEY, " >> Toast =====>> " + msg + s);

    }

    /**
     * The int message is concatenated as its decimal value.
     */
    public static void T(int msg) {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String[] st = A.trace(ste, 3);
        String s = " ~~~~~~ ( " + st[0].replace(".java", " > ") + st[1] + ")";
        if (isShowLog)
            Log.i(KEY, " >> Toast =====>> " + msg + s);
    }


    /**
     * The tag is appended to KEY, so L("net", "ok") logs " ========> ok ~~~~~~ ( MainActivity >
     * onCreate[42])" under the tag "ff-net".
     */
    public static void L(String tag, String msg) {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String[] st = A.trace(ste, 3);
        String s = " ~~~~~~ ( " + st[0].replace(".java", " > ") + st[1] + ")";
        if (isShowLog)
            Log.i(KEY + tag, " ========> " + msg + s);
    }

    public static void L(String tag, int msg) {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String[] st = A.trace(ste, 3);
        String s = " ~~~~~~ ( " + st[0].replace(".java", " > ") + st[1] + ")";
        if (isShowLog)
            Log.i(KEY + tag, " ========> " + msg + s);
    }

    /**
     * The boolean is concatenated as "true" or "false".
     */
    public static void L(String tag, boolean msg) {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String[] st = A.trace(ste, 3);
        String s = " ~~~~~~ ( " + st[0].replace(".java", " > ") + st[1] + ")";
        if (isShowLog)
            Log.i(KEY + tag, " ========> " + msg + s);
    }


    /**
     * ============================================================
     * get count of file in existing file path.
     * ============================================================
     */
    public static int countOfFiles(String filePath) {
        // filePath must be an existing directory, because listFiles returns null otherwise and
        // reading its length then throws NullPointerException. Subdirectories count as entries.
        File f = new File(filePath);
        File[] files = f.listFiles();
        return files.length;

    }

    /**
     * This has the same directory precondition as countOfFiles. The names come in whatever order
     * listFiles returns them, which is not guaranteed to be sorted.
     */
    public static List<String> listsFiles(String filePath) {
        File f = new File(filePath);
        File[] files = f.listFiles();
        List<String> list = new ArrayList<>();
        for (File inFile : files) {
            list.add(inFile.getName());
        }

        return list;

    }

    //get format
    public static String getformat(String fileName) {
        // This returns the extension including the dot, so "song.mp3" gives ".mp3". A dot in a
        // directory part counts too, so "a.b/c" gives ".b/c". A name with no dot makes lastIndexOf
        // return -1, and substring then throws.
        return fileName.substring(fileName.lastIndexOf("."));

    }

    //get name
    public static String getname(String fileName) {
        // The text after the last slash is kept and three URL escapes are undone, with spaces
        // turned into underscores, so "x/My%20File%281%29.mp3" becomes "My_File(1).mp3".
        String[] srt = fileName.split("/");
        String tempPath = srt[srt.length - 1];
        tempPath = tempPath.replace("%28", "(");
        tempPath = tempPath.replace("%29", ")");
        tempPath = tempPath.replace("%20", "_");
        return tempPath;
    }

    /**
     * ============================================================
     * toBase64
     * ============================================================
     */

    // Array to string
    public static String serialiseListString(ArrayList<String> list) {
        // This produces a JSON array string such as ["a","b"], which deSerialiseListString reads
        // back.
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    // to Array
    public static ArrayList<String> deSerialiseListString(String listString) {
        // A null input gives an empty list. A JSON error is caught and printed, which leaves
        // whatever entries were added before it, or none if the text is not an array.
        ArrayList<String> list = new ArrayList<>();
        if (listString != null) {
            try {
                JSONArray jsonArray = new JSONArray(listString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static String enCodeBase64(String input) throws UnsupportedEncodingException {
        byte[] data = input.getBytes("UTF-8");
        // Base64.DEFAULT wraps long output and ends it with a newline, so "hi" encodes to
        // "aGk=\n".
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        return base64;
    }

    public static String deCodeBase64(String cryptedStr) throws UnsupportedEncodingException {
        // The decoded bytes are read as UTF-8, which reverses enCodeBase64.
        byte[] data = Base64.decode(cryptedStr, Base64.DEFAULT);
        String text = new String(data, "UTF-8");
        return text;
    }


    public void settextColorcorrect(TextView txt, String text, String searchTxt) {
        String[] srt = text.split(" ");

        int ss = 0;
        for (int i = 0; i < srt.length; i++) {

            if (srt[i].contains(searchTxt)) {
                ss = i;
                break;
            }

        }

        // This keeps ss within the word array before it is used as an index.
        ss = Math.max(0, ss);
        ss = Math.min(srt.length - 1, ss);

        String yekom = "";
        for (int i = 0; i < ss; i++) {
            yekom += srt[i] + " ";

        }
        String doyom = srt[ss] + " ";
        String ssyom = "";
        for (int i = ss + 1; i < srt.length; i++) {
            ssyom += srt[i] + " ";

        }

        // getColor returns the packed ARGB int, which is written into the font tag as a decimal
        // number.
        yekom += "<font color='" + getResources().getColor(R.color.reviewDayLeftColor) + "'>" + doyom + "</font>" + " " + ssyom;
        txt.setText(Html.fromHtml(yekom), TextView.BufferType.SPANNABLE);
    }

    /**
     * This applies the same split and highlight as settextColorcorrect, without the index clamp.
     */
    public void changeTextColorInSentence(TextView txt, String text, String searchTxt) {
        String[] srt = text.split(" ");

        int ss = 0;
        for (int i = 0; i < srt.length; i++) {

            if (srt[i].contains(searchTxt)) {
                ss = i;
                break;
            }

        }

        String yekom = "";
        for (int i = 0; i < ss; i++) {
            yekom += srt[i] + " ";

        }
        String doyom = srt[ss] + " ";
        String ssyom = "";
        for (int i = ss + 1; i < srt.length; i++) {
            ssyom += srt[i] + " ";

        }

        yekom += "<font color='" + getResources().getColor(R.color.reviewDayLeftColor) + "'>" + doyom + "</font>" + " " + ssyom;
        txt.setText(Html.fromHtml(yekom), TextView.BufferType.SPANNABLE);
    }

    /**
     * Commas, slashes and periods become spaces, and empty pieces are dropped, so "Hi, you/me."
     * gives [Hi, you, me]. Any other punctuation stays attached to its word.
     */
    public static List<String> listOfWordInSentens(String sentence) {

        List<String> list = new ArrayList<String>();

        String cc = sentence.replace(",", " ").replace("/", " ").replace(".", " ");
        String[] pp = cc.split(" ");

        for (int i = 0; i < pp.length; i++) {
            if (!pp[i].equals("")) {
                list.add(pp[i]);

            }
        }

        return list;


    }




    /**
     * ============================================================]
     * Set Delay
     * ============================================================
     */
    public interface OnDelay {
        void AfterOnDelay();
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper. This must therefore be called
     * on a thread that has one, such as the main thread, where the callback then runs after mss
     * milliseconds.
     */
    public static void setDelay(long mss, final OnDelay onDelay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelay.AfterOnDelay();
            }
        }, mss);
    }

    // convert From milliseconds to mm:ss
    public static String sFormatDuration(long milliseconds) {
        // Only whole seconds count. 125000 ms gives 125 s, which is 2 min 5 s, formatted as
        // "02:05". Minutes are not capped at 59, so 6000000 ms gives "100:00".
        int seconds = (int) (milliseconds / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format(Locale.ENGLISH, "%02d", minutes) + ":" + String.format(Locale.ENGLISH, "%02d", seconds);
    }

    /**
     * ************************************
     * Nullable to Empty
     * ************************************
     */
    public static String GS(String txt) {
        return txt == null ? "" : txt;
    }


    /**
     * ************************************
     * on Back Pressed
     * ************************************
     */
    public static void doFinish(Activity act) {
        // On a second press within the 2-second window, this opens the home screen as a new task
        // and finishes this activity.
        if (doubleBackToExitPressedOnce) {

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
            act.finish();


            return;
        }
        // On a first press, this sets the flag, shows a hint toast and clears the flag 2000 ms
        // later on the calling thread's Looper.
        doubleBackToExitPressedOnce = true;
        Toast.makeText(act, "برای خارج شدن از برنامه دکمه Back را دوباره بزنید", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
