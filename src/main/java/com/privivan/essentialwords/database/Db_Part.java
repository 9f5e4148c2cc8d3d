/*
 * Serves lesson, media and quiz content from an SQLite file that is copied from the app's assets
 * to the app's database path and then opened directly, not through the helper's create and upgrade
 * callbacks. The constructor makes sure the file exists (openDataBase calls createDataBase, which
 * calls copyDataBase), then copies the asset again whenever the file's stored version is below
 * DVVERSION. Every query reads through the shared database field and passes stored text columns
 * through Secretaeion.codeToText. Lessons and quizzes also get review progress from a new
 * Db_Advance instance. Queries rely on the constructor having opened database, and after close()
 * the field must be reset to null before it can be reopened.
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
import com.privivan.essentialwords.models.ExcelModels.MediaModels;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.Secretaeion;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper mainly for getReadableDatabase and close; the queries run on the
 * database field, which is opened with SQLiteDatabase.openDatabase rather than taken from the
 * helper.
 */
public class Db_Part extends SQLiteOpenHelper {

    public static String TAG = "DataBases";
    /**
     * Also passed to the helper's super constructor, but onCreate and onUpgrade are empty, so the
     * version check that has an effect is the manual one in the constructor against the file's
     * stored version.
     */
    public static final int DVVERSION = 7;
    /**
     * Used both as the asset file name and as the on-device database name, so copyDataBase opens
     * the asset under the same name the file gets on the device.
     */
    public static final String DB_NAME = "new504_part.db";
    public static String DB_PATHFINAL;
    /**
     * Static, so it holds the path set by the most recently constructed instance; checkDataBase,
     * copyDataBase and openDataBase all read it.
     */
    public static String DB_PATH2;
    /**
     * The one connection every query uses; null means not yet opened, which is the condition
     * openDataBase tests before opening.
     */
    public SQLiteDatabase database;
    public final Context context;
    /**
     * Assigned before openDataBase runs in the constructor, so onOpen, which can fire from
     * getReadableDatabase inside createDataBase, sees the real API level rather than 0.
     */
    private int sdkVersion;

    /**
     * Table names are concatenated into raw SQL strings, so they must match the table names in the
     * bundled asset exactly.
     */
    public static final String TB_EXAMS_NAME = "lessons";
    public static final String TB_MEDIA_NAME = "media";
    public static final String TB_QUIZZ_NAME = "quizzes";

    /**
     * Column names must match the asset's schema: getColumnIndex returns -1 for an unknown name,
     * the following getString or getInt then throws, and the reader's catch block ends the read.
     */
    public static final String KEY_LESSONS_ID = "id";
    public static final String KEY_LESSONS_SUBJECT = "subject";
    public static final String KEY_LESSONS_SUBJECTP = "subjectP";
    public static final String KEY_LESSONS_TITLE = "title";
    public static final String KEY_LESSONS_EXPLANATION1 = "explanation1";
    public static final String KEY_LESSONS_EXPLANATION2 = "explanation2";
    public static final String KEY_LESSONS_SOUNDA = "soundA";
    public static final String KEY_LESSONS_SOUNDB = "soundB";
    public static final String KEY_LESSONS_FOLDERNAME = "folderName";
    public static final String KEY_LESSONS_SIMAGE = "simage";

    /**
     * The three option keys map to columns named example_a, example_b and example_c rather than
     * option_*.
     */
    public static final String KEY_QUIZZ_ID = "id";
    public static final String KEY_QUIZZ_TYPE = "type";
    public static final String KEY_QUIZZ_LESSON_ID = "lesson_id";
    public static final String KEY_QUIZZ_QUESTION = "question";
    public static final String KEY_QUIZZ_OPTION_A = "example_a";
    public static final String KEY_QUIZZ_OPTION_B = "example_b";
    public static final String KEY_QUIZZ_OPTION_C = "example_c";
    public static final String KEY_QUIZZ_ANSWER = "answer";
    public static final String KEY_QUIZZ_EXPLANATION1 = "explanation1";
    public static final String KEY_QUIZZ_EXPLANATION2 = "explanation2";
    public static final String KEY_QUIZZ_PHONETIC = "phonetic";
    public static final String KEY_QUIZZ_NOUN = "noun";
    public static final String KEY_QUIZZ_ADJECTIVE = "adjective";
    public static final String KEY_QUIZZ_VERB = "verb";
    public static final String KEY_QUIZZ_PARTOFSPEECH = "partOfSpeech";
    public static final String KEY_QUIZZ_SINONIM = "sinonym";
    public static final String KEY_QUIZZ_STUDY_MORE = "studyMore";
    public static final String KEY_QUIZZ_SIMAGES = "simages";

