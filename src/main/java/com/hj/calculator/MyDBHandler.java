/*
 * Keeps notes in one SQLite table whose columns are, in order, ID, TITLE and DATA, so callers
 * reading SELECT * rows use index 1 for the title and 2 for the body. Notes are added by title and
 * body, deleted by title or all at once, and read back as one cursor over every row.
 */
package com.hj.calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="hj_calc.db";
    public static final String TABLE_NAME = "hj_calc_table";
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_TITLE = "TITLE";
    public static final String COLUMN_DATA = "DATA";
    public MyDBHandler(Context context) {
        super(context, DATABASE_NAME, null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "create table "+ TABLE_NAME +"("+ COLUMN_ID +" INTEGER PRIMARY KEY AUTOINCREMENT , "+ COLUMN_TITLE +" TEXT , "+COLUMN_DATA+" TEXT )";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and its notes, then recreates it empty.
        db.execSQL ("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean addRow(String t,String d) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TITLE, t);
        cv.put(COLUMN_DATA, d);

        long result = db.insert(TABLE_NAME,null,cv);//returns -1 on error

        // Callers such as ShowSavedNotes leave their screen only when this returns true.
        if(result==-1)
            return false;
        else
            return true;

    }

    public void deleteAll() {

        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE 1");

    }

    public void deleteNote(String title) {

        SQLiteDatabase db = getWritableDatabase();

        // The title is bound as a parameter and matched exactly, and every row with that title is
        // removed.
        db.delete(TABLE_NAME, COLUMN_TITLE + "=?", new String[]{title});
    }

    public Cursor getrow() {

        SQLiteDatabase db = getWritableDatabase();

        String query="SELECT * FROM "+ TABLE_NAME + " WHERE 1";

        // The caller owns the returned cursor and must close it.
        Cursor recordSet=db.rawQuery(query,null);

        return recordSet;

    }


}
