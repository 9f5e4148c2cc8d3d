/*
 * Keeps the app's lesson and quiz progress in an SQLite file that ships in the assets folder. The
 * file is copied to the app's database path on first use, and a single read-write connection is
 * held in the database field. The constructor resolves the path, opens or copies the file and
 * checks its stamped version, and every query and update method then goes through that shared
 * connection, so an instance must be fully constructed before any of them is called. Lesson rows
 * hold a review date, five review values and a step for a review track and a matching set for a
 * dictation track. Quiz rows hold per-item flags such as knowSmart, knowDictation, _view and b,
 * and the counting methods tally these per lesson. Most methods catch their own failures, pass the
 * text to A.T and fall back to an empty list, null or zero.
 */
package com.privivan.essentialwords.database;

import android.content.ContentValues;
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

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Both onCreate and onUpgrade are empty, so the tables and rows come entirely from the copied
 * asset file. Version handling is done by hand in the constructor, not through the helper's
 * callbacks.
 */
public class Db_Advance extends SQLiteOpenHelper {

    /**
     * Absolute path of the working database file, assigned in every constructor and read by
     * checkDataBase, copyDataBase and openDataBase. Because it is static, it holds the path set by
     * the most recently constructed instance.
     */
    public static String DB_PATH2;
    public static String DB_PATHFINAL;

    // Database Version
    public static final int DVVERSION = 1;

    /**
     * Captured once per instance and read in onOpen to decide whether write-ahead logging is
     * turned off.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    public static final String OLD_DB_NAME = "quizzdb";
    // Database Name
    public static final String DB_NAME = "new504_" + "advance.db";

    // Table Exams Name
    public static final String TB_EXAMS_NAME = "lessons";
    /**
     * Each quiz row points to its lesson through lessonId, which the per-lesson queries and counts
     * filter on.
     */
    public static final String TB_QUIZZ_NAME = "quizzes";

    // Table Exams columns names

    public static final String KEY_LESSONS_ID = "id";
    public static final String KEY_LESSONS_ITEMID = "itemId";
    /**
     * Columns a to g are copied as text into the model's A to G fields by the read methods. No
     * method here writes the lesson table's a to g columns.
     */
    public static final String KEY_LESSONS_A = "a";
    public static final String KEY_LESSONS_B = "b";
    public static final String KEY_LESSONS_C = "c";
    public static final String KEY_LESSONS_D = "d";
    public static final String KEY_LESSONS_E = "e";
    public static final String KEY_LESSONS_F = "f";
    public static final String KEY_LESSONS_G = "g";
    /**
     * Stored as text: deleteAllHistoryOfExam writes the string "0" here, and updateDateReviewExam
     * writes whatever string the caller passes.
     */
    public static final String KEY_LESSONS_DATE_REVIEW = "date_review";
    public static final String KEY_LESSONS_REVIEW01 = "review01";
    public static final String KEY_LESSONS_REVIEW02 = "review02";
    public static final String KEY_LESSONS_REVIEW03 = "review03";
    public static final String KEY_LESSONS_REVIEW04 = "review04";
    public static final String KEY_LESSONS_REVIEW05 = "review05";
    public static final String KEY_LESSONS_STEP = "step";
    /**
     * The dic_ columns mirror the review-track columns for dictation. UpdateLessonsByLessonsId
     * never touches them, and dic_review01 to dic_review05 are written only by the reset in
     * deleteAllHistoryOfExam.
     */
    public static final String KEY_LESSONS_dicDATE_REVIEW = "dic_date_review";
    public static final String KEY_LESSONS_dicREVIEW01 = "dic_review01";
    public static final String KEY_LESSONS_dicREVIEW02 = "dic_review02";
    public static final String KEY_LESSONS_dicREVIEW03 = "dic_review03";
    public static final String KEY_LESSONS_dicREVIEW04 = "dic_review04";
    public static final String KEY_LESSONS_dicREVIEW05 = "dic_review05";
    public static final String KEY_LESSONS_dicSTEP = "dic_step";

