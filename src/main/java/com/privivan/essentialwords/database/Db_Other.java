package com.privivan.essentialwords.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privivan.essentialwords.models.newServerModels.AgentList;
import com.privivan.essentialwords.models.newServerModels.DatumUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the signed-in user ("MKUT"): one row in the table mkut, with letter columns
 * a..m as the older quizzdb declared them. It is made here, not copied from the assets. Callers
 * make a new instance for each read, so every method closes the connection it opened.
 */
public class Db_Other extends SQLiteOpenHelper {

    public static final String DB_NAME = "new504_other.db";
    public static final int DVVERSION = 1;
    public static final String TB_MKUT = "mkut";

    public static final String KEY_MKUT_ID = "a";
    public static final String KEY_MKUT_NAME = "b";
    public static final String KEY_MKUT_EMAIL = "c";
    public static final String KEY_MKUT_MOBILE = "d";
    // e and f are set by UpdateProfileActivity's developer code; no user field is read from them.
    public static final String KEY_MKUT_E = "e";
    public static final String KEY_MKUT_F = "f";
    public static final String KEY_MKUT_EMAILSTAR = "g";
    public static final String KEY_MKUT_VERIFY = "h";
    public static final String KEY_MKUT_PACKAGE1 = "i";
    public static final String KEY_MKUT_PACKAGE2 = "j";
    public static final String KEY_MKUT_PACKAGE3 = "k";
    public static final String KEY_MKUT_PACKAGE4 = "l";
    // The agent list as JSON
    public static final String KEY_MKUT_AGENTS = "m";

    public Db_Other(Context context) {
        super(context, DB_NAME, null, DVVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TB_MKUT + " (" + KEY_MKUT_ID + " INTEGER, " + KEY_MKUT_NAME + " TEXT, "
                + KEY_MKUT_EMAIL + " TEXT, " + KEY_MKUT_MOBILE + " TEXT, " + KEY_MKUT_E + " TEXT, "
                + KEY_MKUT_F + " TEXT, " + KEY_MKUT_EMAILSTAR + " TEXT, " + KEY_MKUT_VERIFY + " TEXT, "
                + KEY_MKUT_PACKAGE1 + " TEXT, " + KEY_MKUT_PACKAGE2 + " TEXT, " + KEY_MKUT_PACKAGE3 + " TEXT, "
                + KEY_MKUT_PACKAGE4 + " TEXT, " + KEY_MKUT_AGENTS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored user, or with nobody signed in a guest: id 0 and every package "0".
     */
    public DatumUser getMKUT() {
        DatumUser user = new DatumUser();
        user.setPackage1("0");
        user.setPackage2("0");
        user.setPackage3("0");
        user.setPackage4("0");
        Cursor cursor = getReadableDatabase().query(TB_MKUT, null, null, null, null, null, null, "1");
        if (cursor.moveToFirst()) {
            user.setId(cursor.getInt(cursor.getColumnIndex(KEY_MKUT_ID)));
            user.setName(cursor.getString(cursor.getColumnIndex(KEY_MKUT_NAME)));
            user.setEmail(cursor.getString(cursor.getColumnIndex(KEY_MKUT_EMAIL)));
            user.setMobile(cursor.getString(cursor.getColumnIndex(KEY_MKUT_MOBILE)));
            user.setEmailStar(cursor.getString(cursor.getColumnIndex(KEY_MKUT_EMAILSTAR)));
            user.setVerify(cursor.getString(cursor.getColumnIndex(KEY_MKUT_VERIFY)));
            user.setPackage1(cursor.getString(cursor.getColumnIndex(KEY_MKUT_PACKAGE1)));
            user.setPackage2(cursor.getString(cursor.getColumnIndex(KEY_MKUT_PACKAGE2)));
            user.setPackage3(cursor.getString(cursor.getColumnIndex(KEY_MKUT_PACKAGE3)));
            user.setPackage4(cursor.getString(cursor.getColumnIndex(KEY_MKUT_PACKAGE4)));
        }
        cursor.close();
        close();
        return user;
    }

    /**
     * The agent list stored with the user; empty when none was stored.
     */
    public List<AgentList> getAgentList() {
        List<AgentList> agents = null;
        Cursor cursor = getReadableDatabase().query(TB_MKUT, new String[]{KEY_MKUT_AGENTS}, null, null, null, null, null, "1");
        if (cursor.moveToFirst()) {
            agents = new Gson().fromJson(cursor.getString(0), new TypeToken<List<AgentList>>() {
            }.getType());
        }
        cursor.close();
        close();
        return agents != null ? agents : new ArrayList<>();
    }

    /** Replaces the stored user and keeps the agent list stored with it. */
    public void addToMKUT(DatumUser user) {
        addToMKUT(user, getAgentList());
    }

    /**
     * Replaces the stored row with this user and agent list.
     */
    public void addToMKUT(DatumUser user, List<AgentList> agentList) {
        ContentValues values = new ContentValues();
        values.put(KEY_MKUT_ID, user.getId());
        values.put(KEY_MKUT_NAME, user.getName());
        values.put(KEY_MKUT_EMAIL, user.getEmail());
        values.put(KEY_MKUT_MOBILE, user.getMobile());
        values.put(KEY_MKUT_EMAILSTAR, user.getEmailStar());
        values.put(KEY_MKUT_VERIFY, user.getVerify());
        values.put(KEY_MKUT_PACKAGE1, user.getPackage1());
        values.put(KEY_MKUT_PACKAGE2, user.getPackage2());
        values.put(KEY_MKUT_PACKAGE3, user.getPackage3());
        values.put(KEY_MKUT_PACKAGE4, user.getPackage4());
        values.put(KEY_MKUT_AGENTS, new Gson().toJson(agentList));
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TB_MKUT, null, null);
            db.insert(TB_MKUT, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    /**
     * Sets one column (a letter a..m) of the row of userId.
     */
    public void updateToMKUT(String userId, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(TB_MKUT, values, KEY_MKUT_ID + " = ?", new String[]{userId});
        close();
    }

    public void removeMKUT() {
        getWritableDatabase().delete(TB_MKUT, null, null);
        close();
    }
}
