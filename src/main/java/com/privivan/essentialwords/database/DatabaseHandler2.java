/*
 * Declares the same database name, table names and column names as DatabaseHandler, but on its own
 * only sets up a SQLiteOpenHelper. The constructor stores the context and opens nothing, and
 * nothing in this class assigns the static DB_PATH, DB_PATHFINAL or the database field.
 * Connections come from the inherited getReadableDatabase or getWritableDatabase, which resolve
 * quizzdb in the app's default databases directory. Because onCreate and onUpgrade are empty, that
 * path creates a file with no tables when none exists and never changes an existing file's schema.
 */
package com.privivan.essentialwords.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler2 extends SQLiteOpenHelper {

    /**
     * Passed to the helper constructor, which opens nothing until getReadableDatabase or
     * getWritableDatabase is called.
     */
    public static final String DB_NAME = "quizzdb";
    public static String TAG = "DataBases"; // Tag just for the LogCat window
    public static String DB_PATH;
    public final Context context;
    public static String DB_PATHFINAL;
    public SQLiteDatabase database;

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
     * Written to a newly created file; since onUpgrade is empty, a higher value would only change
     * the stored number.
     */
    public static final int DVVERSION = 1;

    /** Constructor
     * Takes and keeps a reference of the passed context.
     */
    public DatabaseHandler2(Context context) {
         // A null factory selects the default cursor factory; the superclass constructor only
         // records the name and version, so no file is touched here.
         super(context, DB_NAME, null, DVVERSION);

        this.context = context;
    }

    /**
     * Empty, so a file created through this helper gets the version number but no tables, and
     * queries against lessons or quizzes on it would fail.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so opening a file stored at an older version only updates its version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
