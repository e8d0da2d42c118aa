/*
 * Reads and writes subcategory rows of the `subCategory` table for the app's Room database. The
 * constructor builds three statement adapters once, for insert-or-replace, delete by id and update
 * by id, and each write method runs its adapter inside its own transaction. Reads go through
 * getAllSubCategory, which returns LiveData that re-runs its query whenever the table changes.
 * Every column is mapped the same way in both directions: strings and the nullable downloaded flag
 * may be NULL, and the flag is stored as 1, 0 or NULL.
 */
package com.dradaza.rajasthanquizwithnotes.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one database and three reusable adapters; the adapters compile their SQL lazily and bind a
 * SubCategoryModel into it on each call.
 */
public final class SubCategoryDao_Impl implements SubCategoryDao {
  private final RoomDatabase db;

  /**
   * Adds a row with new or matching id.
   */
  private final EntityInsertionAdapter<SubCategoryModel> __insertionAdapterOfSubCategoryModel;

  /**
   * Removes rows whose id matches the model's id; no other field is compared.
   */
  private final EntityDeletionOrUpdateAdapter<SubCategoryModel> __deletionAdapterOfSubCategoryModel;

  /**
   * Rewrites all ten columns of the row whose id matches.
   */
  private final EntityDeletionOrUpdateAdapter<SubCategoryModel> __updateAdapterOfSubCategoryModel;