    // Table Quizz columns names
    public static final String KEY_QUIZZ_ID = "id";
    public static final String KEY_QUIZZ_ITEMID = "itemId";
    public static final String KEY_QUIZZ_LESSONID = "lessonId";
    /**
     * Set per quiz by updateKnow and UpdateQuizzByLessonsId and counted per lesson by
     * getQuizz_KnowSmart_ById where it equals '1'.
     */
    public static final String KEY_QUIZZ_KNOW_SMART = "knowSmart";
    public static final String KEY_QUIZZ_DATE_REVIEW = "date_review";
    public static final String KEY_QUIZZ_STEP = "step";
    /**
     * Set by updateView and UpdateQuizzByLessonsId and counted by getQuizz_View_ById where it
     * equals '1'.
     */
    public static final String KEY_QUIZZ_VIEW = "_view";
    public static final String KEY_QUIZZ_KNOW_DICTATION = "knowDictation";
    public static final String KEY_QUIZZ_DIC_DATE_REVIEW = "dic_date_review";
    public static final String KEY_QUIZZ_DIC_STEP = "dic_step";
    public static final String KEY_QUIZZ_DIC_VIEW = "dic_view";
    public static final String KEY_QUIZZ_A = "a";
    /**
     * Written by updateKnowExams and counted by getQuizz_KnowExams_ById where it equals '1'. The
     * quiz reset methods leave it alone.
     */
    public static final String KEY_QUIZZ_B = "b";
    public static final String KEY_QUIZZ_C = "c";
    public static final String KEY_QUIZZ_D = "d";
    public static final String KEY_QUIZZ_E = "e";
    public static final String KEY_QUIZZ_F = "f";
    public static final String KEY_QUIZZ_G = "g";

    // For call log
    public static String TAG = "DataBases";

    /**
     * The one connection that every query and update uses. It stays null until openDataBase runs,
     * and the constructor sets it to null again before reopening after a copy.
     */
    public SQLiteDatabase database;
    /**
     * Used to resolve the database path and to open the bundled asset in copyDataBase.
     */
    public final Context context;

    /**
     * Runs the full startup sequence on the calling thread: resolve the path, copy the asset if
     * the file cannot be opened, open it, then compare its user_version with DVVERSION.
     */
    public Db_Advance(Context context) {
        super(context, DB_NAME, null, DVVERSION);
        this.context = context;

        context.getPackageName();
        // Must be set before openDataBase, because checkDataBase and copyDataBase both work on
        // DB_PATH2.
        DB_PATH2 = context.getDatabasePath(DB_NAME).getPath();

        // After this call the database field is non-null, or an Error or SQLException has already
        // left the constructor.
        this.openDataBase();

        // Reads the user_version stored inside the file. A freshly copied asset that carries no
        // stamp reports 0.
        int version = database.getVersion();
        // Example: with DVVERSION 1, a file reporting 0 is set to 1 here, so the upgrade check
        // below is false and no copy happens.
        if (version == 0) {
            database.setVersion(DVVERSION);
            version = DVVERSION;
        }

        // A file found at version 0 is stamped above and kept with its progress. Raising DVVERSION
        // replaces every existing file below it with the asset copy, which discards all review
        // progress stored in it. The connection is closed before the copy and opened again after.
        if (version < DVVERSION) {
            try {
                // Closes both the field connection and any connection the helper holds, so the
                // file is not open while copyDataBase overwrites it.
                close();
                copyDataBase();
                // Needed because openDataBase only opens a new connection when the field is null.
                // Without this line it would return the closed connection.
                database = null;
                openDataBase();
                Log.d(TAG, "Upgrade DB from v." + version + " to v." + DVVERSION);
                // Stamps the new copy so that the next construction does not copy it again.
                database.setVersion(DVVERSION);
            } catch (IOException e) {
                Log.d(TAG, "Upgrade error");
                // An Error, not an Exception, so the catch (Exception) blocks in the callers'
                // usual pattern do not absorb it, and construction fails.
                throw new Error("Error upgrade database!");
            }
        }
    }

    /**
     * Closes the field connection first and then the helper's own connection, if one is open. The
     * field is not reset to null, so openDataBase afterwards returns the same closed object.
     */
    @Override
    public synchronized void close() {

        if (database != null) {
            database.close();
        }
        super.close();

    }

