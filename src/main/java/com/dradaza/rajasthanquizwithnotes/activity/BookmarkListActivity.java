/*
 * Shows the bookmarked questions from MainActivity.bookmarkDBHelper in a ListView. load() fills
 * the adapter from the helper's LiveData, and each row's remove button deletes its question and
 * then calls load() again.
 */
package com.dradaza.rajasthanquizwithnotes.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.model.Bookmark;

/**
 * Lists the bookmarked quiz questions with answer and solution; each can be removed.
 */
public class BookmarkListActivity extends AppCompatActivity {
    private ArrayAdapter<Bookmark> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_list);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // R.id.tvQue is the view that super.getView fills with the item's toString(); getView then
        // overwrites it with the question text.
        adapter = new ArrayAdapter<Bookmark>(this, R.layout.bookmark_layout, R.id.tvQue) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Bookmark bookmark = getItem(position);
                ((TextView) row.findViewById(R.id.tvQue)).setText(bookmark.getQuestion());
                ((TextView) row.findViewById(R.id.tvAns)).setText("Answer: " + bookmark.getAnswer());
                ((TextView) row.findViewById(R.id.solution)).setText(bookmark.getSolution());
                // Deletes by question id, so the row goes away only after load() brings the new
                // list.
                row.findViewById(R.id.remove).setOnClickListener(v -> {
                    MainActivity.bookmarkDBHelper.delete_id(bookmark.getQue_id());
                    load();
                });
                return row;
            }
        };
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        load();
    }

    private void load() {
        // Each emission replaces all rows. clear and addAll notify the ListView themselves, so no
        // explicit notify is needed.
        MainActivity.bookmarkDBHelper.getAllBookmarkedList().observe(this, list -> {
            adapter.clear();
            adapter.addAll(list);
        });
    }
}
