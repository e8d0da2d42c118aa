/*
 * Room maps each field to a column of bookMarked. BookMarkedDao_Impl writes an instance through
 * the getters and rebuilds it through the no-argument constructor and the setters.
 */
package com.dradaza.rajasthanquizwithnotes.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A bookmarked page of a document: how to open it again (type, title, subTitle, pdfName) and its
 * 1-based page.
 */
@Entity(tableName = "bookMarked")
public class BookMarked {
    /**
     * Stays 0 on a new object. Insertion turns 0 into NULL so that SQLite picks the id, and
     * deletion matches on this id alone.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String type;
    private String title;
    private String subTitle;
    private String pdfName;
    /**
     * Stored in a NOT NULL column, so an unset page is saved as 0.
     */
    private int pageNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