    /**
     * Left empty: when getReadableDatabase makes a new file in createDataBase, that file is
     * overwritten by the asset copy straight afterwards.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Called only for connections the helper opens, such as getReadableDatabase in createDataBase.
     * The connections opened through SQLiteDatabase.openDatabase in openDataBase and checkDataBase
     * do not pass through here.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (sdkVersion >= Build.VERSION_CODES.P) {
            // On Android 9 and later this keeps the helper's connection in rollback-journal mode,
            // where committed data lives in the main file itself and not in a separate -wal file
            // beside it.
            db.disableWriteAheadLogging();
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     * */
    public void createDataBase() {

        // A file that exists but cannot be opened read-write also counts as absent, so it is
        // overwritten by the asset copy.
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // By calling this method and empty database will be created into
            // the default system path
            // of your application so we are gonna be able to overwrite that
            // database with our database.
            this.getReadableDatabase();
            // The helper's connection must be released before the raw byte copy replaces the file
            // underneath it.
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, "Copying error");
                // Thrown as an Error so that the failure stops construction through openDataBase
                // instead of leaving an empty file open.
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(Db_Advance.class.toString(), "Database already exists");

        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time
     * you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDb = null;
        try {
            // Without the CREATE flag the open fails when no file is present, so success proves
            // that the file exists. NO_LOCALIZED_COLLATORS lets a file without the
            // android_metadata table open.
            checkDb = SQLiteDatabase.openDatabase(DB_PATH2, null, SQLiteDatabase.OPEN_READWRITE
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLException e) {
            // The failure is only logged, and checkDb stays null, so the method returns false.
            Log.e(TAG, "Error while checking db");
        }
        // Android doesn't like resource leaks, everything should be closed
        if (checkDb != null) {
            checkDb.close();
        }
        // checkDb is closed at this point but still non-null, which is what marks a successful
        // open.
        return checkDb != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring bytestream.
     */
    private void copyDataBase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH2;

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the asset. A
        // 2,500-byte asset, for example, might arrive as 1024, 1024 and 452 bytes.
        // FileOutputStream truncates the old file first, so no stale bytes remain past the new
        // end.
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.close();
        myInput.close();

    }

    /**
     * Removes every "==" sequence from the result of A.enCodeBase64. If an
     * UnsupportedEncodingException is thrown, the input string is returned unchanged.
     */
    public String encodeBase64(String p) {
        try {
            p = A.enCodeBase64(p).replace("==", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * The replace removes the two-character text "/n", a slash followed by n, and not a newline.
     * It runs on the fallback path too, so a failed decode returns the input with "/n" removed.
     */
    public String decodeBase64(String p) {
        try {
            p = A.deCodeBase64(p);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return p.replace("/n", "");
    }

    /**
     * Writes only the review-track columns (date, review01 to review05 and step) of the lesson
     * whose id equals L.getId(). If no row matches, nothing changes and no exception occurs, so
     * A.C() is still called.
     */
    public void UpdateLessonsByLessonsId(LessonModels L) {
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_LESSONS_DATE_REVIEW, L.getDate_review());
            values.put(KEY_LESSONS_REVIEW01, L.getReview01());
            values.put(KEY_LESSONS_REVIEW02, L.getReview02());
            values.put(KEY_LESSONS_REVIEW03, L.getReview03());
            values.put(KEY_LESSONS_REVIEW04, L.getReview04());
            values.put(KEY_LESSONS_REVIEW05, L.getReview05());
            values.put(KEY_LESSONS_STEP, L.getStep());

            database.update(TB_EXAMS_NAME, values, KEY_LESSONS_ID + " = ?", new String[]{String.valueOf(L.getId())});
            A.C();
        } catch (Exception e) {
            A.T(e.toString());
        }
    }

    /**
     * Despite its name, this matches on the quiz's own id (Q.getId()), not on lessonId. It writes
     * date_review, step, _view, a and knowSmart, and leaves b and the dictation columns alone.
     */
    public void UpdateQuizzByLessonsId(QuizzesModels Q) {
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_QUIZZ_DATE_REVIEW, Q.getDate_review());
            values.put(KEY_QUIZZ_STEP, Q.getStep());
            values.put(KEY_QUIZZ_VIEW, Q.getView());
            values.put(KEY_QUIZZ_A, Q.getA());
            values.put(KEY_QUIZZ_KNOW_SMART, Q.getKnowSmart());

            database.update(TB_QUIZZ_NAME, values, KEY_QUIZZ_ID + " = ?", new String[]{String.valueOf(Q.getId())});
            A.C();
        } catch (Exception e) {
            A.T(e.toString());
        }
    }

