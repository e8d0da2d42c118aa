/*
 * Manages a SQLite file of bookmarked questions whose schema comes from an asset of the same name
 * rather than from onCreate. createDatabase must run first: when the file is missing, it lets
 * SQLiteOpenHelper create an empty file, closes it and overwrites it byte for byte with the asset.
 * insertIntoDB, delete_id, getAllBookmarkedList and getBookmarks then read and write tbl_bookmark,
 * matching rows by the que_id column. db_path is set once in the constructor and is the folder
 * that the file check, the copy and the deletion all share.
 */
package com.dradaza.rajasthanquizwithnotes.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dradaza.rajasthanquizwithnotes.model.Bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BookmarkDBHelper extends SQLiteOpenHelper {

    private static final String db_name = "que_bookmark.db";
    private static final int db_version = 1;

    /**
     * Table and column names are public, non-final statics. Every query below builds its SQL from
     * them by string concatenation, so changing one changes every query.
     */
    public static String TABLE_NAME = "tbl_bookmark";
    public static String ID = "id";
    public static String QUE_ID = "que_id";
    public static String QUESTION = "question";
    public static String ANSWER = "answer";
    public static String SOLUTION = "que_solution";

    private final Context context;

    private final String db_path;

    public static String CATEGORY = "category";

    public static String LEVEL = "level";

    public static String SUBCATEGORY = "subCategory";

    public BookmarkDBHelper(Context context) {
        super(context, db_name, null, db_version);
        this.context = context;

        // db_path holds only the folder, so db_path + db_name gives the file path. For example,
        // ".../databases/que_bookmark.db" becomes ".../databases/".
        File f = context.getDatabasePath(db_name);
        System.out.println("db_path--" + f);
        if (!f.exists()) {
            db_path = context.getDatabasePath(db_name).toString().replace(db_name, "");
            System.out.println("db_path--" + db_path);
        } else {
            db_path = context.getDatabasePath(db_name).toString().replace(db_name, "");
        }


    }

    @NonNull
    @Override
    public SQLiteDatabase getReadableDatabase() {

        return super.getReadableDatabase();
    }

    @NonNull
    @Override
    public SQLiteDatabase getWritableDatabase() {

        return super.getWritableDatabase();
    }

    /**
     * Creates no tables; tbl_bookmark exists only when the file came from the asset copy in
     * createDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Deletes the database file, so a later createDatabase call finds no file and copies the
        // asset afresh.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            db_delete();
        }
    }

    public void db_delete() {
        File file = new File(db_path + db_name);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    public void createDatabase() throws IOException {

        boolean db_exist = checkDataBase();

        if (db_exist) {
            //do nothing - database already exist
            Log.v("DB Exists", "db exists");
        }
        if (!checkDataBase()) {

            // Opening the writable database creates an empty database file at the path. close then
            // releases it before copyDataBase overwrites that file with the asset.
            this.getWritableDatabase();

            try {
                this.close();
                copyDataBase();
            } catch (IOException e) {
                // Any copy failure becomes an unchecked Error, so callers never see an IOException
                // from this step.
                throw new Error("Error copying database");
            }
        }


    }

    /**
     * Checks only that a file exists at db_path + db_name, not that it holds a valid database.
     */
    private boolean checkDataBase() {
        File dbFile;
        boolean exists = false;
        try {
            String myPath = db_path + db_name;
            dbFile = new File(myPath);
            exists = dbFile.exists();
        } catch (SQLiteException e) {

            //database does't exist yet.

        }

        return exists;
    }

    private void copyDataBase() throws IOException {

        // Path to the just created empty db
        String outFileName = db_path + db_name;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //Open your local db as the input stream
        InputStream myInput = this.context.getAssets().open(db_name);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Reads the asset in 1024-byte chunks and writes only the filled part of each chunk; the
        // loop ends when read returns -1 at the end of the stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myInput.close();
        myOutput.flush();
        myOutput.close();

    }

    /**
     * Adds one row per call and does no duplicate check of its own; delete_id later removes every
     * row carrying that que_id.
     */
    public void insertIntoDB(int que_id, String question, String answer, String solution, String category, String sub_category, int level) {
        SQLiteDatabase sq = this.getWritableDatabase();
        Log.e("Database",category +" ,"+ sub_category+", "+level);
        ContentValues contentValues = new ContentValues();
        contentValues.put(QUE_ID, que_id);
        contentValues.put(QUESTION, question);
        contentValues.put(ANSWER, answer);
        contentValues.put(SOLUTION, solution);
        contentValues.put(CATEGORY, category);
        contentValues.put(SUBCATEGORY, sub_category);
        contentValues.put(LEVEL, level);

        sq.insert(TABLE_NAME, null, contentValues);
    }

    public void delete_id(int id) {
        SQLiteDatabase sq = this.getReadableDatabase();
        // Deletes by que_id, not by the row id, so every row for that question is removed.
        String qry = " DELETE FROM " + TABLE_NAME + " WHERE " + QUE_ID + "=" + id;
        sq.execSQL(qry);
    }

    /**
     * Runs the query synchronously on the calling thread and returns a new MutableLiveData on each
     * call. postValue hands the list to observers on the main thread, so the value arrives after
     * this method returns. That LiveData is not updated by later inserts or deletes.
     */
    public LiveData<ArrayList<Bookmark>> getAllBookmarkedList() {
        ArrayList<Bookmark> data = new ArrayList<>();
        String qry = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + ID + " ASC";
        MutableLiveData<ArrayList<Bookmark>> liveData = new MutableLiveData<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(qry, null);

        while (cursor.moveToNext()) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(cursor.getInt(cursor.getColumnIndex(ID)));
            bookmark.setQuestion(cursor.getString(cursor.getColumnIndex(QUESTION)));
            bookmark.setAnswer(cursor.getString(cursor.getColumnIndex(ANSWER)));
            bookmark.setQue_id(cursor.getInt(cursor.getColumnIndex(QUE_ID)));
            bookmark.setSolution(cursor.getString(cursor.getColumnIndex(SOLUTION)));
            bookmark.setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY)));
            bookmark.setSubCategory(cursor.getString(cursor.getColumnIndex(SUBCATEGORY)));
            // level is read as an integer and passed to the model as text, so 3 becomes "3".
            bookmark.setLevel(String.valueOf(cursor.getInt(cursor.getColumnIndex(LEVEL))));
            System.out.println("sol:--" + cursor.getString(cursor.getColumnIndex(QUESTION)));
            data.add(bookmark);
        }

        cursor.close();
        liveData.postValue(data);
        return liveData;
    }

    /**
     * Returns the que_id of the last matching row, or 0 when no row matches. For example, queId 42
     * gives 42 when bookmarked and 0 otherwise, so 0 doubles as "not bookmarked".
     */
    public int getBookmarks(int queId) {
        int bookmarkedQueId = 0;
        String qry = "SELECT  * FROM " + TABLE_NAME + " where " + QUE_ID + " = " + queId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(qry, null);

        if (cursor.moveToFirst()) {
            do {
                bookmarkedQueId = cursor.getInt(cursor.getColumnIndex(QUE_ID));

            } while (cursor.moveToNext());
        } else {
            bookmarkedQueId = 0;
        }
        cursor.close();
        return bookmarkedQueId;
    }
}