    /**
     * lesson_id groups rows for getAllMediaByLessonId, while getMedia looks rows up by item_id
     * rather than by the id column.
     */
    public static final String KEY_MEDIA_ID = "id";
    public static final String KEY_MEDIA_LESSONID = "lesson_id";
    public static final String KEY_MEDIA_ITEM_ID = "item_id";
    public static final String KEY_MEDIA_AUDIO_ALLA = "wordaudioA";
    public static final String KEY_MEDIA_AUDIO_ALLB = "wordaudioB";
    public static final String KEY_MEDIA_AUDIO_SLOW_AA = "audioslow_aA";
    public static final String KEY_MEDIA_AUDIO_SLOW_AB = "audioslow_aB";
    public static final String KEY_MEDIA_AUDIO_SLOW_BA = "audioslow_bA";
    public static final String KEY_MEDIA_AUDIO_SLOW_BB = "audioslow_bB";
    public static final String KEY_MEDIA_AUDIO_SLOW_CA = "audioslow_cA";
    public static final String KEY_MEDIA_AUDIO_SLOW_CB = "audioslow_cB";
    public static final String KEY_MEDIA_AUDIO_FAST_AA = "audiofast_aA";
    public static final String KEY_MEDIA_AUDIO_FAST_AB = "audiofast_aB";
    public static final String KEY_MEDIA_AUDIO_FAST_BA = "audiofast_bA";
    public static final String KEY_MEDIA_AUDIO_FAST_BB = "audiofast_bB";
    public static final String KEY_MEDIA_AUDIO_FAST_CA = "audiofast_cA";
    public static final String KEY_MEDIA_AUDIO_FAST_CB = "audiofast_cB";
    public static final String KEY_MEDIA_IMAGE = "image";
    public static final String KEY_MEDIA_VIDEO = "video";
    public static final String KEY_MEDIA_SUBTITLE = "subTitle";


    /**
     * All file work happens eagerly here: building an instance opens the database and, on first
     * run or after DVVERSION is raised, copies the whole asset, all on the calling thread.
     */
    public Db_Part(Context context) {
        super(context, DB_NAME, null, DVVERSION);
        this.context = context;
        sdkVersion = Build.VERSION.SDK_INT;
        context.getPackageName();

        // getDatabasePath gives the same path the helper uses, so the file that
        // getReadableDatabase creates in createDataBase is the one copyDataBase later overwrites.
        DB_PATH2 = context.getDatabasePath(DB_NAME).getPath();
        openDataBase();
        int curVersion = database.getVersion();
        if (curVersion == 0) {
            database.setVersion(DVVERSION);
        }
        // curVersion holds the value read before the setVersion call above, so a brand-new file
        // (version 0) also takes this branch and is overwritten from the asset. Raising DVVERSION
        // makes every existing install recopy the asset here, which replaces any change written
        // into the device copy. The connection is closed before the copy and opened again after.
        if (curVersion < DVVERSION) {
            try {
                close();
                copyDataBase();
                // close() does not clear this field, and openDataBase only opens a connection when
                // the field is null, so this reset is what makes it open the newly copied file.
                database = null;
                openDataBase();
                Log.d(TAG, "Upgrade DB from v." + curVersion + " to v." + DVVERSION);
                // Written after reopening so the next construction reads DVVERSION and skips the
                // copy; if the process stops between the copy and this call, the next start copies
                // again.
                database.setVersion(DVVERSION);
            } catch (IOException e) {
                Log.d(TAG, "Upgrade error");
                // The IOException becomes an Error, which a catch (Exception) block in a caller
                // does not intercept.
                throw new Error("Error upgrade database!");
            }
        }

    }

