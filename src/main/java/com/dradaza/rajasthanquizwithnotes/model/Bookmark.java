/*
 * Plain holder of one bookmark row, filled through setters; only que_id, question, answer and
 * solution can be read back.
 */
package com.dradaza.rajasthanquizwithnotes.model;

/**
 * A bookmarked quiz question, one row of tbl_bookmark.
 */
public class Bookmark {
    /**
     * Id of the bookmark row itself, separate from que_id, the bookmarked question's id.
     */
    private int id;
    private int que_id;
    private String question;
    private String answer;
    private String solution;
    private String category;
    private String subCategory;
    /**
     * Held as text here, while FragmentPlay passes the level as an int when it saves a bookmark.
     */
    private String level;

    public void setId(int id) {
        this.id = id;
    }

    public int getQue_id() {
        return que_id;
    }

    public void setQue_id(int que_id) {
        this.que_id = que_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
