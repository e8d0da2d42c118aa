/*
 * Carries out BookMarkedDao against the bookMarked table. The constructor prepares one insert
 * adapter and one delete adapter, which the write methods reuse inside a transaction. Both reads
 * go through read(), which maps a cursor row to a BookMarked by column name. getSingleBookMarked
 * runs once on the calling thread. getAllBookMarked hands its query to the database's invalidation
 * tracker, so the list is read again after each change to the table.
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
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BookMarkedDao_Impl implements BookMarkedDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<BookMarked> __insertionAdapterOfBookMarked;

  private final EntityDeletionOrUpdateAdapter<BookMarked> __deletionAdapterOfBookMarked;

  public BookMarkedDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfBookMarked = new EntityInsertionAdapter<BookMarked>(db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns a new row id.
        return "INSERT OR ABORT INTO `bookMarked` (`id`,`type`,`title`,`subTitle`,`pdfName`,`pageNumber`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMarked value) {
        stmt.bindLong(1, value.getId());
        // bindString does not accept null, so nullable text goes through bindNullable.
        bindNullable(stmt, 2, value.getType());
        bindNullable(stmt, 3, value.getTitle());
        bindNullable(stmt, 4, value.getSubTitle());
        bindNullable(stmt, 5, value.getPdfName());
        stmt.bindLong(6, value.getPageNumber());
      }
    };
    // Only the id is bound, so the other fields of the passed object are ignored. An object still
    // holding id 0 deletes nothing, because AUTOINCREMENT ids start at 1.
    this.__deletionAdapterOfBookMarked = new EntityDeletionOrUpdateAdapter<BookMarked>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bookMarked` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMarked value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  private static void bindNullable(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertBookMark(final BookMarked bookMarked) {
    db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, the endTransaction in finally rolls the insert back, so an
    // exception leaves the table as it was.
    db.beginTransaction();
    try {
      // OR ABORT means a row whose id already exists makes the insert throw instead of replacing
      // the old row.
      __insertionAdapterOfBookMarked.insert(bookMarked);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteBookMark(final BookMarked bookMarked) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A bookmark with no matching row is not an error; nothing is deleted.
      __deletionAdapterOfBookMarked.handle(bookMarked);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public BookMarked getSingleBookMarked(final String pdfName, final String title, final String subTitle, final int pageNumber) {
    final String _sql = "SELECT * FROM bookMarked WHERE pdfName = ? AND title = ? AND subTitle = ? AND pageNumber = ?";
    // The statement comes from a shared pool and must be released, which the finally block does
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    bindNullable(_statement, 1, pdfName);
    bindNullable(_statement, 2, title);
    bindNullable(_statement, 3, subTitle);
    _statement.bindLong(4, pageNumber);
    db.assertNotSuspendingTransaction();
    // The query runs on the calling thread. Room refuses it on the main thread unless main-thread
    // queries are allowed, and PdfDatabase's builder does not allow them.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // null when no row matches
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<BookMarked>> getAllBookMarked() {
    final String _sql = "SELECT * FROM bookMarked ORDER BY id";
    // This statement lives as long as the LiveData and is released only in finalize, not after
    // each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rerun whenever the bookMarked table is written.
    return db.getInvalidationTracker().createLiveData(new String[]{"bookMarked"}, false, new Callable<List<BookMarked>>() {
      @Override
      public List<BookMarked> call() throws Exception {
        // call runs again each time the table changes while the LiveData is observed.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<BookMarked> _result = new ArrayList<BookMarked>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(read(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static BookMarked read(Cursor _cursor) {
    final BookMarked _item = new BookMarked();
    // Columns are found by name, so their order in the table does not matter; a missing column
    // throws.
    _item.setId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    _item.setType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")));
    _item.setTitle(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")));
    _item.setSubTitle(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle")));
    _item.setPdfName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName")));
    _item.setPageNumber(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "pageNumber")));
    return _item;
  }
}