    /**
     * deleteAllHistoryOfExam: Reset review progress of all lessons and quizzes
     **/
    public void deleteAllHistoryOfExam() {
        // Every value is the text "0", and both the review-track and the dictation-track columns
        // of each lesson are reset.
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_LESSONS_DATE_REVIEW, "0");
            values.put(KEY_LESSONS_REVIEW01, "0");
            values.put(KEY_LESSONS_REVIEW02, "0");
            values.put(KEY_LESSONS_REVIEW03, "0");
            values.put(KEY_LESSONS_REVIEW04, "0");
            values.put(KEY_LESSONS_REVIEW05, "0");
            values.put(KEY_LESSONS_dicREVIEW01, "0");
            values.put(KEY_LESSONS_dicREVIEW02, "0");
            values.put(KEY_LESSONS_dicREVIEW03, "0");
            values.put(KEY_LESSONS_dicREVIEW04, "0");
            values.put(KEY_LESSONS_dicREVIEW05, "0");
            values.put(KEY_LESSONS_STEP, "0");
            values.put(KEY_LESSONS_dicSTEP, "0");
            values.put(KEY_LESSONS_DATE_REVIEW, "0");
            values.put(KEY_LESSONS_dicDATE_REVIEW, "0");

            // A null where clause applies the update to every lessons row.
            database.update(TB_EXAMS_NAME, values, null, null);
            // This runs only if the lessons update did not throw, and the two updates are not in
            // one transaction. The quiz reset clears knowSmart and knowDictation; b, _view and the
            // other dictation columns keep their values.
            this.deleteAllHistoryOfQuizz();
        } catch (Exception e) {
            // A failure in the lessons update is reported here, and the quiz reset is then
            // skipped.
            A.T(e.toString());
        }
    }

    /**
     * deleteAllHistoryOfQuizz: Reset knowSmart and knowDictation of all quizzes
     **/
    public void deleteAllHistoryOfQuizz() {
        // Can also be called on its own to reset quiz flags without touching lesson progress.
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_QUIZZ_KNOW_SMART, "0");
            values.put(KEY_QUIZZ_KNOW_DICTATION, "0");

            // Every quizzes row gets knowSmart and knowDictation "0", and no other quiz column
            // changes.
            database.update(TB_QUIZZ_NAME, values, null, null);

        } catch (Exception e) {
            A.T(e.toString());
        }
    }

    /**
     * getAllExams: Get All Exams for show in Exams
     *
     * @return listExams
     **/
    public List<LessonModels> getAllExams() {
        // The list is returned as built so far. An empty table gives an empty list, and a failure
        // part-way through returns the rows already read.
        List<LessonModels> list = new ArrayList<>();
        try {

            database.getVersion();
            String selectQuery = "SELECT * FROM " + TB_EXAMS_NAME;
            Cursor cursor = database.rawQuery(selectQuery, null);
            // moveToFirst is false for an empty table, so the loop body never runs.
            if (cursor.moveToFirst()) {
                do {
                    LessonModels lessonModels = new LessonModels();
                    // getColumnIndex returns -1 for a column the file lacks. The getter then
                    // throws, and the catch below reports the error.
                    lessonModels.setId(cursor.getInt(cursor.getColumnIndex(KEY_LESSONS_ID)));
                    lessonModels.setItemId(cursor.getInt(cursor.getColumnIndex(KEY_LESSONS_ITEMID)));
                    lessonModels.setDate_review(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_DATE_REVIEW)));
                    lessonModels.setReview01(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW01)));
                    lessonModels.setReview02(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW02)));
                    lessonModels.setReview03(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW03)));
                    lessonModels.setReview04(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW04)));
                    lessonModels.setReview05(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW05)));
                    lessonModels.setStep(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_STEP)));

                    lessonModels.setDic_date_review(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicDATE_REVIEW)));
                    lessonModels.setDic_review01(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW01)));
                    lessonModels.setDic_review02(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW02)));
                    lessonModels.setDic_review03(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW03)));
                    lessonModels.setDic_review04(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW04)));
                    lessonModels.setDic_review05(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW05)));
                    lessonModels.setDic_step(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicSTEP)));

                    lessonModels.setA(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_A)));
                    lessonModels.setB(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_B)));
                    lessonModels.setC(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_C)));
                    lessonModels.setD(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_D)));
                    lessonModels.setE(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_E)));
                    lessonModels.setF(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_F)));
                    lessonModels.setG(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_G)));

                    list.add(lessonModels);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            A.T(e.toString());
        }
        return list;
    }

    /**
     * getExamsById: Get Exams By ID Exams for show in Exams
     *
     * @return Exams
     **/
    public LessonModels getExamsById(String id) {
        // Because id is a String, String.valueOf(id) turns a null id into the text "null", which
        // matches no row, so the method returns null.
        try {
            String selectQuery = "SELECT * FROM " + TB_EXAMS_NAME + " WHERE " + KEY_LESSONS_ID + " = ?";
            // id is bound as an argument. Null is returned both when no row matches and when
            // reading the row fails, so callers cannot tell the two apart.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});
            if (cursor != null) {
                // The inner catch calls A.C() instead of A.T and still closes the cursor before
                // returning null.
                try {
                    if (cursor.moveToFirst()) {
                        LessonModels lessonModels = new LessonModels();
                        lessonModels.setId(cursor.getInt(cursor.getColumnIndex(KEY_LESSONS_ID)));
                        lessonModels.setItemId(cursor.getInt(cursor.getColumnIndex(KEY_LESSONS_ITEMID)));
                        lessonModels.setDate_review(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_DATE_REVIEW)));
                        lessonModels.setReview01(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW01)));
                        lessonModels.setReview02(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW02)));
                        lessonModels.setReview03(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW03)));
                        lessonModels.setReview04(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW04)));
                        lessonModels.setReview05(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_REVIEW05)));
                        lessonModels.setStep(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_STEP)));

                        lessonModels.setDic_date_review(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicDATE_REVIEW)));
                        lessonModels.setDic_review01(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW01)));
                        lessonModels.setDic_review02(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW02)));
                        lessonModels.setDic_review03(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW03)));
                        lessonModels.setDic_review04(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW04)));
                        lessonModels.setDic_review05(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicREVIEW05)));
                        lessonModels.setDic_step(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_dicSTEP)));

                        lessonModels.setA(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_A)));
                        lessonModels.setB(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_B)));
                        lessonModels.setC(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_C)));
                        lessonModels.setD(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_D)));
                        lessonModels.setE(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_E)));
                        lessonModels.setF(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_F)));
                        lessonModels.setG(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_G)));

                        // The cursor is closed before the model is returned, because the model
                        // holds copied values and not a live cursor.
                        cursor.close();
                        return lessonModels;
                    }
                    cursor.close();
                    return null;
                } catch (Exception e) {
                    A.C();
                    cursor.close();
                    return null;
                }
            }
            cursor.close();
            return null;
        } catch (Exception e) {
            A.T(e.toString());
        }
        return null;
    }

    /**
     * getQuizzById: Get Quizz By ID Quizz
     *
     * @return Quizz
     **/
    public QuizzesModels getQuizzById(int Qid) {
        // Qid is written into the SQL as a quoted literal, so Qid 7 gives WHERE id = '7'. Only the
        // first matching row is read, and null is returned when there is none or when reading
        // fails.
        try {
            String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_ID + " = " + "'" + Qid + "'";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    QuizzesModels quizzesModels = new QuizzesModels();
                    quizzesModels.setId(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_ID)));
                    quizzesModels.setItemId(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_ITEMID)));
                    quizzesModels.setLesson_id(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_LESSONID)));
                    quizzesModels.setKnowSmart(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_KNOW_SMART)));
                    quizzesModels.setDate_review(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_DATE_REVIEW)));
                    quizzesModels.setStep(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_STEP)));
                    quizzesModels.setView(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_VIEW)));

                    quizzesModels.setKnowDictation(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_KNOW_DICTATION)));
                    quizzesModels.setDic_date_review(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_DIC_DATE_REVIEW)));
                    quizzesModels.setDic_step(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_DIC_STEP)));
                    quizzesModels.setDic_view(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_DIC_VIEW)));

                    quizzesModels.setA(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_A)));
                    quizzesModels.setB(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_B)));
                    quizzesModels.setC(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_C)));
                    quizzesModels.setD(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_D)));
                    quizzesModels.setE(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_E)));
                    quizzesModels.setF(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_F)));
                    quizzesModels.setG(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_G)));

                    cursor.close();

                    return quizzesModels;
                }
                cursor.close();
                return null;

            }
            cursor.close();
            return null;
        } catch (Exception e) {
            A.T(e.toString());
        }
        return null;
    }

    /**
     * getQuizzByLessonIdAndIknowDictation: Get Quizz of a lesson by knowDictation
     *
     * @return List Quizz
     **/
    public List<QuizzesModels> getQuizzByLessonIdAndIknowDictation(int lessonId, int knowDictation) {
        // Example: lessonId 3 with knowDictation 1 gives WHERE lessonId = '3' AND knowDictation =
        // '1'. It returns every matching row, or an empty list when nothing matches or the query
        // fails.
        List<QuizzesModels> list = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSONID + " = " + "'" + lessonId + "'" + " AND " + KEY_QUIZZ_KNOW_DICTATION
                    + " = " + "'" + knowDictation + "'";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        QuizzesModels quizzesModels = new QuizzesModels();
                        quizzesModels.setId(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_ID)));
                        quizzesModels.setItemId(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_ITEMID)));
                        quizzesModels.setLesson_id(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_LESSONID)));
                        quizzesModels.setKnowSmart(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_KNOW_SMART)));
                        quizzesModels.setDate_review(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_DATE_REVIEW)));
                        quizzesModels.setStep(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_STEP)));
                        quizzesModels.setView(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_VIEW)));

                        quizzesModels.setKnowDictation(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_KNOW_DICTATION)));
                        quizzesModels.setDic_date_review(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_DIC_DATE_REVIEW)));
                        quizzesModels.setDic_step(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_DIC_STEP)));
                        quizzesModels.setDic_view(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_DIC_VIEW)));

                        quizzesModels.setA(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_A)));
                        quizzesModels.setB(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_B)));
                        quizzesModels.setC(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_C)));
                        quizzesModels.setD(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_D)));
                        quizzesModels.setE(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_E)));
                        quizzesModels.setF(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_F)));
                        quizzesModels.setG(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_G)));

                        list.add(quizzesModels);
                    } while (cursor.moveToNext());

                }
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            A.T(e.toString());
        }
        return list;
    }

    /**
     * getQuizz_KnowExams_ById: Count Quizz of a lesson known in exams
     *
     * @return count of Quizz
     **/
    public int getQuizz_KnowExams_ById(int lessonId) {
        // Counts the lesson's quizzes whose b column is '1' by collecting their ids and taking the
        // list size. A failure and a real count of zero both return 0.
        try {
            List<Integer> allQuizz = new ArrayList<Integer>();
            String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSONID + " = " + "'" + lessonId + "'"
                    + " AND " + KEY_QUIZZ_B + " = " + "'1'";

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Integer.valueOf throws NumberFormatException if an id is not numeric text,
                    // and the catch then turns the whole count into 0.
                    allQuizz.add(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_ID))));
                } while (cursor.moveToNext());

            }
            cursor.close();
            return allQuizz.size();
        } catch (Exception e) {
            A.T(e.toString());
        }
        return 0;
    }

    /**
     * getQuizz_KnowSmart_ById: Count Quizz of a lesson with knowSmart set
     *
     * @return count of Quizz
     **/
    public int getQuizz_KnowSmart_ById(int lessonId) {
        // Same counting scheme as getQuizz_KnowExams_ById, filtered on knowSmart = '1' instead of
        // b.
        try {
            List<Integer> allQuizz = new ArrayList<Integer>();
            String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSONID + " = " + "'" + lessonId + "'"
                    + " AND " + KEY_QUIZZ_KNOW_SMART + " = " + "'1'";

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    allQuizz.add(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_ID))));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return allQuizz.size();
        } catch (Exception e) {
            A.T(e.toString());
        }
        return 0;
    }

    /**
     * Same counting scheme, filtered on _view = '1'. For example, a lesson with quiz rows whose
     * _view values are 1, 0 and 1 returns 2.
     */
    public int getQuizz_View_ById(int LessonId) {
        try {
            List<Integer> allQuizz = new ArrayList<Integer>();
            String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSONID + " = " + "'" + LessonId + "'"
                    + " AND " + KEY_QUIZZ_VIEW + " = " + "'1'";

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    allQuizz.add(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_ID))));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return allQuizz.size();
        } catch (Exception e) {
            A.T(e.toString());
        }
        return 0;
    }

    /**
     * Opens the file on demand: createDataBase first makes sure the file exists, then a direct
     * read-write connection is stored. If the field is already set, that object is returned
     * without checking whether it is still open.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH2;
        if (database == null) {
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        return database;
    }

    /**
     * updateDateReviewDictation: Update Dictation Date Review By Id Exam
     **/
    public void updateDateReviewDictation(int id, String dateReview) {
        // Updates only dic_date_review for one lesson id. If the id is unknown, nothing changes,
        // and this is not reported.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_LESSONS_dicDATE_REVIEW, dateReview);
            database.update(TB_EXAMS_NAME, contentValues, KEY_LESSONS_ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            A.T(e.toString());
        }
    }

    /**
     * updateDateReviewExam: Update Date Review Exam By Id Exam
     **/
    public void updateDateReviewExam(int id, String dateReview) {
        // Updates only date_review for one lesson id, following the same pattern as
        // updateDateReviewDictation.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_LESSONS_DATE_REVIEW, dateReview);
            database.update(TB_EXAMS_NAME, contentValues, KEY_LESSONS_ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            A.T(e.toString());
        }
    }

    /**
     * Sets knowSmart for one quiz by its own id. Failures go to A.T and are not rethrown.
     */
    public void updateKnow(int id, int knowSmart) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_QUIZZ_KNOW_SMART, knowSmart);

            database.update(TB_QUIZZ_NAME, contentValues, KEY_QUIZZ_ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            A.T(e.toString());
        }
    }

    /**
     * Unlike the other update methods, this has no try/catch, so any SQLite exception, or a
     * NullPointerException from an unopened connection, reaches the caller.
     */
    public void updateKnowDictation(int id, int knowDictation) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_QUIZZ_KNOW_DICTATION, knowDictation);

        database.update(TB_QUIZZ_NAME, contentValues, KEY_QUIZZ_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Writes the b column, which getQuizz_KnowExams_ById counts when it equals '1'.
     */
    public void updateKnowExams(int id, int know) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_QUIZZ_B, know);

            database.update(TB_QUIZZ_NAME, contentValues, KEY_QUIZZ_ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            A.T(e.toString());
        }
    }

    /**
     * updateStepDictation: Update Dictation Step By Id Exam
     **/
    public void updateStepDictation(int id, int step) {
        // Updates only dic_step for one lesson. Steps are passed as ints here, but
        // deleteAllHistoryOfExam resets them with the text "0".
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_LESSONS_dicSTEP, step);
            database.update(TB_EXAMS_NAME, contentValues, KEY_LESSONS_ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            A.T(e.toString());
        }
    }

    /**
     * updateStepExam: Update Step Exam By Id Exam
     **/
    public void updateStepExam(int id, int step) {
        // Updates only step for one lesson. UpdateLessonsByLessonsId writes the same column along
        // with the other review values.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_LESSONS_STEP, step);
            database.update(TB_EXAMS_NAME, contentValues, KEY_LESSONS_ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            A.T(e.toString());
        }
    }

    /**
     * The id string is bound as is. A null id makes the bind throw IllegalArgumentException, which
     * the catch passes to A.T, and no row changes.
     */
    public void updateView(String id, int view) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_QUIZZ_VIEW, view);

            database.update(TB_QUIZZ_NAME, contentValues, KEY_QUIZZ_ID + " = ?", new String[]{id});
        } catch (Exception e) {
            A.T(e.toString());
        }
    }
}
