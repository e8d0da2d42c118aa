/*
 * Declares the subCategory queries; the list query returns LiveData that refreshes when the table
 * changes.
 */
package com.dradaza.rajasthanquizwithnotes.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface SubCategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(SubCategoryModel data);

    @Delete
    void deleteEntry(SubCategoryModel model);

    /**
     * Matches by id and returns the number of rows changed, which is 0 when no row has that id.
     */
    @Update
    int updateSubCategory(SubCategoryModel model);

    /**
     * SQLite table names ignore case, so SUBCATEGORY reads the subCategory table.
     */
    @Query("SELECT * FROM SUBCATEGORY WHERE category =?")
    LiveData<List<SubCategoryModel>> getAllSubCategory(String categoryName);
}
