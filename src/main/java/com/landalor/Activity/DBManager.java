/*
 * Wraps the Events table from DatabaseHelper with calls to insert a row, read all rows, update a
 * row by id and delete a row by id. open must run first: it creates the helper and obtains the
 * writable database that every other method uses, and close releases it through the helper. Each
 * row carries seventeen text values, and insert and update take them in the same order, mapping
 * each to its column constant.
 */
package com.landalor.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

    /**
     * Null until open() is called; close() dereferences it, so calling close before open throws a
     * NullPointerException.
     */
    private DatabaseHelper dbHelper;

    private Context context;

    private  SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    /**
     * Returns this so a caller can chain open() onto the constructor; getWritableDatabase creates
     * or upgrades the file on first use through DatabaseHelper's callbacks.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * The row id comes from the AUTOINCREMENT key. A null for a NOT NULL column (PartyType,
     * PartyDescription, Pimgname1, Pimgname3, Page_limit, Pimage_string_panLicImg,
     * Pimage_string_panVehiImg, Pdate, Pevent_address) makes SQLiteDatabase.insert fail and return
     * -1, which is dropped here, so the failure is silent.
     */
    public void insert(String partyType,String partyTitle, String partyDescription,String partyEnteranceFee, String pimgname1, String pimgname2, String pimgname3, String pimgname4, String page_limit,String pimage_string_pan,String pimage_string_panLicImg,String pimage_string_panIdenImg,String pimage_string_panVehiImg, String pdate, String ptime,String pevent_address,String psele_guest_id) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(DatabaseHelper.PartyType, partyType);
        contentValue.put(DatabaseHelper.PartTitle, partyTitle);
        contentValue.put(DatabaseHelper.PartyDescription, partyDescription);
        contentValue.put(DatabaseHelper.PartyEnteranceFee, partyEnteranceFee);
        contentValue.put(DatabaseHelper.Pimgname1, pimgname1);
        contentValue.put(DatabaseHelper.Pimgname2, pimgname2);
        contentValue.put(DatabaseHelper.Pimgname3, pimgname3);
        contentValue.put(DatabaseHelper.Pimgname4, pimgname4);
        contentValue.put(DatabaseHelper.Page_limit, page_limit);
        contentValue.put(DatabaseHelper.Pimage_string_pan, pimage_string_pan);
        contentValue.put(DatabaseHelper.Pimage_string_panLicImg, pimage_string_panLicImg);
        contentValue.put(DatabaseHelper.Pimage_string_panIdenImg, pimage_string_panIdenImg);
        contentValue.put(DatabaseHelper.Pimage_string_panVehiImg, pimage_string_panVehiImg);
        contentValue.put(DatabaseHelper.Pdate, pdate);
        contentValue.put(DatabaseHelper.Ptime, ptime);
        contentValue.put(DatabaseHelper.Pevent_address, pevent_address);
        contentValue.put(DatabaseHelper.sele_guest_id, psele_guest_id);
        database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);
    }

    /**
     * Returns every row, unordered, with _id first and the rest in insert's parameter order. The
     * cursor is already moved to the first row, but on an empty table that move fails, so callers
     * must check getCount or moveToFirst, and they are responsible for closing the cursor.
     */
    public Cursor fetch() {
        String[] columns = new String[] {  DatabaseHelper._ID, DatabaseHelper.PartyType, DatabaseHelper.PartTitle, DatabaseHelper.PartyDescription, DatabaseHelper.PartyEnteranceFee, DatabaseHelper.Pimgname1, DatabaseHelper.Pimgname2, DatabaseHelper.Pimgname3, DatabaseHelper.Pimgname4, DatabaseHelper.Page_limit, DatabaseHelper.Pimage_string_pan, DatabaseHelper.Pimage_string_panLicImg, DatabaseHelper.Pimage_string_panIdenImg,DatabaseHelper.Pimage_string_panVehiImg, DatabaseHelper.Pdate, DatabaseHelper.Ptime, DatabaseHelper.Pevent_address, DatabaseHelper.sele_guest_id};
        Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, columns, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public int update(long _id, String partyType,String partyTitle, String partyDescription,String partyEnteranceFee, String pimgname1, String pimgname2, String pimgname3, String pimgname4, String page_limit,String pimage_string_pan,String pimage_string_panLicImg,String pimage_string_panIdenImg,String pimage_string_panVehiImg, String pdate, String ptime,String pevent_address,String psele_guest_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.PartyType, partyType);
        contentValues.put(DatabaseHelper.PartTitle, partyTitle);
        contentValues.put(DatabaseHelper.PartyDescription, partyDescription);
        contentValues.put(DatabaseHelper.PartyEnteranceFee, partyEnteranceFee);
        contentValues.put(DatabaseHelper.Pimgname1, pimgname1);
        contentValues.put(DatabaseHelper.Pimgname2, pimgname2);
        contentValues.put(DatabaseHelper.Pimgname3, pimgname3);
        contentValues.put(DatabaseHelper.Pimgname4, pimgname4);
        contentValues.put(DatabaseHelper.Page_limit, page_limit);
        contentValues.put(DatabaseHelper.Pimage_string_pan, pimage_string_pan);
        contentValues.put(DatabaseHelper.Pimage_string_panLicImg, pimage_string_panLicImg);
        contentValues.put(DatabaseHelper.Pimage_string_panIdenImg, pimage_string_panIdenImg);
        contentValues.put(DatabaseHelper.Pimage_string_panVehiImg, pimage_string_panVehiImg);
        contentValues.put(DatabaseHelper.Pdate, pdate);
        contentValues.put(DatabaseHelper.Ptime, ptime);
        contentValues.put(DatabaseHelper.Pevent_address, pevent_address);
        contentValues.put(DatabaseHelper.sele_guest_id, psele_guest_id);
        // The id is a long, so concatenating it into the WHERE clause yields only digits. The
        // result is the number of rows changed, 0 when no row has that id, and a null for a NOT
        // NULL column throws a constraint exception here, unlike insert.
        int i = database.update(DatabaseHelper.TABLE_NAME, contentValues, DatabaseHelper._ID + " = " + _id, null);
        return i;
    }

    public void delete(long _id) {
        // Deleting an id that does not exist changes nothing and raises no error.
        database.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper._ID + "=" + _id, null);
    }

}
