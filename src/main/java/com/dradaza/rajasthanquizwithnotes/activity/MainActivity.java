/*
 * Opens both databases in onCreate, wires each home entry to a fragment or activity, and keeps the
 * home views in step with the fragment back stack. showFragment pushes one back-stack entry per
 * fragment, and the back-stack listener hides the home layout while any entry exists. When the
 * count drops to 0, the listener restores the title and the bookmark entry. onResume shows the
 * bookmark entry only when bookmarks exist, and it shows the continue-reading entry only when the
 * "PDF" preferences hold a pdfName.
 */
package com.dradaza.rajasthanquizwithnotes.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.adapter.BookmarkDBHelper;
import com.dradaza.rajasthanquizwithnotes.fragment.FragmentBookmarked;
import com.dradaza.rajasthanquizwithnotes.fragment.FragmentCategory;
import com.dradaza.rajasthanquizwithnotes.helper.DBHelpers;

import java.io.IOException;

/**
 * The home screen. It opens the quiz and bookmark databases, offers the app's parts, and holds
 * the quiz fragments in R.id.frameLayout; the home entries show while no fragment is open.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so that other screens, such as BookmarkListActivity and ReviewActivity, reach the
     * databases. Both are null until this activity's onCreate runs, and each new onCreate replaces
     * them.
     */
    public static DBHelpers DBHelper;
    public static BookmarkDBHelper bookmarkDBHelper;
    private View home, mcqBookMark, continueReading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_home);
        setSupportActionBar(findViewById(R.id.toolbar));

        // The shipped quiz database is plain SQLite, so no password is needed.
        DBHelper = new DBHelpers(this, "");
        bookmarkDBHelper = new BookmarkDBHelper(this);
        // An IOException while creating either database is only logged, and the screen still
        // opens. If createDB throws, bookmarkDBHelper.createDatabase is skipped.
        try {
            DBHelper.createDB();
            bookmarkDBHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        home = findViewById(R.id.main_layout);
        mcqBookMark = findViewById(R.id.mcqBookMark);
        continueReading = findViewById(R.id.tvNote);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(() -> {
            boolean atHome = fragmentManager.getBackStackEntryCount() == 0;
            home.setVisibility(atHome ? View.VISIBLE : View.GONE);
            if (atHome) {
                setTitle(R.string.app_name);
                checkMCQBookMarkList();
            }
        });

        findViewById(R.id.tvPlay).setOnClickListener(v -> showFragment(new FragmentCategory()));
        findViewById(R.id.read_pdf).setOnClickListener(v -> startActivity(new Intent(this, PDFCategoryActivity.class)));
        findViewById(R.id.tvQue).setOnClickListener(v -> startActivity(new Intent(this, p_oneliner_main.class)));
        findViewById(R.id.bookmark).setOnClickListener(v -> showFragment(new FragmentBookmarked()));
        mcqBookMark.setOnClickListener(v -> startActivity(new Intent(this, BookmarkListActivity.class)));
        continueReading.setOnClickListener(v -> {
            // reopens the document that ShowPdfActivity stored when it was left
            SharedPreferences preferences = getSharedPreferences("PDF", MODE_PRIVATE);
            Intent intent = new Intent(this, ShowPdfActivity.class);
            intent.putExtra("Type", preferences.getString("Type", null));
            intent.putExtra("title", preferences.getString("title", null));
            intent.putExtra("subTitle", preferences.getString("subTitle", null));
            intent.putExtra("pdfName", preferences.getString("pdfName", null));
            // The page is stored under "pdfPage" but passed on as "pageNumber". With nothing
            // stored, page 1 opens.
            intent.putExtra("pageNumber", preferences.getInt("pdfPage", 1));
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkMCQBookMarkList();
        // Only "pdfName" is checked, so the other stored values may still be read back as null.
        boolean stored = getSharedPreferences("PDF", MODE_PRIVATE).contains("pdfName");
        continueReading.setVisibility(stored ? View.VISIBLE : View.GONE);
    }

    /**
     * replace drops any fragment already in frameLayout, and addToBackStack lets Back undo it;
     * either change fires the back-stack listener.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .addToBackStack(null)
                .commit();
    }

    // The MCQ-bookmarks entry shows only while some question is bookmarked.
    public void checkMCQBookMarkList() {
        // Each call registers another observer bound to this activity's lifecycle. That observer
        // runs on the main thread whenever the bookmark list changes.
        bookmarkDBHelper.getAllBookmarkedList().observe(this,
                list -> mcqBookMark.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE));
    }
}
