/*
 * Mutable holder of one question, filled through setters and addOption. Options keep the order in
 * which they were added, and the same object later carries the chosen answer into the review list.
 */
package com.dradaza.rajasthanquizwithnotes.model;

import java.util.ArrayList;

/**
 * One quiz question with its four options and right answer. selectedAns holds the option the
 * player picked, for the review.
 */
public class Quizplay {
    private int id;
    private String question;
    private String trueAns;
    /**
     * Null until the player answers.
     */
    private String selectedAns;
    /**
     * getOptions returns this list itself, so callers see, and can change, the stored options.
     */
    private final ArrayList<String> options = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public String getTrueAns() {
        return trueAns;
    }

    public void setTrueAns(String trueAns) {
        this.trueAns = trueAns;
    }

    public String getSelectedAns() {
        return selectedAns;
    }

    public void setSelectedAns(String selectedAns) {
        this.selectedAns = selectedAns;
    }
}
