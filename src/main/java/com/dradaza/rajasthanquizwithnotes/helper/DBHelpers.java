/*
 * Wraps an SQLite quiz database that ships in the app's assets. createDB copies the asset file
 * into the app's database path when no database can be opened there. The query methods then read
 * categories, subcategories, randomized question sets, solution text and saved level progress.
 * Level progress lives in tbl_level, keyed either by category alone or by category plus
 * subcategory; the isExist methods report whether such a row exists, and the GetLevelById methods
 * read it back with 1 as the default. createDB must run before any read, because onCreate and
 * onUpgrade build no schema.
 */
package com.dradaza.rajasthanquizwithnotes.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.dradaza.rajasthanquizwithnotes.Constant;
import com.dradaza.rajasthanquizwithnotes.model.Category;
import com.dradaza.rajasthanquizwithnotes.model.Quizplay;
import com.dradaza.rajasthanquizwithnotes.model.SubCategory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBHelpers extends SQLiteOpenHelper {

    /**
     * The same name serves as the asset file name and the target database name, and it is passed
     * to super so the helper opens the copied file.
     */
    private final static String db_name = "quiz_main_sub_cat.db";
    /**
     * Version 1 with an empty onUpgrade, so raising this number runs no migration on the copied
     * database.
     */
    private final static int db_version = 1;
    /**
     * Resolved once in the constructor from getDatabasePath, so checkDB and copyDB both work on
     * the exact file the helper opens.
     */
    private final String db_path;
    /**
     * Holds the constructor argument after Base64 decoding, as text.
     */
    private final String PASSWORD;
    public static final String TBL_CATEGORY = "tbl_category";
    public static final String ID = "id";
    public static final String CATEGORY_NAME = "category";

    public static final String TBL_SUB_CATEGORY = "tbl_subCategory";
    public static final String SUB_CATE_ID = "sub_cate_id";
    public static final String CATE_ID = "cate_id";
    public static final String SUB_CATEGORY_NAME = "sub_category";

    /**
     * Unlike the other table and column names, these two are not final.
     */
    public static String TBL_LEVEL = "tbl_level";
    public static String LEVEL_NO= "level_no";

    public static final String LEVEL = "level";

    public static final String QUESTION_SOLUTION = "que_solution";

    public static final String TBL_QUESTION = "questions_list";

    /**
     * Assigned by the isExist methods and UpdateLevel; every other method uses its own local
     * database reference instead.
     */
    private SQLiteDatabase db;
    Context con;

    public DBHelpers(Context con, String password) {
        super(con, db_name, null, db_version);
        this.db_path = con.getDatabasePath(db_name).getAbsolutePath();
        this.con=con;
        // On SDK levels above KitKat the decoded bytes are read explicitly as UTF-8; on older
        // levels the platform default charset is used. Input that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException, so construction fails.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            this.PASSWORD = new String(Base64.decode(password, Base64.DEFAULT), StandardCharsets.UTF_8);
        else
            this.PASSWORD = new String(Base64.decode(password, Base64.DEFAULT));

    }

    // Copies the bundled database from assets when none can be opened yet
    public void createDB() throws IOException {
        if (!checkDB()) {
            if (!checkDB()) {
                // Opening and closing the helper first creates the databases directory and an
                // empty file at db_path, so the FileOutputStream in copyDB has a directory to
                // write into; the copy then overwrites that empty file.
                this.getReadableDatabase();
                this.close();
                copyDB();
            }
        }
    }

    /**
     * Flags 0 mean open read-write without creating, so a missing or unreadable file raises
     * SQLiteException and the method returns false; a handle that does open is closed at once and
     * serves only as a yes/no probe.
     */
    private boolean checkDB() {
        SQLiteDatabase db = null;
        try {
            db= SQLiteDatabase.openDatabase(db_path, null,0);
        } catch (SQLiteException ex){
            ex.printStackTrace();
            Log.e("SQLiteException", ex.toString());
        }
        if (db != null){
            db.close();
        }
        return db != null;
    }

    /**
     * Streams the asset into db_path in 1024-byte chunks, replacing whatever file is there; the
     * loop ends when read returns 0 or -1.
     */
    private void copyDB() throws IOException {
        InputStream ip = con.getAssets().open(db_name);
        OutputStream op = new FileOutputStream(db_path);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = ip.read(buffer)) > 0) {
            op.write(buffer, 0, length);
        }
        op.flush();
        op.close();
        ip.close();
    }

    /**
     * Left empty because the schema and data arrive with the copied asset file, not from SQL run
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Returns one Category per row of tbl_category, with id and name; an empty table yields an
     * empty list.
     */
    public ArrayList<Category> getAllCategories() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<Category> listAccounts = new ArrayList<>();
        String QUERY = "SELECT * FROM  " + TBL_CATEGORY;
        Cursor cursor = db.rawQuery(QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                Category account = new Category();
                // Columns are looked up by name, so the column order produced by SELECT * does not
                // matter.
                account.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                account.setName(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)));
                listAccounts.add(account);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listAccounts;

    }

    /**
     * The aggregate query returns one row whose column is named by the expression text
     * "max(level)", which is why that literal string is used as the column name below.
     */
    public int GetMaxLevelSingleCat(int cat_id ) {

        String selectQuery = "select max(level) from "+TBL_QUESTION+" where (cate_id="+cat_id+")" ;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // The result is stored in the shared static Constant.totalLevel as well as
                // returned, so any other reader of that field sees the latest lookup.
                Constant.totalLevel = cursor.getInt(cursor.getColumnIndex("max(level)"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Constant.totalLevel;
    }

    /**
     * Same as GetMaxLevelSingleCat, but restricted to one subcategory inside the category.
     */
    public int GetMaxLevel(int cat_id, int sub_cate_id) {

        String selectQuery = "select max(level) from "+TBL_QUESTION+" where (cate_id="+cat_id+
                " and sub_cate_id="+sub_cate_id+")";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Constant.totalLevel = cursor.getInt(cursor.getColumnIndex("max(level)"));
            } while (cursor.moveToNext());
        }
        cursor.close();
         return Constant.totalLevel;
    }

    public ArrayList<SubCategory> getSubCategoryById(int cate_id) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<SubCategory> listAccounts = new ArrayList<>();
        // Selects subcategories whose cate_id matches; the category id is stored on each
        // SubCategory as a string.
        String QUERY = "SELECT * FROM  " + TBL_SUB_CATEGORY +" where ("+CATE_ID+" = "+cate_id+")";
        Cursor cursor = db.rawQuery(QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                SubCategory account = new SubCategory();
                account.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                account.setCategoryId(cursor.getString(cursor.getColumnIndex(CATE_ID)));
                account.setName(cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_NAME)));
                listAccounts.add(account);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listAccounts;

    }


    /**
     * SQLite picks at most noOfQuestion random rows at the given level for the category. Each row
     * becomes a Quizplay whose options are added in A, B, C, D order.
     */
    public List<Quizplay> getQuestionGujSingleCat(int cate_id,int noOfQuestion, int level) {

        List<Quizplay> questList = new ArrayList<>();
        Quizplay quest ;

        String selectQuery = "select *  FROM questions_list where (cate_id="+cate_id+" and level="+level+")" +
                " ORDER BY RANDOM() LIMIT "+noOfQuestion;

        SQLiteDatabase db = getReadableDatabase();


        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                quest = new Quizplay();
                quest.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                quest.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                quest.addOption(cursor.getString(cursor.getColumnIndex("option_a")));
                quest.addOption(cursor.getString(cursor.getColumnIndex("option_b")));
                quest.addOption(cursor.getString(cursor.getColumnIndex("option_c")));
                quest.addOption(cursor.getString(cursor.getColumnIndex("option_d")));
                String rightOpt = cursor.getString(cursor.getColumnIndex("right_answer"));


                // The answer letter is matched case-insensitively and mapped to that option's
                // text; any value other than A, B or C falls through to option_d. For example, "b"
                // stores the text of option_b as the true answer.
                if (rightOpt.equalsIgnoreCase("A")){
                    quest.setTrueAns(cursor.getString(cursor.getColumnIndex("option_a")));
                }else if (rightOpt.equalsIgnoreCase("B")){
                    quest.setTrueAns(cursor.getString(cursor.getColumnIndex("option_b")));
                }else if (rightOpt.equalsIgnoreCase("C")){
                    quest.setTrueAns(cursor.getString(cursor.getColumnIndex("option_c")));
                }else {
                    quest.setTrueAns(cursor.getString(cursor.getColumnIndex("option_d")));
                }

                // A question is kept only when getOptions reports exactly four entries after the
                // four addOption calls.
                if (quest.getOptions().size()==4)
                    questList.add(quest);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closes the database after reading; later methods reopen it through getReadableDatabase.
        db.close();
        // The list is shuffled again after the random SQL ordering, and subList caps its length.
        // For example, with noOfQuestion 10 and only 7 matching rows, all 7 are returned. The
        // result is a view backed by questList.
        Collections.shuffle(questList);
        return questList.subList(0, Math.min(noOfQuestion, questList.size()));
    }


    /**
     * Same as getQuestionGujSingleCat, with an extra sub_cate_id filter in the query.
     */
    public List<Quizplay> getQuestionGuj(int cate_id,int sub_cate_id, int noOfQuestion, int level) {

        List<Quizplay> questList = new ArrayList<>();
        Quizplay quest ;

        String selectQuery = "select *  FROM questions_list where (cate_id="+cate_id+" and sub_cate_id ="+sub_cate_id+" and level="+level+
                ")" +
                " ORDER BY RANDOM() LIMIT "+noOfQuestion;

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                quest = new Quizplay();
                quest.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                quest.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                quest.addOption(cursor.getString(cursor.getColumnIndex("option_a")));
                quest.addOption(cursor.getString(cursor.getColumnIndex("option_b")));
                quest.addOption(cursor.getString(cursor.getColumnIndex("option_c")));
                quest.addOption(cursor.getString(cursor.getColumnIndex("option_d")));
                String rightOpt = cursor.getString(cursor.getColumnIndex("right_answer"));


                if (rightOpt.equalsIgnoreCase("A")){
                    quest.setTrueAns(cursor.getString(cursor.getColumnIndex("option_a")));
                }else if (rightOpt.equalsIgnoreCase("B")){
                    quest.setTrueAns(cursor.getString(cursor.getColumnIndex("option_b")));
                }else if (rightOpt.equalsIgnoreCase("C")){
                    quest.setTrueAns(cursor.getString(cursor.getColumnIndex("option_c")));
                }else {
                    quest.setTrueAns(cursor.getString(cursor.getColumnIndex("option_d")));
                }

                if (quest.getOptions().size()==4)
                    questList.add(quest);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Collections.shuffle(questList);
        return questList.subList(0, Math.min(noOfQuestion, questList.size()));
    }


    /**
     * Adds a progress row holding only cate_id and level_no; the int values are embedded as quoted
     * literals in the SQL text.
     */
    public void insertIntoDBSingleCat (int cat_id, int level_no) {

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT INTO " + TBL_LEVEL + " (cate_id," + LEVEL_NO + ") VALUES('" + cat_id + "', '" + level_no + "');");

    }
    /**
     * Adds a progress row keyed by both category and subcategory.
     */
    public void insertIntoDB (int cat_id, int sub_cat_id, int level_no) {

        SQLiteDatabase db;
        db = this.getWritableDatabase();
        db.execSQL("INSERT INTO " + TBL_LEVEL + " (cate_id,sub_cate_id," + LEVEL_NO + ") VALUES('" + cat_id + "', '" + sub_cat_id + "', '" + level_no + "');");

    }

    /**
     * True when any tbl_level row has this cate_id, whatever its sub_cate_id.
     */
    public boolean isExistSingleCat (int cat_id) {
        boolean exists= false;
        this.db = getReadableDatabase();
        String query = "SELECT * FROM " + TBL_LEVEL + " WHERE ( cate_id = " + cat_id + ")";

        Cursor cursor = db.rawQuery(query, null);

        // getCount runs the query to completion, so any matching row makes this true.
        if (cursor.getCount() > 0) {
            exists = true;
        } else {
            exists = false;
        }

        cursor.close();
        return exists;
    }

    /**
     * True only when a row matches both cate_id and sub_cate_id.
     */
    public boolean isExist (int cat_id, int sub_cat_id) {
        boolean exists= false;
        this.db = getReadableDatabase();
        String query = "SELECT * FROM " + TBL_LEVEL + " WHERE ( cate_id = " + cat_id + " AND sub_cate_id = " + sub_cat_id + ")";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            exists = true;
        } else {
            exists = false;
        }

        cursor.close();
        return exists;
    }

    /**
     * Returns level_no from the last matching row in cursor order, or 1 when no row matches. For
     * example, rows holding 2 and then 3 give 3.
     */
    public int GetLevelByIdUsingSingleCat(int cat_id) {

        String selectQuery = "SELECT  * FROM " + TBL_LEVEL + " WHERE  (cate_id=" + cat_id + ")";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int level_no=1;


        if (cursor.moveToFirst()) {
            do {
                level_no = cursor.getInt(cursor
                        .getColumnIndex(LEVEL_NO));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return level_no;
    }

    /**
     * Same as GetLevelByIdUsingSingleCat, but rows must match the subcategory too.
     */
    public int GetLevelById (int cat_id, int sub_cat_id) {

        String selectQuery = "SELECT  * FROM " + TBL_LEVEL + " WHERE  (cate_id=" + cat_id + " AND sub_cate_id=" + sub_cat_id + ")";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int level_no=1;


        if (cursor.moveToFirst()) {
            do {
                level_no = cursor.getInt(cursor
                        .getColumnIndex(LEVEL_NO));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return level_no;
    }

    /**
     * Returns que_solution for the question with this id, or an empty string when there is no such
     * id; if several rows matched, the last one read would win.
     */
    public String getQuestionSolution(int queId) {
        String soln = "";
        String selectQuery = "SELECT  * FROM " + TBL_QUESTION + " WHERE  (id=" + queId + ")";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                soln = cursor.getString(cursor
                        .getColumnIndex(QUESTION_SOLUTION));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return soln;
    }

    /**
     * Sets level_no on every row that matches both ids; when no row matches, nothing changes and
     * no row is inserted.
     */
    public void UpdateLevel(int cat_id, int sub_cat_id, int level_no) {
        this.db = getReadableDatabase();
        db.execSQL("update "+TBL_LEVEL+" set level_no=" + level_no + " where (cate_id="+cat_id+"  and  sub_cate_id = " + sub_cat_id + ")");
    }

}
