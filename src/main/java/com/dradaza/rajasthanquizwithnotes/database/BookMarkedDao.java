package com.dradaza.rajasthanquizwithnotes.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Declares the bookmark queries that BookMarkedDao_Impl carries out.
 */
@Dao
public interface BookMarkedDao {
    /**
     * A null argument never matches, since SQL "= NULL" is never true; the result is null when no
     * row matches.
     */
    @Query("SELECT * FROM bookMarked WHERE pdfName = ? AND title = ? AND subTitle = ? AND pageNumber = ?")
    BookMarked getSingleBookMarked(String pdfName, String title, String subTitle, int pageNumber);

    @Insert
    void insertBookMark(BookMarked bookMarked);

    @Delete
    void deleteBookMark(BookMarked bookMarked);

    @Query("SELECT * FROM bookMarked ORDER BY id")
    LiveData<List<BookMarked>> getAllBookMarked();
}
