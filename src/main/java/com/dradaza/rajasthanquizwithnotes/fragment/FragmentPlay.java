/*
 * Loads a level's questions once in onCreateView, then moves index forward one question per
 * answer; showing, bookmarking and answering all act on questions.get(index). Scores live in
 * shared Constant counters, reset here before the first question, and each answered question is
 * appended to the static reviews list. After the last answer, finishLevel turns the score into
 * coins and saved totals, unlocks the next level in the level table and swaps this screen for
 * FragmentComplete.
 */
package com.dradaza.rajasthanquizwithnotes.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dradaza.rajasthanquizwithnotes.Constant;
import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;
import com.dradaza.rajasthanquizwithnotes.adapter.BookmarkDBHelper;
import com.dradaza.rajasthanquizwithnotes.helper.DBHelpers;
import com.dradaza.rajasthanquizwithnotes.helper.SettingsPreferences;
import com.dradaza.rajasthanquizwithnotes.model.Quizplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays level Constant.RequestlevelNo of the chosen category: one question at a time, each
 * answered by tapping an option. At the end it scores the level, saves the level reached and
 * shows FragmentComplete with the same arguments.
 */
public class FragmentPlay extends Fragment {
    /**
     * Passed as the question limit of each level query.
     */
    private static final int QUESTIONS_PER_LEVEL = 10;

    // The questions of the last level played, each with the answer given
    public static ArrayList<Quizplay> reviews = new ArrayList<>();

    private List<Quizplay> questions;
    /**
     * Position of the current question; it only grows, by one per answer.
     */
    private int index;
    private String category, subCategory;
    private TextView txtQuestion, questionNo;
    private ImageView imgBookmark;
    /**
     * Four buttons, matched by index to the first four options of each question.
     */
    private final Button[] options = new Button[4];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        category = getArguments().getString("category");
        subCategory = getArguments().getString("subCategory");
        // The title comes from Constant.RequestlevelNo, not from the "level" argument.
        requireActivity().setTitle("Level " + Constant.RequestlevelNo);

        txtQuestion = view.findViewById(R.id.txtQuestion);
        questionNo = view.findViewById(R.id.questionNo);
        imgBookmark = view.findViewById(R.id.imgBookmark);
        int[] ids = {R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4};
        for (int i = 0; i < 4; i++) {
            options[i] = view.findViewById(ids[i]);
            // The chosen answer is the button's own text, later compared with the true answer as a
            // string, so option text and trueAns must match exactly.
            options[i].setOnClickListener(v -> answer(((Button) v).getText().toString()));
        }
        imgBookmark.setOnClickListener(v -> toggleBookmark());

        DBHelpers db = MainActivity.DBHelper;
        // A subCategoryId of 0 selects the single-category query, as in FragmentLock.
        questions = Constant.subCategoryId == 0
                ? db.getQuestionGujSingleCat(Constant.categoryId, QUESTIONS_PER_LEVEL, Constant.RequestlevelNo)
                : db.getQuestionGuj(Constant.categoryId, Constant.subCategoryId, QUESTIONS_PER_LEVEL, Constant.RequestlevelNo);
        // The counters and reviews are shared statics, so they are reset for every level before
        // the first question is shown.
        Constant.TotalQuestion = questions.size();
        Constant.CoreectQuetion = 0;
        Constant.WrongQuation = 0;
        reviews.clear();
        index = 0;
        showQuestion();
        return view;
    }

    private void showQuestion() {
        Quizplay question = questions.get(index);
        // Shows the 1-based position, e.g. 3/10 for index 2 of ten questions.
        questionNo.setText((index + 1) + "/" + questions.size());
        txtQuestion.setText(question.getQuestion());
        for (int i = 0; i < 4; i++) options[i].setText(question.getOptions().get(i));
        // A non-zero bookmark lookup means the question is marked; the icon is refreshed each time
        // a question is shown.
        boolean marked = MainActivity.bookmarkDBHelper.getBookmarks(question.getId()) != 0;
        imgBookmark.setImageResource(marked ? R.drawable.ic_baseline_bookmark : R.drawable.ic_baseline_bookmark_border);
    }

    private void toggleBookmark() {
        Quizplay question = questions.get(index);
        BookmarkDBHelper bookmarks = MainActivity.bookmarkDBHelper;
        if (bookmarks.getBookmarks(question.getId()) != 0) {
            bookmarks.delete_id(question.getId());
        } else {
            // Stores the question together with its solution, the category names and the level, so
            // the bookmark can be shown outside the quiz.
            bookmarks.insertIntoDB(question.getId(), question.getQuestion(), question.getTrueAns(),
                    MainActivity.DBHelper.getQuestionSolution(question.getId()), category, subCategory, Constant.RequestlevelNo);
        }
        // Redraws the same question only to refresh the bookmark icon; index does not change.
        showQuestion();
    }

    private void answer(String selected) {
        Quizplay question = questions.get(index);
        question.setSelectedAns(selected);
        if (selected.equals(question.getTrueAns())) Constant.CoreectQuetion++;
        else Constant.WrongQuation++;
        reviews.add(question);
        // index is increased before the check, so after the tenth of ten answers it equals the
        // size and the level ends.
        if (++index < questions.size()) showQuestion();
        else finishLevel();
    }

    private void finishLevel() {
        Context context = requireContext();
        // A level counts as completed with at least half of its answers right.
        boolean completed = Constant.CoreectQuetion * 2 >= Constant.TotalQuestion;
        // Example: 5 right of 10 gives 10 >= 10, so the level is completed and earns 5 coins; 4
        // right gives 8 < 10 and earns none.
        Constant.level_coin = completed ? Constant.CoreectQuetion : 0;
        // Coins are added to the running total kept by SettingsPreferences.
        SettingsPreferences.setPoint(context, SettingsPreferences.getPoint(context) + Constant.level_coin);
        SharedPreferences preferences = context.getSharedPreferences("setting_quiz_pref", Context.MODE_PRIVATE);
        // Uses the same preferences file as SettingsPreferences; total_score grows by each level's
        // right answers whether the level was completed or not.
        preferences.edit()
                .putInt("last_level_score", Constant.CoreectQuetion)
                .putInt("total_score", preferences.getInt("total_score", 0) + Constant.CoreectQuetion)
                .putBoolean("is_last_level_completed", completed)
                .apply();
        // Only a completed level unlocks the next one.
        if (completed) saveReachedLevel(Constant.RequestlevelNo + 1);

        FragmentComplete complete = new FragmentComplete();
        // FragmentComplete receives the same category and sub-category arguments.
        complete.setArguments(getArguments());
        // The result takes this level's place, so back from it leads to the level list.
        FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout, complete)
                .addToBackStack(null)
                .commit();
    }

    // Unlocks level next, unless it is past the last level or already open.
    private void saveReachedLevel(int next) {
        DBHelpers db = MainActivity.DBHelper;
        int cat = Constant.categoryId, sub = Constant.subCategoryId;
        // Nothing is written when next is past Constant.totalLevel or not above the level already
        // stored, so replaying an old level never lowers progress. Example: with 4 stored,
        // finishing level 2 gives next 3, which is skipped.
        if (next > Constant.totalLevel || next <= db.GetLevelById(cat, sub)) return;
        // An existing row is updated; otherwise a row is inserted, using the single-category
        // insert when there is no sub-category.
        if (db.isExist(cat, sub)) db.UpdateLevel(cat, sub, next);
        else if (sub == 0) db.insertIntoDBSingleCat(cat, next);
        else db.insertIntoDB(cat, sub, next);
    }
}
