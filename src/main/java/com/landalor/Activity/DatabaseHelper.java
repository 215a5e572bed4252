/*
 * Defines the schema of the Events table in Events.DB: one auto-incrementing _id plus seventeen
 * TEXT columns, nine of them NOT NULL. Any version change drops the table and recreates it from
 * scratch.
 */
package com.landalor.Activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Table Name
    public static final String TABLE_NAME = "Events";

    // Table columns
    public static final String _ID = "_id";
    /**
     * The constant names are what DBManager uses, and the strings are the real column names, e.g.
     * sele_guest_id maps to Psele_guest_id.
     */
    public static final String PartyType = "PType";
    public static final String PartTitle = "PTitle";
    public static final String PartyDescription = "PDescription";
    public static final String PartyEnteranceFee = "PEnteranceFee";
    public static final String Pimgname1 = "Pimgname1";
    public static final String Pimgname2 = "Pimgname2";
    public static final String Pimgname3= "Pimgname3";
    public static final String Pimgname4 = "Pimgname4";
    public static final String Page_limit = "Page_limit";
    public static final String Pimage_string_pan = "Pimage_string_pan";

    public static final String Pimage_string_panLicImg = "Pimage_string_panLicImg";
    public static final String Pimage_string_panIdenImg = "Pimage_string_panIdenImg";
    public static final String Pimage_string_panVehiImg = "Pimage_string_panVehiImg";

    public static final String Pdate = "Pdate";
    public static final String Ptime = "Ptime";
    public static final String Pevent_address = "Pevent_address";
    public static final String sele_guest_id = "Psele_guest_id";

    // Database Information
    static final String DB_NAME = "Events.DB";

    // database version
    static final int DB_VERSION = 1;

    // Creating table query
    private static final String CREATE_TABLE = "create table " + TABLE_NAME + "(" + _ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PartyType + " TEXT NOT NULL, "
            + PartTitle + " TEXT," + PartyDescription + " TEXT NOT NULL, "
            + PartyEnteranceFee + " TEXT,  " + Pimgname1 + " TEXT NOT NULL, "
            + Pimgname2 + " TEXT ," + Pimgname3 + " TEXT NOT NULL, "
            + Pimgname4 + " TEXT," + Page_limit + " TEXT NOT NULL, "
            + Pimage_string_pan+ " TEXT,"+ Pimage_string_panLicImg + " TEXT NOT NULL,"+ Pimage_string_panIdenImg+ " TEXT,"
            +Pimage_string_panVehiImg+" TEXT NOT NULL,"+ Pdate
            + " TEXT NOT NULL, " + Ptime + " TEXT, "
            + Pevent_address+" TEXT NOT NULL,  "+ sele_guest_id
            + " TEXT);";

    /**
     * The null factory makes SQLite use its default cursors.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet; later schema edits reach existing
     * installs only through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Raising DB_VERSION drops the table with all its rows and rebuilds it empty; no data is
     * migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
