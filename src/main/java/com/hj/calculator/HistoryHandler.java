/*
 * Stores calculator history as rows of a statement and its result in a local SQLite table, and
 * offers insert, delete-all and read-all calls to the screens that fill or show that history.
 */
package com.hj.calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "hj_calc_history.db";

    // Table params
    public static final String TABLE_NAME = "hj_calc_history";
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_STATEMENT = "STATEMENT";
    public static final String COLUMN_RESULT = "RESULT";

    public HistoryHandler(Context context) {
        // Schema version 1; raising this number makes the helper run onUpgrade the next time the
        // database is opened.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order is ID, STATEMENT, RESULT, so a reader using cursor indexes 1 and 2 gets the
        // statement and the result.
        String query = "create table " + TABLE_NAME + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                COLUMN_STATEMENT + " TEXT , " +
                COLUMN_RESULT + " TEXT " +
                ")";

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the whole table and recreates it empty, so stored history does not
        // survive a version change.
        String query = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(query);
        onCreate(db);
    }


    public boolean addRow(String t, String d) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_STATEMENT, t);
        cv.put(COLUMN_RESULT, d);
        long result = db.insert(TABLE_NAME, null, cv);
        // SQLiteDatabase.insert returns -1 when the row could not be written, which becomes false
        // here.
        if (result == -1)
            return false;
        else
            return true;
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // WHERE 1 is true for every row, so this empties the table while keeping its schema.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE 1");
    }

    public Cursor getrow() {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE 1" ;
        // The cursor is returned open and positioned before the first row; the caller must close
        // it.
        Cursor recordSet = db.rawQuery(query, null);
        return recordSet;
    }

}
