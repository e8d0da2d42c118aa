/*
 * Robolectric tests that play the quiz from MainActivity's home: category list, sub-categories,
 * the level list with its locks, four answered questions, the result screen, the review and
 * question bookmarks. Views are found and tapped by their shown text. Answers are chosen by
 * looking up each question's right option in the questions_list table through
 * MainActivity.DBHelper. The tests read static app state (Constant.RequestlevelNo and
 * subCategoryId, the static DB helpers) and the settings preferences, so setUp puts RequestlevelNo
 * back to 1 before each test.
 */
package com.dradaza.rajasthanquizwithnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradaza.rajasthanquizwithnotes.activity.BookmarkListActivity;
import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;
import com.dradaza.rajasthanquizwithnotes.activity.ReviewActivity;
import com.dradaza.rajasthanquizwithnotes.helper.CircularProgressIndicator2;
import com.dradaza.rajasthanquizwithnotes.helper.SettingsPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The two category titles exactly as the home's category list shows them, in that order.
     */
    private static final String HISTORY = "राजस्थान का इतिहास", GEOGRAPHY = "राजस्थान का भूगोल";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View screen;

    @Before
    public void setUp() {
        // The controller is kept so the result screen can later be recreated as on rotation.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        screen = activity.getWindow().getDecorView();
        // RequestlevelNo is static and a test asserts on it, so each test starts it at 1.
        Constant.RequestlevelNo = 1;
    }

    // Taps the shown view with this text, in the fragment if one is open (the title may repeat it).
    private void tap(String text) {
        View view = Ui.find(activity.findViewById(R.id.frameLayout), text);
        if (view == null) view = Ui.find(screen, text);
        // On failure the message lists every shown text, so the report tells what was on screen
        // instead.
        assertTrue("not on screen: " + text + " in " + Ui.texts(screen), view != null);
        Ui.click(view);
    }

    /**
     * Maps the letter in right_answer to its option column: "b" upper-cases to B, index 1, column
     * 2, which is option_b. Only the first matching row is read, and try-with-resources closes the
     * cursor.
     */
    private String rightAnswer(String question) {
        try (Cursor c = MainActivity.DBHelper.getReadableDatabase().rawQuery(
                "SELECT right_answer, option_a, option_b, option_c, option_d FROM questions_list WHERE question = ?",
                new String[]{question})) {
            assertTrue(c.moveToFirst());
            return c.getString(1 + "ABCD".indexOf(c.getString(0).toUpperCase()));
        }
    }

    /** Answers every question of the level on screen, each right or wrong as asked. */
    private void playLevel(boolean right) {
        // Four questions per level, matching the four right answers the result expects.
        for (int i = 0; i < 4; i++) {
            String question = ((TextView) activity.findViewById(R.id.txtQuestion)).getText().toString();
            String answer = rightAnswer(question);
            for (int id : new int[]{R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4}) {
                TextView option = activity.findViewById(id);
                // Picks the first option whose match with the right answer equals the wanted
                // outcome: the right one when right is true, otherwise the first wrong one. Only
                // one option is clicked, and the click idles so the next question is on screen.
                if (option.getText().toString().equals(answer) == right) {
                    Ui.click(option);
                    break;
                }
            }
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the "Level n" label's parent as the level's row and reports whether that row's lock
     * icon is visible; a missing label fails with a null pointer.
     */
    private boolean locked(int level) {
        View row = (View) Ui.find(screen, "Level " + level).getParent();
        return row.findViewById(R.id.lock).getVisibility() == View.VISIBLE;
    }

    // Category without sub-categories -> levels -> a whole level right -> result; level 2 unlocks.
    @Test
    public void playLevelToResultUnlocksNextLevel() {
        tap("Quiz");
        assertEquals(List.of(HISTORY, GEOGRAPHY), Ui.texts(activity.findViewById(R.id.frameLayout)));
        tap(GEOGRAPHY);
        // Geography opens its levels directly, with subCategoryId 0.
        assertEquals(0, Constant.subCategoryId);
        assertFalse(locked(1));
        assertTrue(locked(2));
        tap("Level 2");
        // A locked level does nothing: the level list stays shown and no question view exists.
        assertTrue("a locked level does not open", Ui.find(screen, "Level 2") != null && activity.findViewById(R.id.txtQuestion) == null);
        tap("Level 1");
        playLevel(true);

        assertEquals(activity.getString(R.string.completed), text(R.id.txt_result_title));
        // Four right of four earns 4 coins here, the saved points become 4 and the ring reads
        // 100%.
        assertEquals("4", text(R.id.right));
        assertEquals("0", text(R.id.wrong));
        assertEquals("4", text(R.id.earncoin));
        assertEquals(4, SettingsPreferences.getPoint(activity));
        assertEquals("100%", ((CircularProgressIndicator2) activity.findViewById(R.id.result_progress)).getText());
        // The stored level for this category now reads 2 through the single-category query.
        assertEquals(2, MainActivity.DBHelper.GetLevelByIdUsingSingleCat(2));

        // The result rebuilt, as on rotation, does not advance the next level again.
        activity = controller.recreate().get();
        screen = activity.getWindow().getDecorView();
        assertEquals(activity.getString(R.string.completed), text(R.id.txt_result_title));
        // next_play opens level 2, whose number is the activity's title.
        tap(activity.getString(R.string.next_play));
        assertEquals("Level 2", activity.getTitle().toString());
        activity.onBackPressed();
        // Idling lets the fragment pop finish before Quiz is tapped again.
        Ui.idle();
        tap("Quiz");
        tap(GEOGRAPHY);
        // Level 2 is open, and it was counted once even though the result screen was built twice.
        assertFalse(locked(2));
    }

    // A level with fewer than half right is not completed: no coins, nothing unlocked, replay the same level.
    @Test
    public void failedLevelKeepsNextLocked() {
        tap("Quiz");
        tap(HISTORY);
        assertEquals(List.of("प्राचीन इतिहास", "मध्यकालीन इतिहास"), Ui.texts(activity.findViewById(R.id.frameLayout)));
        tap("मध्यकालीन इतिहास");
        // The second history sub-category has id 2, the value passed to the level query below.
        assertEquals(2, Constant.subCategoryId);
        tap("Level 1");
        playLevel(false);

        assertEquals(activity.getString(R.string.not_completed), text(R.id.txt_result_title));
        assertEquals("0", text(R.id.earncoin));
        // With all four wrong the stored level stays at 1.
        assertEquals(1, MainActivity.DBHelper.GetLevelById(1, 2));
        // The default is true, so the check fails unless the flag was stored as false.
        assertFalse(activity.getSharedPreferences("setting_quiz_pref", Activity.MODE_PRIVATE).getBoolean("is_last_level_completed", true));
        // play_next replays the same level, so the title is still "Level 1".
        tap(activity.getString(R.string.play_next));
        assertEquals("Level 1", activity.getTitle().toString());
    }

    // The last level completed wraps the next play to level 1; the saved level stays at the last.
    @Test
    public void lastLevelWrapsToFirst() {
        tap("Quiz");
        tap(HISTORY);
        tap("प्राचीन इतिहास");
        tap("Level 1");
        playLevel(true);
        // After the first level, next_play opens the second, the sub-category's last here.
        tap(activity.getString(R.string.next_play));
        playLevel(true);
        assertEquals(activity.getString(R.string.completed), text(R.id.txt_result_title));
        // The stored level stays at 2, the last one, instead of going past it.
        assertEquals(2, MainActivity.DBHelper.GetLevelById(1, 1));
        // The requested level wraps back to 1 for the next play.
        assertEquals(1, Constant.RequestlevelNo);
        tap(activity.getString(R.string.play_next));
        assertEquals("Level 1", activity.getTitle().toString());
    }

    // After share and rate, the result's review lists each question with the right answer, the answer given and the solution.
    @Test
    public void reviewShowsAnswersAndSolutions() {
        tap("Quiz");
        tap(GEOGRAPHY);
        tap("Level 1");
        playLevel(false);
        tap(activity.getString(R.string.share_score));
        // The score is shared through a chooser; the inner send intent's text names level 1 and
        // score 0.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I have finished Level No : 1 with 0 Score in Quiz"));
        tap(activity.getString(R.string.rateapp));
        assertEquals("market://details?id=com.dradaza.rajasthanquizwithnotes", shadowOf(activity).getNextStartedActivity().getDataString());
        // Robolectric only records started activities, so the review is built from the captured
        // intent.
        tap(activity.getString(R.string.review_answer));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        Ui.idle();
        ListView rows = review.findViewById(R.id.list);
        // One row per question of the level.
        assertEquals(4, rows.getAdapter().getCount());
        // A row's first text holds four lines: the question, the right answer, the answer given
        // and the solution.
        String[] lines = Ui.texts(rows).get(0).split("\n");
        String right = rightAnswer(lines[0]);
        assertEquals("Right answer: " + right, lines[1]);
        // Every answer was wrong, so the given answer never equals the right one.
        assertNotEquals("Your answer: " + right, lines[2]);
        assertTrue(lines[3].length() > "Solution: ".length());
    }

    // A question bookmarked while playing shows the home's MCQ-bookmarks entry once back home,
    // whose list shows it with its answer and solution until it is removed.
    @Test
    public void bookmarkedQuestionIsListedAndRemovable() {
        View entry = activity.findViewById(R.id.mcqBookMark);
        // With no bookmarked questions the home hides the MCQ-bookmarks entry.
        assertFalse(entry.isShown());
        tap("Quiz");
        tap(GEOGRAPHY);
        tap("Level 1");
        String question = text(R.id.txtQuestion);
        ImageView star = activity.findViewById(R.id.imgBookmark);
        Ui.click(star);
        Ui.click(star);
        // Two taps toggle the star on and off, so all four bookmark counts sum to zero.
        assertEquals(0, MainActivity.bookmarkDBHelper.getBookmarks(1) + MainActivity.bookmarkDBHelper.getBookmarks(2)
                + MainActivity.bookmarkDBHelper.getBookmarks(3) + MainActivity.bookmarkDBHelper.getBookmarks(4));
        Ui.click(star);
        // Back is pressed until the fragment back stack is empty, idling after each press, to
        // return home.
        while (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.onBackPressed();
            Ui.idle();
        }
        assertTrue(entry.isShown());
        // A second launch finds the bookmark file where it is and copies the asset nowhere else.
        Robolectric.buildActivity(MainActivity.class).setup();
        // getDatabasePath already ends in que_bookmark.db, so the checked name ends in
        // que_bookmark.dbque_bookmark.db.
        assertFalse(new File(activity.getDatabasePath("que_bookmark.db") + "que_bookmark.db").exists());

        Ui.click(entry);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkListActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, as with the review screen.
        BookmarkListActivity list = Robolectric.buildActivity(BookmarkListActivity.class, intent).setup().get();
        Ui.idle();
        View rows = list.findViewById(R.id.list);
        assertEquals(question, Ui.texts(rows).get(0));
        // The list shows the question, then "Answer: " followed by the right option's text.
        assertEquals("Answer: " + rightAnswer(question), Ui.texts(rows).get(1));
        Ui.click(list.findViewById(R.id.remove));
        // Removing the only bookmark leaves the list with no shown text.
        assertTrue(Ui.texts(rows).isEmpty());
    }
}
