/*
 * Turns each entry of the static FragmentPlay.reviews into a four-line string and shows the
 * strings with the stock simple_list_item_1 layout. The toolbar takes the category and level from
 * the intent.
 */
package com.dradaza.rajasthanquizwithnotes.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.fragment.FragmentPlay;
import com.dradaza.rajasthanquizwithnotes.model.Quizplay;

import java.util.ArrayList;

/**
 * Reviews the level just played: each question with its right answer, the answer given and the
 * solution.
 */
public class ReviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getString(R.string.review_answer));
        // A missing "level" extra shows as Level 1, and a missing "category" extra prints as
        // "null".
        toolbar.setSubtitle(getIntent().getStringExtra("category") + " - Level " + getIntent().getIntExtra("level", 1));
        setSupportActionBar(toolbar);

        ArrayList<String> rows = new ArrayList<>();
        for (Quizplay question : FragmentPlay.reviews) {
            rows.add(question.getQuestion()
                    + "\nRight answer: " + question.getTrueAns()
                    + "\nYour answer: " + question.getSelectedAns()
                    + "\nSolution: " + MainActivity.DBHelper.getQuestionSolution(question.getId()));
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
