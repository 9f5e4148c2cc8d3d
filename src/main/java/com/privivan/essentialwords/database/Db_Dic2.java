/*
 * Manages a prebuilt SQLite dictionary that is copied from the app's assets into the app's
 * database path and then queried and updated for lookups, favorites and user categories. The
 * constructor resolves the path, copies the asset only when no openable database exists there, and
 * then opens its own handle in sqliteDb. Most methods use that handle, while getAllCategory and
 * addToCategory go through the helper's managed connection to the same file. Both word tables are
 * read by column position in the same order: id, edited, favorites, history, word, result. A
 * word's edited column holds the id of a category row, and deleting a category resets every word
 * carrying that id.
 */
package com.privivan.essentialwords.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.privivan.essentialwords.models.DicCategoryModels;
import com.privivan.essentialwords.models.DictionaryListModels;
import com.privivan.essentialwords.utils.A;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as a SQLiteOpenHelper only to reuse its path handling and empty-file creation, since
 * onCreate and onUpgrade do nothing and the schema comes from the asset.
 */
public class Db_Dic2 extends SQLiteOpenHelper {

    //The Android's default system path of your application database
    public static String DB_PATH2;
    public static String DB_PATHFINAL;
    /**
     * The same name serves as the asset file name and the on-device database file name, so both
     * must match.
     */
    public static final String DB_NAME = "new504_dic.db";
    public static final String TB_DIC_FA_NAME = "dic_fa_en";
    public static final String TB_DIC_EN_NAME = "dic_en_fa";
    public static final String TB_DIC_CATEGORY = "category";
    public static final String KEY_DIC_ID = "id";
    public static final String KEY_DIC_WORD = "word";
    public static final String KEY_DIC_EDITED = "edited";
    public static final String KEY_DIC_FAVORITES = "favorites";
    public static final String KEY_DIC_HISTORY = "history";
    public static final String KEY_DIC_RESULT = "result";
    /**
     * Shares the value "id" with KEY_DIC_ID but refers to the category table's key.
     */
    public static final String KEY_DIC_CAT_ID = "id";
    public static final String KEY_DIC_CAT_TITLE = "title";
    public static final String KEY_DIC_CAT_FAV = "fav";
    public static final String KEY_DIC_CAT_A = "a";
    public static final String KEY_DIC_CAT_B = "b";
    public static final String KEY_DIC_CAT_C = "c";
    public static final String KEY_DIC_CAT_D = "d";
    public static final int DVVERSION = 3;

    public SQLiteDatabase database;
    /**
     * Handle opened by openDataBase and separate from the helper's own connection; close() shuts
     * both.
     */
    private SQLiteDatabase sqliteDb;
    public int GetCursor;
    public final Context context;
    public static String TAG = "DataBases";


