/*
 * Builds one Room database per process on the first getInstance call and hands out its two DAOs.
 */
package com.dradaza.rajasthanquizwithnotes.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database: PDF page bookmarks and sub-category PDF records.
 */
@Database(entities = {BookMarked.class, SubCategoryModel.class}, version = 1, exportSchema = false)
public abstract class PdfDatabase extends RoomDatabase {
    private static PdfDatabase instance;

    public static synchronized PdfDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps no activity alive. The builder sets no
            // allowMainThreadQueries, so queries must run off the main thread, and it registers no
            // migrations beyond version 1.
            instance = Room.databaseBuilder(context.getApplicationContext(), PdfDatabase.class, "pdf_database").build();
        }
        return instance;
    }

    public abstract BookMarkedDao getBookMarkedDao();

    public abstract SubCategoryDao getSubCategoryDao();
}
