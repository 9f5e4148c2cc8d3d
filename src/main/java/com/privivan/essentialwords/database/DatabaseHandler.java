/*
 * Gives the app access to the SQLite file quizzdb and reads its lessons and quizzes tables into
 * model lists. The constructor builds a path to the app's databases folder and calls openDataBase.
 * That method first makes sure a file exists, creating an empty one through the SQLiteOpenHelper
 * machinery when it is absent, then keeps a separate read-write handle in the database field. The
 * list readers use the helper's own connection instead, map columns by position and close that
 * connection when done. close() shuts both handles.
 */
package com.privivan.essentialwords.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.privivan.essentialwords.models.ExcelModels.LessonModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.A;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    public static String TAG = "DataBases"; // Tag just for the LogCat window

    /**
     * Static and overwritten on every constructor call with the folder path built from the package
     * name; openDataBase and databaseExists append DB_NAME to it.
     */
    public static String DB_PATH;


    public static String DB_PATHFINAL;
    public final Context context;
    /**
     * Read-write handle opened in openDataBase, separate from the connection that SQLiteOpenHelper
     * manages for getReadableDatabase and getWritableDatabase; null until then.
     */
    public SQLiteDatabase database;


    public static final String DB_NAME = "quizzdb";

    // table_dic
    public static final String TB_DIC_FA_NAME = "dic_fa_en";
    public static final String TB_DIC_EN_NAME = "dic_en_fa";

    public static final String KEY_DIC_ID = "id";
    public static final String KEY_DIC_WORD = "word";
    public static final String KEY_DIC_RESULT = "result";
    public static final String KEY_DIC_HISTORY = "history";
    public static final String KEY_DIC_FAVORITES = "favorites";
    public static final String KEY_DIC_EDITED = "edited";


    // table examination questions and tests
    public static final String TB_QUIZZ_NAME = "quizzes";

    public static final String KEY_QUIZZ_ID = "id";
    public static final String KEY_QUIZZ_USER_ID = "user_id";
    public static final String KEY_QUIZZ_ORDER_Q = "order_q";
    public static final String KEY_QUIZZ_QUESTION = "question";
    public static final String KEY_QUIZZ_OPTION_A = "example_a";
    public static final String KEY_QUIZZ_OPTION_B = "example_b";
    public static final String KEY_QUIZZ_OPTION_C = "example_c";
    public static final String KEY_QUIZZ_OPTION_D = "example_d";
    public static final String KEY_QUIZZ_ANSWER = "answer";
    public static final String KEY_QUIZZ_EXPLANATION = "explanation2";
    /**
     * Maps to the explanation1 column, while KEY_QUIZZ_EXPLANATION above maps to explanation2.
     */
    public static final String KEY_QUIZZ_CREATED = "explanation1";
    public static final String KEY_QUIZZ_PHONETIC = "phonetic";
    public static final String KEY_QUIZZ_TYPE = "type";
    public static final String KEY_QUIZZ_DATE_REVIEW = "date_review";
    public static final String KEY_QUIZZ_STEP = "step";
    public static final String KEY_QUIZZ_VIEW = "_view";
    public static final String KEY_QUIZZ_NOUN = "noun";
    public static final String KEY_QUIZZ_VERB = "verb";
    public static final String KEY_QUIZZ_ADJECTIVE = "adjective";
    public static final String KEY_QUIZZ_LESSON_ID = "lesson_id";
    public static final String KEY_QUIZZ_CATEGORY_ID = "category_id";
    public static final String KEY_QUIZZ_HASOPTIONS = "has_options";

    // table exams - lesson
    public static final String TB_EXAMS_NAME = "lessons";

    public static final String KEY_LESSONS_ID = "id";
    public static final String KEY_LESSONS_SUBJECT = "subject";
    public static final String KEY_LESSONS_TITLE = "title";
    public static final String KEY_LESSONS_EXPLANATION1 = "explanation1";
    public static final String KEY_LESSONS_EXPLANATION2 = "explanation2";
    public static final String KEY_LESSONS_TYPE = "type";
    public static final String KEY_LESSONS_DATE_REVIEW = "date_review";
    public static final String KEY_LESSONS_REVIEW01 = "review01";
    public static final String KEY_LESSONS_REVIEW02 = "review02";
    public static final String KEY_LESSONS_REVIEW03 = "review03";
    public static final String KEY_LESSONS_REVIEW04 = "review04";
    public static final String KEY_LESSONS_REVIEW05 = "review05";
    public static final String KEY_LESSONS_STEP = "step";

    // table media
    public static final String TB_MEDIA_NAME = "media";

    public static final String KEY_MEDIA_ID = "id";
    public static final String KEY_MEDIA_ITEM_ID = "item_id";
    public static final String KEY_MEDIA_AUDIO_A_SLOW = "audioslow_a";
    public static final String KEY_MEDIA_AUDIO_A_FAST = "audiofast_a";
    public static final String KEY_MEDIA_AUDIO_B_SLOW = "audioslow_b";
    public static final String KEY_MEDIA_AUDIO_B_FAST = "audiofast_b";
    public static final String KEY_MEDIA_AUDIO_C_SLOW = "audioslow_c";
    public static final String KEY_MEDIA_AUDIO_C_FAST = "audiofast_c";
    public static final String KEY_MEDIA_AUDIO_ALL = "wordaudio";
    public static final String KEY_MEDIA_IMAGE = "image";
    public static final String KEY_MEDIA_VIDEO = "video";


    // table mkut
    public static final String TB_MKUT = "mkut";

    public static final String KEY_MKUT_A = "a";
    public static final String KEY_MKUT_B = "b";
    public static final String KEY_MKUT_C = "c";
    public static final String KEY_MKUT_D = "d";
    public static final String KEY_MKUT_E = "e";
    public static final String KEY_MKUT_F = "f";
    public static final String KEY_MKUT_G = "g";
    public static final String KEY_MKUT_H = "h";
    public static final String KEY_MKUT_I = "i";
    public static final String KEY_MKUT_J = "j";
    public static final String KEY_MKUT_K = "k";
    public static final String KEY_MKUT_L = "l";
    public static final String KEY_MKUT_M = "m";

    /**
     * Passed to SQLiteOpenHelper; a stored version lower than this triggers onUpgrade, which is
     * empty, so raising it changes only the stored number.
     */
    public static final int DVVERSION = 1;

    private int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Constructor
     * Keeps a reference of the passed context and opens the database.
     */
    public DatabaseHandler(Context context) {
        // DB_PATH must be set before openDataBase runs, because that method reads it. For package
        // a.b the path is //data//data//a.b//databases//; the doubled slashes resolve like single
        // ones.
        super(context, DB_NAME, null, DVVERSION);
        this.context = context;
        DB_PATH = String.format("//data//data//%s//databases//", context.getPackageName());
        openDataBase();
    }

    /**
     * Returns the result of A.enCodeBase64 with every "==" removed wherever it appears, not only
     * at the end; a single "=" is kept. On UnsupportedEncodingException the stack trace is printed
     * and the input comes back unchanged.
     */
    public String encodeBase64(String s){

        try {
            return A.enCodeBase64(s).replace("==","");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * On UnsupportedEncodingException, s keeps its original value. In either case every literal
     * two-character sequence slash-n is then removed; this is not the newline escape \n.
     */
    public String decodeBase64(String s){
        try {
            s  = A.deCodeBase64(s);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s.replace("/n", "");
    }

    /**
     * Creates the database file if it does not exist yet.
     */
    public void createDataBase() {
        // When no openable file is found, getReadableDatabase makes the helper create one in the
        // app's databases directory and run onCreate, which adds no tables; that helper connection
        // stays open until close().
        boolean dbExist = databaseExists();
        if (dbExist) {
            Log.i(DatabaseHandler.class.toString(), "Database already exists");
            //do nothing - database already exist
        } else {
            getReadableDatabase();
        }
    }

    /**
     * Runs only for connections the helper opens, not for the database field opened directly in
     * openDataBase; on API 28 and above it turns off write-ahead logging for them.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if(sdkVersion >= Build.VERSION_CODES.P){
            db.disableWriteAheadLogging();
        }
    }

    /**
     * Existence means the path can be opened read-only. An SQLException (file absent or not
     * openable) leaves tempDB null, so the result is false. A successful open is closed at once,
     * so the check holds no connection.
     */
    private boolean databaseExists() {
        SQLiteDatabase tempDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            tempDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLException e) {
            Log.e(TAG, "Error while checking db");
            //database does't exist yet.
        }
        if (tempDB != null) {
            tempDB.close();
        }
        return tempDB != null;
    }


    /**
     * Left empty, so a file created by the helper has no tables; the list readers' queries then
     * throw, and they return null.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so a version change leaves existing tables and rows untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Both connections need closing: the direct handle in database first, then the helper's own
     * through super.close().
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    // getting all Exams
    public List<LessonModels> getAllExams() {

        // Copies columns 0 and 5 to 11 of every lessons row into LessonModels by position, so the
        // indexes follow the table's physical column order, not the KEY_LESSONS constants. An
        // empty table gives an empty list. Any exception goes as text to A.T and null is returned,
        // so callers must handle both null and empty.
        try {
            List<LessonModels> arrayList = new ArrayList<LessonModels>();

            SQLiteDatabase db = this.getReadableDatabase();

            db.getVersion();
            // Select All Query
            String selectQuery = "SELECT * FROM " + TB_EXAMS_NAME;

            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    LessonModels exams = new LessonModels();
                    exams.setId(cursor.getInt(0));
                    exams.setDate_review(cursor.getString(5));
                    exams.setReview01(cursor.getString(6));
                    exams.setReview02(cursor.getString(7));
                    exams.setReview03(cursor.getString(8));
                    exams.setReview04(cursor.getString(9));
                    exams.setReview05(cursor.getString(10));
                    exams.setStep(cursor.getString(11));


                    // Adding Exams to list
                    arrayList.add(exams);
                } while (cursor.moveToNext());
            }

            cursor.close();
            // Closes the helper's shared connection; the next getReadableDatabase or
            // getWritableDatabase call opens a new one, and onOpen runs again.
            db.close();
            // return Exams list
            return arrayList;
        } catch (Exception e) {
            A.T(e.toString());
        }
        return null;
    }

    // getting all Quizz
    public List<QuizzesModels> getAllQuizz() {

        // Follows the same pattern as getAllExams but uses getWritableDatabase. Column 13 is read
        // twice, into setA and setKnowSmart, and columns 18 to 20 fill date_review, step and view
        // by position.
        try {
            List<QuizzesModels> arrayList = new ArrayList<>();

            SQLiteDatabase db = this.getWritableDatabase();

            // Select All Query
            String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME;

            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    QuizzesModels quizz = new QuizzesModels();
                    quizz.setId(cursor.getInt(0));
                    quizz.setQuestion(cursor.getString(1));
                    quizz.setA(cursor.getString(13));
                    quizz.setKnowSmart(cursor.getString(13));
                    quizz.setDate_review(cursor.getString(18));
                    quizz.setStep(cursor.getString(19));
                    quizz.setView(cursor.getString(20));

                    // Adding Quizz to list
                    arrayList.add(quizz);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            // return Quizz list
            return arrayList;
        } catch (Exception e) {
            A.T(e.toString());
        }
        return null;
    }

    /*
     * Open the database connection.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        // Opens once and caches the handle, returning it for as long as database is non-null.
        // createDataBase must run first, because a read-write open without the create flag throws
        // SQLException when the path has no file.
        String myPath = DB_PATH + DB_NAME;
        if (database == null) {
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

}
