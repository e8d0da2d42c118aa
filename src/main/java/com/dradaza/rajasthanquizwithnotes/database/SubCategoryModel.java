/*
 * Room stores each field in a column of subCategory and builds instances through the
 * seven-argument constructor. It then fills id, quesName and answerName through their setters.
 */
package com.dradaza.rajasthanquizwithnotes.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A sub-category's PDF record: its question and answer PDFs, their names, whether they are
 * downloaded, and the names of the two tabs that show them.
 */
@Entity(tableName = "subCategory")
public class SubCategoryModel {
    /**
     * 0 until inserted; with autoGenerate, Room treats 0 as unset and SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String category;
    private String title;
    private String quesPdf;
    private String answerPdf;
    private String quesName;
    private String answerName;
    /**
     * A Boolean rather than a boolean, so it can be null and is then stored as a NULL INTEGER.
     */
    private Boolean downloaded;
    private String firstTabName;
    private String secondTabName;

    /**
     * quesName and answerName are not taken here and stay null until their setters run.
     */
    public SubCategoryModel(String category, String title, String quesPdf, String answerPdf, Boolean downloaded, String firstTabName, String secondTabName) {
        this.category = category;
        this.title = title;
        this.quesPdf = quesPdf;
        this.answerPdf = answerPdf;
        this.downloaded = downloaded;
        this.firstTabName = firstTabName;
        this.secondTabName = secondTabName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getQuesPdf() {
        return quesPdf;
    }

    public String getAnswerPdf() {
        return answerPdf;
    }

    public String getQuesName() {
        return quesName;
    }

    public void setQuesName(String quesName) {
        this.quesName = quesName;
    }

    public String getAnswerName() {
        return answerName;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    public Boolean getDownloaded() {
        return downloaded;
    }

    public String getFirstTabName() {
        return firstTabName;
    }

    public String getSecondTabName() {
        return secondTabName;
    }
}