  public SubCategoryDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfSubCategoryModel = new EntityInsertionAdapter<SubCategoryModel>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a model whose id is still 0 is inserted
        // without an explicit id rather than as row 0. OR REPLACE means an existing row with the
        // same id is overwritten instead of failing.
        return "INSERT OR REPLACE INTO `subCategory` (`id`,`category`,`title`,`quesPdf`,`answerPdf`,`quesName`,`answerName`,`downloaded`,`firstTabName`,`secondTabName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCategoryModel value) {
        // Parameters are bound in the same order as the column list in the query, 1 through 10;
        // changing one list without the other shifts values into wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getQuesPdf() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuesPdf());
        }
        if (value.getAnswerPdf() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAnswerPdf());
        }
        if (value.getQuesName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuesName());
        }
        if (value.getAnswerName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnswerName());
        }
        // The nullable Boolean becomes true to 1, false to 0 and null to SQL NULL, matching the
        // decoding in getAllSubCategory.
        final Integer _tmp;
        if (value.getDownloaded() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDownloaded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getFirstTabName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFirstTabName());
        }
        if (value.getSecondTabName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSecondTabName());
        }
      }
    };
    this.__deletionAdapterOfSubCategoryModel = new EntityDeletionOrUpdateAdapter<SubCategoryModel>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `subCategory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCategoryModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSubCategoryModel = new EntityDeletionOrUpdateAdapter<SubCategoryModel>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement instead of replacing another
        // row. The id appears twice: as parameter 1 in SET and as parameter 11 in WHERE.
        return "UPDATE OR ABORT `subCategory` SET `id` = ?,`category` = ?,`title` = ?,`quesPdf` = ?,`answerPdf` = ?,`quesName` = ?,`answerName` = ?,`downloaded` = ?,`firstTabName` = ?,`secondTabName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCategoryModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getQuesPdf() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuesPdf());
        }
        if (value.getAnswerPdf() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAnswerPdf());
        }
        if (value.getQuesName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuesName());
        }
        if (value.getAnswerName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnswerName());
        }
        final Integer _tmp;
        if (value.getDownloaded() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDownloaded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getFirstTabName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFirstTabName());
        }
        if (value.getSecondTabName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSecondTabName());
        }
        // Same id as parameter 1, so the update keeps the row's id unchanged and targets that row.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  /**
   * The insert runs inside a transaction that is only marked successful if no exception is thrown;
   * endTransaction in finally then commits, or rolls back on failure.
   */
  @Override
  public void insertData(final SubCategoryModel data) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfSubCategoryModel.insert(data);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertData; a model whose id matches no row deletes nothing and
   * does not throw.
   */
  @Override
  public void deleteEntry(final SubCategoryModel model) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfSubCategoryModel.handle(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with the model's id exists, 0 when none does.
   * The count is returned from inside try, so endTransaction still runs before the caller sees it.
   */
  @Override
  public int updateSubCategory(final SubCategoryModel model) {
    int _total = 0;
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      _total += __updateAdapterOfSubCategoryModel.handle(model);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Builds the query once and binds categoryName, then hands a Callable to the invalidation
   * tracker, which runs it off the caller's thread when observed and again after each change to
   * the table. A null categoryName binds NULL, and `category = NULL` matches no row in SQL, so it
   * yields an empty list.
   */
  @Override
  public LiveData<List<SubCategoryModel>> getAllSubCategory(final String categoryName) {
    final String _sql = "SELECT * FROM SUBCATEGORY WHERE category =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
    }
    // The table name listed here decides which writes trigger a refresh; false means the query is
    // not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"SUBCATEGORY"}, false, new Callable<List<SubCategoryModel>>() {
      @Override
      public List<SubCategoryModel> call() throws Exception {
        // Opens a fresh cursor on every run, so each refresh reads current data; the cursor is
        // closed in finally even if mapping throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, not position, so column order in the table does not
          // matter; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfQuesPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "quesPdf");
          final int _cursorIndexOfAnswerPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "answerPdf");
          final int _cursorIndexOfQuesName = CursorUtil.getColumnIndexOrThrow(_cursor, "quesName");
          final int _cursorIndexOfAnswerName = CursorUtil.getColumnIndexOrThrow(_cursor, "answerName");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfFirstTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTabName");
          final int _cursorIndexOfSecondTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondTabName");
          // Sized to the row count so the list does not grow while filling; zero rows give an
          // empty list, never null.
          final List<SubCategoryModel> _result = new ArrayList<SubCategoryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpQuesPdf;
            if (_cursor.isNull(_cursorIndexOfQuesPdf)) {
              _tmpQuesPdf = null;
            } else {
              _tmpQuesPdf = _cursor.getString(_cursorIndexOfQuesPdf);
            }
            final String _tmpAnswerPdf;
            if (_cursor.isNull(_cursorIndexOfAnswerPdf)) {
              _tmpAnswerPdf = null;
            } else {
              _tmpAnswerPdf = _cursor.getString(_cursorIndexOfAnswerPdf);
            }
            // Decodes the stored flag: NULL stays null, 0 becomes false, any other integer becomes
            // true.
            final Boolean _tmpDownloaded;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloaded)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
            }
            if (_tmp == null) {
              _tmpDownloaded = null;
            } else {
              _tmpDownloaded = _tmp != 0;
            }
            final String _tmpFirstTabName;
            if (_cursor.isNull(_cursorIndexOfFirstTabName)) {
              _tmpFirstTabName = null;
            } else {
              _tmpFirstTabName = _cursor.getString(_cursorIndexOfFirstTabName);
            }
            final String _tmpSecondTabName;
            if (_cursor.isNull(_cursorIndexOfSecondTabName)) {
              _tmpSecondTabName = null;
            } else {
              _tmpSecondTabName = _cursor.getString(_cursorIndexOfSecondTabName);
            }
            // The constructor takes only seven fields; id, quesName and answerName are not
            // constructor arguments and are filled through setters below.
            final SubCategoryModel _item = new SubCategoryModel(_tmpCategory,_tmpTitle,_tmpQuesPdf,_tmpAnswerPdf,_tmpDownloaded,_tmpFirstTabName,_tmpSecondTabName);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpQuesName;
            if (_cursor.isNull(_cursorIndexOfQuesName)) {
              _tmpQuesName = null;
            } else {
              _tmpQuesName = _cursor.getString(_cursorIndexOfQuesName);
            }
            _item.setQuesName(_tmpQuesName);
            final String _tmpAnswerName;
            if (_cursor.isNull(_cursorIndexOfAnswerName)) {
              _tmpAnswerName = null;
            } else {
              _tmpAnswerName = _cursor.getString(_cursorIndexOfAnswerName);
            }
            _item.setAnswerName(_tmpAnswerName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is shared by every refresh of this LiveData, so it is released only
      // when the Callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * An empty list: no type converters are needed because every column maps to a string, long or
   * 0/1 integer directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