    /**
     * Returns Name unchanged if A.enCodeBase64 throws UnsupportedEncodingException; otherwise
     * every "==" in its result is removed, so "xyz==" becomes "xyz" while a single "=" is kept.
     */
    public String encodeBase64(String Name) {
        String encod = Name;
        try {
            encod = A.enCodeBase64(Name);
            encod = encod.replace("==", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encod;
    }


    /**
     * Falls back to the input when A.deCodeBase64 throws. The replace removes the two-character
     * text slash followed by n, not a newline character: "a/nb" becomes "ab".
     */
    public String decodeBase64(String name) {
        String decode = name;
        try {
            decode = A.deCodeBase64(name);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        decode = decode.replace("/n", "");
        return decode;
    }


    /**
     * Empty because the schema and rows arrive with the asset copy rather than from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Empty because version changes are handled in the constructor by copying the asset again, so
     * the helper's own upgrade step has nothing to do.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Called for connections the helper opens, such as getReadableDatabase in createDataBase, not
     * for the direct openDatabase calls. From API 28 on it switches off write-ahead logging, so
     * that connection uses a rollback journal instead of -wal and -shm side files.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (sdkVersion >= Build.VERSION_CODES.P) {
            db.disableWriteAheadLogging();
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */

    public void createDataBase() {
        // Copies only when the file cannot be opened; an existing file is kept even if it is
        // outdated, so version checks stay in the constructor.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through the helper creates the databases directory and an empty file, which
            // gives the FileOutputStream in copyDataBase a directory to write into. The helper is
            // closed again before that file is overwritten.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, "Copying error");
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(Db_Part.class.toString(), "Database already exists");
        }
    }

    /**
     * Tests existence by trying to open the file: openDatabase without CREATE_IF_NECESSARY throws
     * SQLException for a missing or unreadable file, giving false. A successful open is closed at
     * once and gives true.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH2, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLException e) {
            Log.e(TAG, "Error while checking db");
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Overwrites the file at DB_PATH2 with the asset's bytes, 1024 at a time, until read returns
     * -1 (or 0). Callers close open connections before calling, as the constructor and
     * createDataBase do.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = context.getAssets().open(DB_NAME);
        String outFileName = DB_PATH2;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.close();
        myInput.close();
    }

    /**
     * Lazy open: when the field is null it first makes sure the file exists, then opens it with
     * NO_LOCALIZED_COLLATORS, so the file needs no android_metadata locale table. A non-null field
     * is returned as it is.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH2;
        if (database == null) {
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            return database;
        } else
            return database;
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

    /**
     * Reads every lesson and merges in review progress from Db_Advance where a record exists. On
     * any exception the error goes to A.T, and the lessons collected so far are
     * returned.
     */
    public List<LessonModels> getAllExams() {
        List<LessonModels> contactList = new ArrayList<>();
        try {
            database.getVersion();
            String selectQuery = "SELECT * FROM " + TB_EXAMS_NAME;
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    LessonModels contact = new LessonModels();

                    contact.setId(cursor.getInt(cursor.getColumnIndex(KEY_LESSONS_ID)));
                    // Text columns go through Secretaeion.codeToText before they reach the model;
                    // the id is read as a plain int.
                    contact.setSubject(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SUBJECT))));
                    contact.setSubjectP(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SUBJECTP))));
                    contact.setTitle(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_TITLE))));
                    contact.setExplanation1(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_EXPLANATION1))));
                    contact.setExplanation2(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_EXPLANATION2))));
                    contact.setSoundB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SOUNDB))));
                    contact.setSoundA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SOUNDA))));
                    contact.setsImage(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SIMAGE))));

                    // A new Db_Advance is built for each row and queried with the id as a String,
                    // for example id 12 becomes "12"; a null result leaves the review fields at
                    // LessonModels' defaults.
                    LessonModels advance = new Db_Advance(context).getExamsById(contact.getId() + "");
                    if (advance != null) {
                        contact.setDate_review(advance.getDate_review());
                        contact.setReview01(advance.getReview01());
                        contact.setReview02(advance.getReview02());
                        contact.setReview03(advance.getReview03());
                        contact.setReview04(advance.getReview04());
                        contact.setReview05(advance.getReview05());
                        contact.setStep(advance.getStep());

                        contact.setDic_date_review(advance.getDic_date_review());
                        contact.setDic_review01(advance.getDic_review01());
                        contact.setDic_review02(advance.getDic_review02());
                        contact.setDic_review03(advance.getDic_review03());
                    contact.setDic_review04(advance.getDic_review04());
                    contact.setDic_review05(advance.getDic_review05());
                        contact.setDic_step(advance.getDic_step());
                    }

                    // SoundA and SoundB are set again from the same columns after the progress
                    // merge, so the model ends with the cursor's values for them.
                    contact.setSoundA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SOUNDA))));
                    contact.setSoundB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SOUNDB))));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            A.T(e.toString());
        }
        return contactList;
    }

    /**
     * Returns every media row of the lesson in cursor order, or an empty list when none match; if
     * an exception occurs, the rows built so far are returned. Media rows take no progress from
     * Db_Advance.
     */
    public List<MediaModels> getAllMediaByLessonId(int lessonId) {
        List<MediaModels> contactList = new ArrayList<>();
        try {
            // The id is concatenated as a quoted literal: lessonId 3 gives WHERE lesson_id = '3',
            // which SQLite still compares as a number when the column has numeric affinity.
            String selectQuery = "SELECT * FROM " + TB_MEDIA_NAME + " WHERE " + KEY_MEDIA_LESSONID + " = '" + lessonId + "'  ";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {


                    MediaModels contact = new MediaModels();

                    contact.setId(cursor.getInt(cursor.getColumnIndex(KEY_MEDIA_ID)));
                    contact.setItemid(cursor.getInt(cursor.getColumnIndex(KEY_MEDIA_ITEM_ID)));
                    contact.setLessonId(cursor.getInt(cursor.getColumnIndex(KEY_MEDIA_LESSONID)));
                    contact.setWordAudio_B(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_ALLB))));
                    contact.setWordAudio_A(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_ALLA))));
                    contact.setAudio_Slow_aB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_AB))));
                    contact.setAudio_Slow_aA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_AA))));
                    contact.setAudio_Slow_bB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_BB))));
                    contact.setAudio_Slow_bA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_BA))));
                    contact.setAudio_Slow_cB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_CB))));
                    contact.setAudio_Slow_cA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_CA))));
                    contact.setAudio_Fast_aB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_AB))));
                    contact.setAudio_Fast_aA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_AA))));
                    contact.setAudio_Fast_bB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_BB))));
                    contact.setAudio_Fast_bA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_BA))));
                    contact.setAudio_Fast_cB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_CB))));
                    contact.setAudio_Fast_cA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_CA))));
                    contact.setImage(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_IMAGE))));
                    contact.setVideo(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_VIDEO))));
                    contact.setSubtitle(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_SUBTITLE))));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            A.T(e.toString());
        }
        return contactList;
    }

    /**
     * Returns the quizzes of one lesson with one type, each merged with progress from
     * Db_Advance.getQuizzById; if an exception occurs, the quizzes built so far are returned.
     */
    public List<QuizzesModels> getAllQuizzByExamIdAndType(int exam_Id, int type) {
        List<QuizzesModels> contactList = new ArrayList<QuizzesModels>();
        try {
            // The type becomes a string, for example 2 becomes "2", and goes through
            // Secretaeion.textToCode before being quoted, while the lesson id is quoted as it is.
            String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_LESSON_ID + " = '" + exam_Id + "' AND " + KEY_QUIZZ_TYPE + " = '" + Secretaeion.textToCode(type + "") + "'";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    cursor.getInt(0);
                    QuizzesModels contact = new QuizzesModels();

                    contact.setId(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_ID)));
                    contact.setLesson_id(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_LESSON_ID)));
                    contact.setQuestion(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_QUESTION))));
                    contact.setOption_a(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_OPTION_A))));
                    contact.setOption_b(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_OPTION_B))));
                    contact.setOption_c(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_OPTION_C))));
                    contact.setAnswer(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_ANSWER))));
                    contact.setExplanation1(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_EXPLANATION1))));
                    contact.setExplanation2(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_EXPLANATION2))));
                    contact.setPhonetic(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_PHONETIC))));
                    contact.setNoun(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_NOUN))));
                    contact.setAdjective(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_ADJECTIVE))));
                    contact.setVerb(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_VERB))));
                    contact.setType(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_TYPE))));
                    contact.setPartOdSpeech(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_PARTOFSPEECH))));
                    contact.setSynonym(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_SINONIM))));
                    contact.setStudyMore(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_STUDY_MORE))));
                    contact.setsImages(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_SIMAGES))));

                    // Progress is looked up by the quiz id, and its result is used without a null
                    // check, so a null from Db_Advance throws and the catch ends the loop.
                    QuizzesModels quizz = new Db_Advance(context).getQuizzById(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_ID)));
                    contact.setKnowSmart(quizz.getKnowSmart());
                    contact.setDate_review(quizz.getDate_review());
                    contact.setStep(quizz.getStep());
                    contact.setView(quizz.getView());
                    contact.setKnowDictation(quizz.getKnowDictation());
                    contact.setDic_date_review(quizz.getDic_date_review());
                    contact.setDic_step(quizz.getDic_step());
                    contact.setDic_view(quizz.getDic_view());
                    contact.setA(quizz.getA());
                    contact.setB(quizz.getB());
                    contact.setC(quizz.getC());
                    contact.setD(quizz.getD());
                    contact.setE(quizz.getE());
                    contact.setF(quizz.getF());
                    contact.setG(quizz.getG());

                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            A.T(e.toString());
        }

        return contactList;
    }

    /**
     * Maps a single row the same way getAllExams does and merges the same progress fields; returns
     * null when no lesson has the id or when an exception occurs.
     */
    public LessonModels getExamsById(int id) {
        try {

            String selectQuery = "SELECT * FROM " + TB_EXAMS_NAME + " WHERE " + KEY_LESSONS_ID + " = '" + id + "'";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cursor.moveToFirst();
                    LessonModels contact = new LessonModels();

                    contact.setId(cursor.getInt(cursor.getColumnIndex(KEY_LESSONS_ID)));
                    contact.setSubject(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SUBJECT))));
                    contact.setSubjectP(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SUBJECTP))));
                    contact.setTitle(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_TITLE))));
                    contact.setExplanation1(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_EXPLANATION1))));
                    contact.setExplanation2(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_EXPLANATION2))));
                    contact.setSoundB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SOUNDB))));
                    contact.setSoundA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SOUNDA))));
                    contact.setsImage(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SIMAGE))));

                    // As in getAllExams, a lesson with no Db_Advance record keeps the model's
                    // default review fields.
                    LessonModels advance = new Db_Advance(context).getExamsById(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_ID)));
                    if (advance == null) advance = new LessonModels();
                    contact.setDate_review(advance.getDate_review());
                    contact.setReview01(advance.getReview01());
                    contact.setReview02(advance.getReview02());
                    contact.setReview03(advance.getReview03());
                   contact.setReview04(advance.getReview04());
                   contact.setReview05(advance.getReview05());

                    contact.setStep(advance.getStep());

                    contact.setDic_step(advance.getDic_step());
                    contact.setDic_date_review(advance.getDic_date_review());
                    contact.setDic_review01(advance.getDic_review01());
                    contact.setDic_review02(advance.getDic_review02());
                    contact.setDic_review03(advance.getDic_review03());
                    contact.setDic_review04(advance.getDic_review04());
                    contact.setDic_review05(advance.getDic_review05());

                    contact.setSoundA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SOUNDA))));
                    contact.setSoundB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_LESSONS_SOUNDB))));

                    cursor.close();
                    return contact;
                }
                cursor.close();
                return null;
            }
            cursor.close();

        } catch (Exception e) {
            A.T(e.toString());
        }
        return null;

    }

    /**
     * Returns null when no quiz has the id or when an exception occurs; a null from Db_Advance
     * also ends up here, because its result is used without a null check.
     */
    public QuizzesModels getQuizzById(int id) {
        String selectQuery = "SELECT * FROM " + TB_QUIZZ_NAME + " WHERE " + KEY_QUIZZ_ID + " = '" + id + "'";
        try {
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                QuizzesModels contact = new QuizzesModels();

                contact.setId(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_ID)));
                contact.setLesson_id(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_LESSON_ID)));
                contact.setQuestion(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_QUESTION))));
                contact.setOption_a(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_OPTION_A))));
                contact.setOption_b(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_OPTION_B))));
                contact.setOption_c(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_OPTION_C))));
                contact.setAnswer(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_ANSWER))));
                contact.setExplanation1(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_EXPLANATION1))));
                contact.setExplanation2(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_EXPLANATION2))));
                contact.setPhonetic(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_PHONETIC))));
                contact.setNoun(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_NOUN))));
                contact.setAdjective(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_ADJECTIVE))));
                contact.setVerb(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_VERB))));
                contact.setType(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_TYPE))));
                contact.setPartOdSpeech(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_PARTOFSPEECH))));
                contact.setSynonym(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_SINONIM))));
                contact.setStudyMore(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_STUDY_MORE))));
                contact.setsImages(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_QUIZZ_SIMAGES))));

                QuizzesModels quizz = new Db_Advance(context).getQuizzById(cursor.getInt(cursor.getColumnIndex(KEY_QUIZZ_ID)));
                contact.setKnowSmart(quizz.getKnowSmart());
                contact.setDate_review(quizz.getDate_review());
                contact.setStep(quizz.getStep());
                contact.setView(quizz.getView());
                contact.setKnowDictation(quizz.getKnowDictation());
                contact.setDic_date_review(quizz.getDic_date_review());
                contact.setDic_step(quizz.getDic_step());
                contact.setDic_view(quizz.getDic_view());
                contact.setA(quizz.getA());
                contact.setB(quizz.getB());
                contact.setC(quizz.getC());
                contact.setD(quizz.getD());
                contact.setE(quizz.getE());
                contact.setF(quizz.getF());
                contact.setG(quizz.getG());

                cursor.close();
                return contact;
            }
            cursor.close();
            return null;
        } catch (Exception e) {
            A.T(e.toString());
            return null;
        }
    }

    /**
     * Looks the row up by item_id, not by id. Unlike the other single-row readers, a miss returns
     * an empty MediaModels rather than null; null comes only from an exception.
     */
    public MediaModels getMedia(int id) {
        // For example, id 7 builds WHERE item_id = '7'; if several rows share that item_id, only
        // the first in cursor order is mapped.
        String selectQuery = "SELECT * FROM " + TB_MEDIA_NAME + " WHERE " + KEY_MEDIA_ITEM_ID + " = '" + id + "'";
        try {
            Cursor cursor = database.rawQuery(selectQuery, null);
            MediaModels contact = new MediaModels();
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                contact.setId(cursor.getInt(cursor.getColumnIndex(KEY_MEDIA_ID)));
                contact.setItemid(cursor.getInt(cursor.getColumnIndex(KEY_MEDIA_ITEM_ID)));
                contact.setLessonId(cursor.getInt(cursor.getColumnIndex(KEY_MEDIA_LESSONID)));
                contact.setWordAudio_B(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_ALLB))));
                contact.setWordAudio_A(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_ALLA))));
                contact.setAudio_Slow_aB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_AB))));
                contact.setAudio_Slow_aA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_AA))));
                contact.setAudio_Slow_bB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_BB))));
                contact.setAudio_Slow_bA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_BA))));
                contact.setAudio_Slow_cB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_CB))));
                contact.setAudio_Slow_cA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_SLOW_CA))));
                contact.setAudio_Fast_aB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_AB))));
                contact.setAudio_Fast_aA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_AA))));
                contact.setAudio_Fast_bB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_BB))));
                contact.setAudio_Fast_bA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_BA))));
                contact.setAudio_Fast_cB(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_CB))));
                contact.setAudio_Fast_cA(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_AUDIO_FAST_CA))));
                contact.setImage(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_IMAGE))));
                contact.setVideo(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_VIDEO))));
                contact.setSubtitle(Secretaeion.codeToText(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_SUBTITLE))));
            }
            cursor.close();
            return contact;
        } catch (Exception e) {
            A.T(e.toString());
            return null;
        }

    }



}
