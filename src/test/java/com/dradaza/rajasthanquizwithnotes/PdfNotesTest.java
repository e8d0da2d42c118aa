/*
 * Robolectric tests of the PDF screens and the Room data behind them. Navigation tests read each
 * started Intent through started, which also checks its target class, and build the next screen
 * from that Intent by hand. Database work runs through onDisk, which queues a task on the app's
 * disk executor and waits for it. tearDown resets the database after each test so rows inserted by
 * one test do not carry into the next.
 */
package com.dradaza.rajasthanquizwithnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;
import com.dradaza.rajasthanquizwithnotes.activity.PDFCategoryActivity;
import com.dradaza.rajasthanquizwithnotes.activity.PDFSubCategoryActivity;
import com.dradaza.rajasthanquizwithnotes.activity.ShowPdfActivity;
import com.dradaza.rajasthanquizwithnotes.database.AppExecutors;
import com.dradaza.rajasthanquizwithnotes.database.BookMarked;
import com.dradaza.rajasthanquizwithnotes.database.PdfDatabase;
import com.dradaza.rajasthanquizwithnotes.database.SubCategoryDao;
import com.dradaza.rajasthanquizwithnotes.database.SubCategoryModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfNotesTest {

    @After
    public void tearDown() throws Exception {
        Ui.resetDatabase();
    }

    /**
     * Consumes the next started Intent and fails unless it targets the expected class; the Intent
     * is returned so the next screen can be built from it.
     */
    private static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Finds a row of the screen's RecyclerView by its text and clicks it.
     */
    private static void tapRow(Activity activity, String name) {
        Ui.click(Ui.find(activity.findViewById(R.id.recyclerView), name));
    }

    // Home -> PDF Notes lists the catalogue; a category opens its PDFs, the single entry opens the reader.
    @Test
    public void catalogueOpensCategoriesAndReader() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(home.findViewById(R.id.read_pdf));
        PDFCategoryActivity categories = Robolectric.buildActivity(PDFCategoryActivity.class,
                started(home, PDFCategoryActivity.class)).setup().get();
        // Lets queued main-thread work run before the list texts are read.
        Ui.idle();
        assertEquals(List.of("राजस्थान भाग-1", "राजस्थान भाग-2", "राजस्थान भाग-3", "राजस्थान भाग-4",
                "राजस्थान भाग-5", "3000+ महत्वपूर्ण प्रश्न"), Ui.texts(categories.findViewById(R.id.recyclerView)));

        // This entry is a single PDF, so it opens the reader straight away with an asset file name
        // and type "assets".
        tapRow(categories, "3000+ महत्वपूर्ण प्रश्न");
        Intent reader = started(categories, ShowPdfActivity.class);
        assertEquals("questions.pdf", reader.getStringExtra("pdfName"));
        assertEquals("assets", reader.getStringExtra("Type"));

        // A category entry opens its own list of PDFs instead of the reader.
        tapRow(categories, "राजस्थान भाग-3");
        PDFSubCategoryActivity pdfs = Robolectric.buildActivity(PDFSubCategoryActivity.class,
                started(categories, PDFSubCategoryActivity.class)).setup().get();
        Ui.idle();
        assertEquals(List.of("राजस्थान में कृषि और फसलें", "राजस्थान - विकिपीडिया"), Ui.texts(pdfs.findViewById(R.id.recyclerView)));
        tapRow(pdfs, "राजस्थान - विकिपीडिया");
        reader = started(pdfs, ShowPdfActivity.class);
        assertEquals("weblink", reader.getStringExtra("Type"));
        // The reader gets the category name as its title, not the PDF's name.
        assertEquals("राजस्थान भाग-3", reader.getStringExtra("title"));
    }

    // The ad-gated category and PDF open only once the interstitial is closed, and open again when tapped again.
    @Test
    public void adGatedEntriesOpenAfterTheAd() {
        // Built directly, without going through the home screen.
        PDFCategoryActivity categories = Robolectric.buildActivity(PDFCategoryActivity.class).setup().get();
        Ui.idle();
        View row = Ui.find(categories.findViewById(R.id.recyclerView), "राजस्थान भाग-5");
        row.performClick();
        // peek leaves the queue as it is; nothing has started before the looper runs.
        assertNull(shadowOf(categories).peekNextStartedActivity());
        Ui.idle();
        // This Intent is kept to build part 5's PDF list further down.
        Intent intent = started(categories, PDFSubCategoryActivity.class);
        assertEquals("राजस्थान भाग-5", intent.getStringExtra("title"));
        // A second tap on the same row must start the screen again.
        row.performClick();
        Ui.idle();
        assertEquals("an ad already shown blocks nothing", "राजस्थान भाग-5",
                started(categories, PDFSubCategoryActivity.class).getStringExtra("title"));

        PDFSubCategoryActivity pdfs = Robolectric.buildActivity(PDFSubCategoryActivity.class, intent).setup().get();
        Ui.idle();
        Ui.find(pdfs.findViewById(R.id.recyclerView), "राजस्थान के प्रमुख मेले एवं त्यौहार").performClick();
        // A PDF in part 5 opens at once, with no wait for the looper.
        assertTrue("not gated", shadowOf(pdfs).getNextStartedActivity() != null);
        // Part 4's list is index 3 of Constant.getMainPDFList and is passed as the parcelable list
        // the screen reads under "pdfModel".
        Intent part4 = new Intent().putExtra("title", "राजस्थान भाग-4")
                .putParcelableArrayListExtra("pdfModel", Constant.getMainPDFList().get(3).getArrayList());
        pdfs = Robolectric.buildActivity(PDFSubCategoryActivity.class, part4).setup().get();
        Ui.idle();
        View transport = Ui.find(pdfs.findViewById(R.id.recyclerView), "राजस्थान-परिवहन");
        transport.performClick();
        // This PDF is gated, so nothing starts until the looper runs.
        assertNull(shadowOf(pdfs).peekNextStartedActivity());
        Ui.idle();
        assertEquals("transport.pdf", started(pdfs, ShowPdfActivity.class).getStringExtra("pdfName"));
        transport.performClick();
        Ui.idle();
        // A second tap opens the same file again.
        assertEquals("transport.pdf", started(pdfs, ShowPdfActivity.class).getStringExtra("pdfName"));
    }

    /**
     * Runs work on the disk executor and blocks until it sets the flag; a one-element array lets
     * the lambda write that flag.
     */
    private static void onDisk(Runnable work) throws InterruptedException {
        boolean[] done = {false};
        AppExecutors.getInstance().diskIO().execute(() -> {
            work.run();
            done[0] = true;
        });
        Ui.waitFor(() -> done[0]);
    }

    // Home -> PDF Bookmarks lists the bookmarked pages; a row opens its page, delete removes it.
    @Test
    public void bookmarkListOpensAndDeletes() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One bookmark row built by hand; the list is expected to show its title, subtitle and
        // page.
        BookMarked page = new BookMarked();
        page.setType("assets");
        page.setTitle("राजस्थान भाग-4");
        page.setSubTitle("राजस्थान-परिवहन");
        page.setPdfName("transport.pdf");
        page.setPageNumber(2);
        // Inserted through onDisk, off the main thread.
        onDisk(() -> PdfDatabase.getInstance(home).getBookMarkedDao().insertBookMark(page));

        Ui.click(home.findViewById(R.id.bookmark));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The list fills asynchronously from the database, so the test waits for its one row.
        Ui.waitFor(() -> list.getChildCount() == 1);
        // The page number is expected with a "Page No: " prefix.
        assertEquals(List.of("राजस्थान भाग-4", "राजस्थान-परिवहन", "Page No: 2"), Ui.texts(list));
        Ui.click(list.getChildAt(0));
        Intent intent = started(home, ShowPdfActivity.class);
        assertEquals("transport.pdf", intent.getStringExtra("pdfName"));
        // Defaults to 0, so a missing page extra fails the check.
        assertEquals(2, intent.getIntExtra("pageNumber", 0));
        // The delete button removes the row from the database, and the list empties once that
        // change reaches it.
        Ui.click(list.getChildAt(0).findViewById(R.id.delete_row));
        Ui.waitFor(() -> list.getChildCount() == 0);
    }

    // Sub-category PDF records: insert, update, delete and the live list of one category.
    @Test
    public void subCategoryRecords() throws Exception {
        // Any activity serves as the Context for opening the database.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubCategoryDao dao = PdfDatabase.getInstance(activity).getSubCategoryDao();
        List<SubCategoryModel> rows = new ArrayList<>();
        // observeForever needs no lifecycle owner; rows mirrors each list emitted for the observed
        // category.
        dao.getAllSubCategory("भाग-1").observeForever(list -> {
            rows.clear();
            rows.addAll(list);
        });
        // The downloaded flag is given as false, null and true across the three rows, and the
        // checks below expect false and null back as stored.
        SubCategoryModel forts = new SubCategoryModel("भाग-1", "Forts", "forts.pdf", "forts_ans.pdf", false, "Questions", "Answers");
        onDisk(() -> {
            dao.insertData(forts);
            dao.insertData(new SubCategoryModel("भाग-1", "Arts", "arts.pdf", null, null, "Questions", "Answers"));
            // This row belongs to another category and must not appear in rows.
            dao.insertData(new SubCategoryModel("भाग-2", "Soils", "soils.pdf", null, true, "Questions", "Answers"));
        });
        // Two of the three inserts belong to the observed category, with Forts expected first.
        Ui.waitFor(() -> rows.size() == 2);
        SubCategoryModel stored = rows.get(0);
        assertEquals("forts_ans.pdf", stored.getAnswerPdf());
        assertEquals(Boolean.FALSE, stored.getDownloaded());
        assertNull(rows.get(1).getDownloaded());

        stored.setQuesName("Forts questions");
        int[] updated = {0};
        onDisk(() -> updated[0] = dao.updateSubCategory(stored));
        // updateSubCategory returns the number of changed rows, one here.
        assertEquals(1, updated[0]);
        // The live list emits again after the update, carrying the new name.
        Ui.waitFor(() -> "Forts questions".equals(rows.get(0).getQuesName()));
        onDisk(() -> dao.deleteEntry(stored));
        // After Forts is deleted only Arts remains.
        Ui.waitFor(() -> rows.size() == 1 && rows.get(0).getTitle().equals("Arts"));
    }
}
