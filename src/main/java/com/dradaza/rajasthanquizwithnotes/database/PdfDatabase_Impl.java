/*
 * Supplies the concrete PdfDatabase. createOpenHelper defines the version-1 schema and hooks up
 * the open callback. createInvalidationTracker names the tables whose writes wake LiveData
 * queries. The two DAO getters build each DAO once and share it, and clearAllTables empties both
 * tables in one transaction.
 */
package com.dradaza.rajasthanquizwithnotes.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PdfDatabase_Impl extends PdfDatabase {
  /**
   * volatile so that the double-checked creation below gives other threads a fully built DAO.
   */
  private volatile BookMarkedDao _bookMarkedDao;

  private volatile SubCategoryDao _subCategoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the identity string are checked against what is stored in the database file
    // when it is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps ids from being reused after deletes. The text columns allow NULL;
        // pageNumber does not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookMarked` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `title` TEXT, `subTitle` TEXT, `pdfName` TEXT, `pageNumber` INTEGER NOT NULL)");
        // downloaded is an INTEGER that may be NULL, matching the Boolean field.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT, `title` TEXT, `quesPdf` TEXT, `answerPdf` TEXT, `quesName` TEXT, `answerName` TEXT, `downloaded` INTEGER, `firstTabName` TEXT, `secondTabName` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `bookMarked`");
        _db.execSQL("DROP TABLE IF EXISTS `subCategory`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "pdf_database_v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // These table names must match the ones passed to createLiveData, or those LiveData queries
    // never refresh.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookMarked", "subCategory");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bookMarked`");
      _db.execSQL("DELETE FROM `subCategory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookMarkedDao.class, Arrays.<Class<?>>asList());
    _typeConvertersMap.put(SubCategoryDao.class, SubCategoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public BookMarkedDao getBookMarkedDao() {
    // Checked again inside the lock, so two threads racing here still create only one DAO.
    if (_bookMarkedDao == null) {
      synchronized (this) {
        if (_bookMarkedDao == null) {
          _bookMarkedDao = new BookMarkedDao_Impl(this);
        }
      }
    }
    return _bookMarkedDao;
  }

  @Override
  public SubCategoryDao getSubCategoryDao() {
    if (_subCategoryDao == null) {
      synchronized (this) {
        if (_subCategoryDao == null) {
          _subCategoryDao = new SubCategoryDao_Impl(this);
        }
      }
    }
    return _subCategoryDao;
  }
}
