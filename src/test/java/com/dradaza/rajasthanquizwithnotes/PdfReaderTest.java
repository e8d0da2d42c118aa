/*
 * Robolectric tests that drive ShowPdfActivity through the extras it is launched with (Type,
 * pdfName, pageNumber) and check what the reader shows. They cover the page-of-pages title,
 * streaming over HTTP and the offline message, the web view, bookmarks, night mode, the jump
 * dialog, the drawing overlay, the share, rate and feedback intents, and the handoff to
 * MainActivity's continue-reading entry. Each test builds a fresh reader with open. Results arrive
 * asynchronously, so the tests poll with Ui.waitFor. The Room singleton in PdfDatabase outlives a
 * test, so tearDown drops it.
 */
package com.dradaza.rajasthanquizwithnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.dradaza.rajasthanquizwithnotes.activity.MainActivity;
import com.dradaza.rajasthanquizwithnotes.database.BookMarked;
import com.dradaza.rajasthanquizwithnotes.database.PdfDatabase;
import com.sun.net.httpserver.HttpServer;

import com.dradaza.rajasthanquizwithnotes.activity.ShowPdfActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
public class PdfReaderTest {

    /**
     * Closes and clears the PdfDatabase singleton after each test; left in place, the next test's
     * app would reuse a database opened for the previous one.
     */
    @After
    public void tearDown() throws Exception {
        Ui.resetDatabase();
    }

    /**
     * Runs the reader through setup and visible with fixed title and subTitle extras, so only
     * Type, pdfName and pageNumber vary between tests. After visible the views are attached and
     * laid out, and the pixel counts below depend on that.
     */
    static ShowPdfActivity open(String type, String pdfName, int page) throws Exception {
        Intent intent = new Intent()
                .putExtra("Type", type).putExtra("title", "राजस्थान भाग-1")
                .putExtra("subTitle", "Forts").putExtra("pdfName", pdfName).putExtra("pageNumber", page);
        intent.setClassName("com.dradaza.rajasthanquizwithnotes", ShowPdfActivity.class.getName());
        ActivityController<ShowPdfActivity> controller = Robolectric.buildActivity(ShowPdfActivity.class, intent).setup().visible();
        return controller.get();
    }