    public Db_Dic2(Context context) {
        // Version 2 is passed here, and because onUpgrade is empty a version change alters nothing
        // in the copied file.
        super(context, DB_NAME, null, 2);
        // Static, so each construction overwrites the path seen by every instance.
        DB_PATH2 = context.getDatabasePath(DB_NAME).getPath();
        if (sqliteDb != null && sqliteDb.isOpen()) {
            close();
        }
        this.context = context;
        // Copy failures surface as Error, not IOException, so they pass this catch and leave the
        // constructor.
        try {
            createDataBase();
            openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {
        // Existence only: the file's contents are never compared with the asset, so a changed
        // asset is not recopied over an existing database.
        boolean dbExist = checkDataBase();
        if (dbExist) {
            close();

            A.C();
        } else {

            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();
            // Closing releases the helper's handle on the freshly created empty file before the
            // asset bytes overwrite it.
            this.close();

            try {
                copyDataBase();

            } catch (IOException e) {
                // The IOException is wrapped in an unchecked Error, which aborts construction
                // instead of leaving an empty database in place.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH2;
            // Without CREATE_IF_NECESSARY this open throws when the file is missing, and the
            // swallowed exception is how absence is detected.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            //database does't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH2;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as 1024,
        // 1024 and 452 bytes.
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Left empty because tables and data arrive by copying the asset, not by SQL.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized void close() {
        if (sqliteDb != null) sqliteDb.close();
        super.close();
    }

    /**
     * Open the database, so we can query it
     */
    public void openDataBase() throws SQLException {
        // NO_LOCALIZED_COLLATORS skips locale collator setup, so the copied file does not need an
        // android_metadata table; the handle opens read-write.
        sqliteDb = SQLiteDatabase.openDatabase(DB_PATH2, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        A.C();
    }

    /**
     * Reports only the state of sqliteDb, not of the helper-managed connection.
     */
    public boolean isOpen() {
        if (sqliteDb != null) return sqliteDb.isOpen();
        else return false;
    }

    /**
     * Prefix search: fatoen picks the fa-to-en table, otherwise en-to-fa, and the trimmed word
     * gets a trailing "%", so "  app " becomes "app%" and matches "apple" and "application".
     */
    public List<DictionaryListModels> getResultByWord(String word,
                                                      boolean fatoen) {
        List<DictionaryListModels> allWord = new ArrayList<DictionaryListModels>();

        try {
            String selectQuery;
            if (fatoen) {
                selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME + " WHERE "
                        + KEY_DIC_WORD + " LIKE ?";
            } else {
                selectQuery = "SELECT * FROM " + TB_DIC_EN_NAME + " WHERE "
                        + KEY_DIC_WORD + " LIKE ?";
            }
            Cursor c1 = sqliteDb.rawQuery(selectQuery, new String[]{word.trim() + "%"});
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            c1.moveToFirst();

            while (c1.isAfterLast() == false) {
                DictionaryListModels res = new DictionaryListModels();
                // SELECT * with positional reads relies on the table's physical column order.
                res.set_id(c1.getInt(0));
                res.setEdited(c1.getString(1));
                res.setFavorites(c1.getString(2));
                res.setHistory(c1.getString(3));
                res.setWord(c1.getString(4));
                res.setResult(c1.getString(5));

                allWord.add(res);
                c1.moveToNext();
            }
            c1.close();
        } catch (Exception e) {

            // Any failure returns whatever rows were collected before it, possibly none.
            A.T(e.toString());
        }
        return allWord;
    }


    /**
     * Collects favorite words from the fa-to-en table first and then from en-to-fa, each sorted on
     * its own, so the combined list is not sorted as a whole; edited above 0 restricts results to
     * that category id, while 0 or less returns every favorite.
     */
    public List<DictionaryListModels> getAllFavorites(int edited, int sortType) {
        List<DictionaryListModels> allWord = new ArrayList<DictionaryListModels>();
        String selectQuery = "";
        try {
            ///get word fa
            if (sortType == 0) {//sort a-z
                // sortType 0 orders by the word column and 1 by the history column, with the
                // optional category filter added to each.
                if (edited > 0)
                    selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME
                            + " WHERE favorites = '1' AND edited = '" + edited + "' ORDER BY word";
                else {

                    selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME
                            + " WHERE favorites = '1' ORDER BY word";
                }
            } else if (sortType == 1) {//sort by history
                if (edited > 0)
                    selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME
                            + " WHERE favorites = '1' AND edited = '" + edited + "' ORDER BY history";
                else {

                    selectQuery = "SELECT * FROM " + TB_DIC_FA_NAME
                            + " WHERE favorites = '1' ORDER BY history";
                }
            }


            Cursor c1 = sqliteDb.rawQuery(selectQuery, null);
            c1.moveToFirst();
            while (c1.isAfterLast() == false) {
                DictionaryListModels res = new DictionaryListModels();
                res.set_id(c1.getInt(0));
                res.setEdited(c1.getString(1));
                res.setFavorites(c1.getString(2));
                res.setHistory(c1.getString(3));
                res.setWord(c1.getString(4));
                res.setResult(c1.getString(5));

                allWord.add(res);
                c1.moveToNext();
            }
            ///get word en
            if (sortType == 0) {//sort a-z
                if (edited > 0)
                    selectQuery = "SELECT * FROM " + TB_DIC_EN_NAME
                            + " WHERE favorites = '1' AND edited = '" + edited + "' ORDER BY word";
                else {

                    selectQuery = "SELECT * FROM " + TB_DIC_EN_NAME
                            + " WHERE favorites = '1' ORDER BY word";
                }
            } else if (sortType == 1) {//sort by history
                if (edited > 0)
                    selectQuery = "SELECT * FROM " + TB_DIC_EN_NAME
                            + " WHERE favorites = '1' AND edited = '" + edited + "' ORDER BY history";
                else {

                    selectQuery = "SELECT * FROM " + TB_DIC_EN_NAME
                            + " WHERE favorites = '1' ORDER BY history";
                }
            }
            c1.close();
            // Rows from this second query are appended after the fa-to-en rows already in the
            // list.
            Cursor c2 = sqliteDb.rawQuery(selectQuery, null);
            c2.moveToFirst();
            while (c2.isAfterLast() == false) {
                DictionaryListModels res = new DictionaryListModels();
                res.set_id(c2.getInt(0));
                res.setEdited(c2.getString(1));
                res.setFavorites(c2.getString(2));
                res.setHistory(c2.getString(3));
                res.setWord(c2.getString(4));
                res.setResult(c2.getString(5));

                allWord.add(res);
                c2.moveToNext();
            }
            c2.close();
        } catch (Exception e) {
            // Errors are only logged, and the partly filled list is still returned.
            try {
                e.printStackTrace();
                Log.e("DB ERROR", e.toString());
            } catch (Exception ee) {

                A.T(ee.toString());
            }
        }
        return allWord;
    }

    /**
     * Clears favorite, history and category on every en-to-fa row whose edited equals the id,
     * detaching all words of that category at once.
     */
    public void deleteFavEnByCatId(int id) {
        try {
            ContentValues cv = new ContentValues();

            cv.put(KEY_DIC_FAVORITES, "0");
            cv.put(KEY_DIC_HISTORY, "0");
            cv.put(KEY_DIC_EDITED, "0");

            sqliteDb.update(TB_DIC_EN_NAME, cv, KEY_DIC_EDITED + " = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {

            A.T(e.toString());
        }
    }

    /**
     * Same reset as deleteFavEnByCatId, applied to the fa-to-en table.
     */
    public void deleteFavFaByCatId(int id) {
        try {
            ContentValues cv = new ContentValues();

            cv.put(KEY_DIC_FAVORITES, "0");
            cv.put(KEY_DIC_HISTORY, "0");
            cv.put(KEY_DIC_EDITED, "0");

            sqliteDb.update(TB_DIC_FA_NAME, cv, KEY_DIC_EDITED + " = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {

            A.T(e.toString());
        }
    }

    /**
     * The edited argument is written into the favorites column, not edited, so the word's category
     * link is left as it was; every row whose word matches exactly is changed, unlike the prefix
     * lookup.
     */
    public void updateFavFa(String word, String edited, String history) {
        try {
            ContentValues cv = new ContentValues();

            cv.put(KEY_DIC_FAVORITES, edited);
            cv.put(KEY_DIC_HISTORY, history);

            sqliteDb.update(TB_DIC_FA_NAME, cv, KEY_DIC_WORD + " = ?",
                    new String[]{word});
        } catch (Exception e) {

            A.T(e.toString());
        }
    }

    /**
     * Same as updateFavFa for the en-to-fa table.
     */
    public void updateFavEn(String word, String edited, String history) {
        try {
            ContentValues cv = new ContentValues();

            cv.put(KEY_DIC_FAVORITES, edited);
            cv.put(KEY_DIC_HISTORY, history);

            sqliteDb.update(TB_DIC_EN_NAME, cv, KEY_DIC_WORD + " = ?",
                    new String[]{word});
        } catch (Exception e) {

            A.T(e.toString());
        }
    }

    /**
     * Marks every exact match of the word as favorite "1", records the category id in edited, and
     * stores the given history value.
     */
    public void addToFavFa(String word, int edited, String history) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(KEY_DIC_EDITED, edited);
            cv.put(KEY_DIC_FAVORITES, "1");
            cv.put(KEY_DIC_HISTORY, history);
            sqliteDb.update(TB_DIC_FA_NAME, cv, KEY_DIC_WORD + " = ?",
                    new String[]{word});

        } catch (Exception e) {

            A.T(e.toString());
        }
    }

    public void addToFavEn(String word, int edited, String history) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(KEY_DIC_EDITED, edited);
            cv.put(KEY_DIC_FAVORITES, "1");
            cv.put(KEY_DIC_HISTORY, history);
            sqliteDb.update(TB_DIC_EN_NAME, cv, KEY_DIC_WORD + " = ?",
                    new String[]{word});
        } catch (Exception e) {

            A.T(e.toString());
        }
    }

    public List<DicCategoryModels> getAllCategory() {
        List<DicCategoryModels> categories = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM " + TB_DIC_CATEGORY;

            // Uses the helper's connection rather than sqliteDb; both point at the same file.
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                // The do-while is guarded by moveToFirst, so an empty table returns an empty list;
                // columns 0 to 6 map to id, title, fav, a, b, c, d.
                do {
                    DicCategoryModels dic = new DicCategoryModels();
                    dic.setId(cursor.getInt(0));
                    dic.setTitle(cursor.getString(1));
                    dic.setFav(cursor.getString(2));
                    dic.setA(cursor.getString(3));
                    dic.setB(cursor.getString(4));
                    dic.setC(cursor.getString(5));
                    dic.setD(cursor.getString(6));

                    categories.add(dic);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            A.T(e.toString());
        }

        return categories;
    }

    public void addToCategory(DicCategoryModels models) {
        try {
            // Writes through the helper's connection, not sqliteDb.
            SQLiteDatabase db = this.getWritableDatabase();

            File database = new File("/data/data/com.privivan.essentialwords/databases/");
            File file = new File(database, DB_NAME);
            long fileSizeInBytes = file.length();

            ContentValues values = new ContentValues();
            values.put(KEY_DIC_CAT_TITLE, models.getTitle());
            values.put(KEY_DIC_CAT_FAV, models.getFav());
            values.put(KEY_DIC_CAT_A, models.getA());
            values.put(KEY_DIC_CAT_B, models.getB());
            values.put(KEY_DIC_CAT_C, models.getC());
            values.put(KEY_DIC_CAT_D, models.getD());

            // No id is supplied, so the category table decides it; insert reports failure by
            // returning -1, which is ignored here, rather than by throwing.
            db.insert(TB_DIC_CATEGORY, null, values);

            A.C();
        } catch (Exception e) {

            A.T(e.toString());
        }
    }

    /**
     * Updates the category whose id matches the model and passes the changed row count to the
     * callback, which is 0 when no row has that id.
     */
    public void updateCategory(DicCategoryModels models, AfterUpdate afterUpdate) {
        try {

            ContentValues values = new ContentValues();
            values.put(KEY_DIC_CAT_TITLE, models.getTitle());
            values.put(KEY_DIC_CAT_FAV, models.getFav());
            values.put(KEY_DIC_CAT_A, models.getA());
            values.put(KEY_DIC_CAT_B, models.getB());
            values.put(KEY_DIC_CAT_C, models.getC());
            values.put(KEY_DIC_CAT_D, models.getD());

            int row = sqliteDb.update(TB_DIC_CATEGORY, values, KEY_DIC_CAT_ID + " = ?",
                    new String[]{String.valueOf(models.getId())});
            // Reached only when the update did not throw, so a failed update never notifies the
            // caller.
            afterUpdate.WhenUpdateComplite(row);
        } catch (Exception e) {

            A.T(e.toString());
        }
    }

    /**
     * Deletes the category row and then resets linked words in both tables; the three writes run
     * without a transaction, and if the delete throws the word resets are skipped.
     */
    public void deleteFavCategoryById(int id) {
        try {

            sqliteDb.delete(TB_DIC_CATEGORY, KEY_DIC_CAT_ID + " = ?",
                    new String[]{String.valueOf(id)});
            deleteFavEnByCatId(id);
            deleteFavFaByCatId(id);
        } catch (Exception e) {

            A.T(e.toString());
        }
    }

    /**
     * Removes every "==" from the encoded text, so "abc==" becomes "abc"; on
     * UnsupportedEncodingException the input comes back unchanged.
     */
    public String encodeBase64(String str) {
        String deco = str;
        try {
            deco = A.enCodeBase64(str).replace("==", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return deco;
    }

    /**
     * Strips the literal two-character sequence "/n", not a newline, so "x/ny" becomes "xy"; if
     * decoding fails the input itself is returned with the same stripping.
     */
    public String decodeBase64(String str) {
        String deco = str;
        try {
            deco = A.deCodeBase64(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return deco.replace("/n", "");
    }

    /**
     * Callback for updateCategory that receives the number of category rows changed.
     */
    public interface AfterUpdate {
        void WhenUpdateComplite(int rowAffected);
    }
}