    /**
     * The reader's title is expected as "current/total": page 2 of the three-page forts.pdf reads
     * "2/3".
     */
    static String title(ShowPdfActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    // An asset PDF opens at the given page, and the title follows the pages.
    @Test
    public void assetPdfShowsPageOfPages() throws Exception {
        ShowPdfActivity activity = open("assets", "forts.pdf", 2);
        Ui.waitFor(() -> title(activity).equals("2/3"));
        PDFView pdfView = activity.findViewById(R.id.Pdview);
        // the page's text is drawn: dark pixels on the white page, far more than the scroll handle's number
        Ui.waitFor(() -> count(pdfView, pixel -> Color.red(pixel) < 100 && Color.green(pixel) < 100 && Color.blue(pixel) < 100) > 50);
        // jumpTo takes a zero-based index, so 2 is the third page, which the title then shows as
        // "3/3".
        pdfView.jumpTo(2);
        Ui.waitFor(() -> title(activity).equals("3/3"));
        // Once the page is rendered the loading spinner must be gone.
        assertFalse(activity.findViewById(R.id.progress_bar).isShown());
    }

    // A "link" PDF is streamed from its URL; without a connection the reader says so.
    @Test
    public void linkPdfIsStreamedOrReportsNoConnection() throws Exception {
        // Port 0 lets the system pick a free port, read back when the URL is built; backlog 0
        // means the default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The path is relative to the working directory, so the test expects to run from the
        // module directory that holds src/main/assets.
        byte[] pdf = Files.readAllBytes(Paths.get("src/main/assets/soils.pdf"));
        // Each request gets the whole file with its exact length as Content-Length; close ends the
        // exchange.
        server.createContext("/soils.pdf", exchange -> {
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/soils.pdf";
            // For a "link" the pdfName extra carries the URL; soils.pdf has three pages, so page 1
            // shows "1/3".
            ShowPdfActivity activity = open("link", url, 1);
            Ui.waitFor(() -> title(activity).equals("1/3"));

            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the second reader must show the message instead of loading;
            // the first reader has already loaded.
            shadowOf(manager).setActiveNetworkInfo(null);
            ShowPdfActivity offline = open("link", url, 1);
            Ui.waitFor(() -> Ui.find(offline.getWindow().getDecorView(), "Check your internet connection!") != null);
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    // A "weblink" is shown in the WebView, with no page bookmark.
    @Test
    public void weblinkShowsWebView() throws Exception {
        // For a "weblink" the pdfName extra carries the page URL itself.
        ShowPdfActivity activity = open("weblink", "https://en.wikipedia.org/wiki/Rajasthan", 1);
        assertTrue(activity.findViewById(R.id.webView).isShown());
        assertFalse(activity.findViewById(R.id.Pdview).isShown());
        // The shadow records the last URL given to the WebView, showing the extra is loaded
        // unchanged.
        assertEquals("https://en.wikipedia.org/wiki/Rajasthan", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.book_mark).isVisible());
    }

    // The bookmark item adds the page's row and switches the icon; a second tap removes it.
    @Test
    public void bookmarkItemTogglesThePage() throws Exception {
        ShowPdfActivity activity = open("assets", "forts.pdf", 2);
        Ui.waitFor(() -> title(activity).equals("2/3"));
        // rows mirrors the LiveData list; observeForever needs no lifecycle owner, and each
        // emission replaces the whole contents, so its size is the number of stored bookmarks.
        List<BookMarked> rows = new ArrayList<>();
        PdfDatabase.getInstance(activity).getBookMarkedDao().getAllBookMarked().observeForever(list -> {
            rows.clear();
            rows.addAll(list);
        });
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.book_mark);
        // The handler is called directly, so the same MenuItem instance can be checked for its new
        // icon.
        activity.onOptionsItemSelected(item);
        // The icon is matched by the drawable resource it was created from, via the drawable's
        // shadow.
        Ui.waitFor(() -> rows.size() == 1 && shadowOf(item.getIcon()).getCreatedFromResId() == R.drawable.ic_baseline_bookmark);
        // The stored page is the one-based page of the title ("2/3"), not the view's zero-based
        // index.
        assertEquals(2, rows.get(0).getPageNumber());
        assertEquals("forts.pdf", rows.get(0).getPdfName());
        activity.onOptionsItemSelected(item);
        Ui.waitFor(rows::isEmpty);
        Ui.waitFor(() -> shadowOf(item.getIcon()).getCreatedFromResId() == R.drawable.ic_baseline_bookmark_border);
    }

    // Night and day mode swap their items; jump to page keeps the dialog open on a bad number.
    @Test
    public void nightModeAndJumpToPage() throws Exception {
        ShowPdfActivity activity = open("assets", "forts.pdf", 1);
        Ui.waitFor(() -> title(activity).equals("1/3"));
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Each mode's item hides itself and shows the other, so exactly one of the two is visible.
        shadowOf(activity).clickMenuItem(R.id.action_nightmode);
        assertTrue(menu.findItem(R.id.action_daymode).isVisible());
        assertFalse(menu.findItem(R.id.action_nightmode).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_daymode);
        assertTrue(menu.findItem(R.id.action_nightmode).isVisible());

        // Rejected: a page past the end (4 of 3), zero, non-digits and empty text; the input is
        // the assertion message, so a failure names it.
        for (String bad : new String[]{"4", "0", "x", ""}) assertFalse(bad, activity.isValidPageNumber(bad));
        shadowOf(activity).clickMenuItem(R.id.action_search);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's input field is found by a depth-first search of its window.
        EditText page = editText(dialog.getWindow().getDecorView());
        page.setText("4");
        // With "4" the field shows the error and the dialog stays open; with "3" it closes and the
        // reader moves to the last page.
        Ui.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Invalid page number", page.getError().toString());
        assertTrue(dialog.isShowing());
        page.setText("3");
        Ui.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        Ui.waitFor(() -> title(activity).equals("3/3"));
    }

    /**
     * Depth-first in child order: the first EditText found wins, and a view that is neither
     * EditText nor ViewGroup ends its branch with null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Counts samples that are not fully transparent, so any paint at all counts; an overlay with
     * no strokes gives 0.
     */
    private static int inked(View view) {
        return count(view, pixel -> Color.alpha(pixel) != 0);
    }

    /** The view's pixels (every second one each way) that the test takes for ink. */
    private static int count(View view, IntPredicate ink) {
        // The bitmap takes the view's size; a view with zero width or height makes createBitmap
        // throw, so the view must be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        // Stepping by 2 both ways tests a quarter of the pixels: a 200×100 view is sampled at
        // 100×50, 5000 points.
        for (int y = 0; y < bitmap.getHeight(); y += 2)
            for (int x = 0; x < bitmap.getWidth(); x += 2) if (ink.test(bitmap.getPixel(x, y))) count++;
        return count;
    }

    /**
     * Sends one down, then a move every 10 px from fromX up to toX, then one up at toX, all at
     * height y with one timestamp. From 20 to 200 that is 19 moves, at 20, 30 … 200.
     */
    private static void stroke(View view, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (float x = fromX; x <= toX; x += 10) view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }

    // Drawing over the page with colour, width, eraser, undo and redo, then closing the overlay.
    @Test
    public void drawOverThePage() throws Exception {
        ShowPdfActivity activity = open("assets", "forts.pdf", 1);
        shadowOf(activity).clickMenuItem(R.id.draw_over_pdf);
        View draw = activity.findViewById(R.id.custom_view);
        // Idling runs the posted work of the menu click before the overlay's visibility is
        // checked.
        Ui.idle();
        assertTrue(draw.isShown());
        Ui.click(activity.findViewById(R.id.image_draw_color));
        Ui.click(activity.findViewById(R.id.image_color_red));
        Ui.click(activity.findViewById(R.id.image_draw_width));
        ((SeekBar) activity.findViewById(R.id.seekBar_width)).setProgress(20);
        stroke(draw, 20, 200, 100);
        // The red stroke's count is kept so redo can be checked against the exact same number.
        int red = inked(draw);
        assertTrue(red > 0);
        // Undo removes the only stroke, leaving the overlay blank, and redo restores it pixel for
        // pixel.
        Ui.click(activity.findViewById(R.id.image_draw_undo));
        assertEquals(0, inked(draw));
        Ui.click(activity.findViewById(R.id.image_draw_redo));
        assertEquals(red, inked(draw));
        Ui.click(activity.findViewById(R.id.image_draw_eraser));
        // The eraser runs along the same line, so it must clear part of the red stroke.
        stroke(draw, 20, 200, 100);
        assertTrue(inked(draw) < red);
        Ui.click(activity.findViewById(R.id.draw_text));
        assertFalse(draw.isShown());
    }

    // Sharing a screenshot, the app and rating it, and the feedback dialog.
    @Test
    public void shareRateAndFeedback() throws Exception {
        ShowPdfActivity activity = open("assets", "forts.pdf", 1);
        shadowOf(activity).clickMenuItem(R.id.action_sharepic);
        // The screenshot goes out through a chooser that wraps the send intent in EXTRA_INTENT;
        // its stream URI uses the app's FileProvider authority.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent shot = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = shot.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dradaza.rajasthanquizwithnotes.fileprovider", uri.getAuthority());
        File png = new File(activity.getExternalFilesDir(null), uri.getLastPathSegment());
        // Decoding with ISO-8859-1 maps each byte to one char, so the first four bytes must be the
        // PNG signature, 0x89 followed by "PNG".
        assertEquals("\u0089PNG", new String(Files.readAllBytes(png.toPath()), 0, 4, StandardCharsets.ISO_8859_1));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("id=com.dradaza.rajasthanquizwithnotes"));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.dradaza.rajasthanquizwithnotes", shadowOf(activity).getNextStartedActivity().getDataString());
        // With activity checking on, starting an intent that nothing resolves throws. The market
        // URI has no handler while the web URL is registered, so the reader's second rate attempt
        // starts the web page.
        shadowOf((Application) activity.getApplicationContext()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dradaza.rajasthanquizwithnotes"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Checking is turned off again so the feedback intents below start without a resolver.
        shadowOf((Application) activity.getApplicationContext()).checkActivities(false);

        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting empty feedback only shows a toast and keeps the dialog open.
        Ui.click(dialog.findViewById(R.id.btn_submit));
        assertEquals(activity.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_feedback)).setText("Nice notes & quiz");
        Ui.click(dialog.findViewById(R.id.btn_submit));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:" + activity.getString(R.string.feedback_mail)));
        // The body is URL-encoded in the mailto URI: spaces become %20 and "&" becomes %26.
        assertTrue(mail.getDataString().endsWith("&body=Nice%20notes%20%26%20quiz"));
    }

    // Back in the reader stores the document, and the home's Continue Reading reopens it at its page.
    @Test
    public void continueReadingReopensTheLastPage() throws Exception {
        ShowPdfActivity activity = open("assets", "forts.pdf", 3);
        Ui.waitFor(() -> title(activity).equals("3/3"));
        // Back from page 3 is the step that stores the reading position.
        activity.onBackPressed();
        // A fresh home screen reads the stored entry, and its tvNote view starts the reader with
        // the same extras.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = home.findViewById(R.id.tvNote);
        Ui.click(entry);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("forts.pdf", intent.getStringExtra("pdfName"));
        assertEquals("assets", intent.getStringExtra("Type"));
        assertEquals(3, intent.getIntExtra("pageNumber", 0));
    }
}
