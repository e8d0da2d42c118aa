/*
 * Shows a document chosen by intent extras in one of three ways: a bundled asset or a downloaded
 * stream in the PDF viewer, or a web page in a WebView. Over the document it adds a drawing
 * overlay, page bookmarks, screenshots and sharing. onCreate reads the extras, picks the loading
 * path from "Type" and wires the drawing tray. Page changes update currentPage, which the bookmark
 * lookup, the bookmark toggle and onBackPressed read as a zero-based index and store one-based.
 * Database and network work runs on the disk-IO executor, and the view changes it causes are
 * posted back to the main-thread executor.
 */
package com.dradaza.rajasthanquizwithnotes.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.dradaza.rajasthanquizwithnotes.Constant;
import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.database.AppExecutors;
import com.dradaza.rajasthanquizwithnotes.database.BookMarked;
import com.dradaza.rajasthanquizwithnotes.database.PdfDatabase;
import com.dradaza.rajasthanquizwithnotes.helper.CheckNetworkConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

import shrikalki.divyanshu.draw.widget.CircleView;
import shrikalki.divyanshu.draw.widget.DrawView;

/**
 * The static helpers at the top take any Activity, so other screens can show the feedback dialog
 * or ask for storage access without an instance of this one.
 */
@SuppressWarnings({"SpellCheckingInspection", "ConstantConditions"})
public class ShowPdfActivity extends AppCompatActivity {
    public static String path = "Android/data/QuizPlay/";
    // Request code sent with the storage permission request, so the answer can be matched to it.
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    // Write and read are requested together, though only write is checked before asking.
    private static final String[] PERMISSION_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    // Self reference used as the Toast context in openScreenshot.
    ShowPdfActivity showPdfActivity = this;
    Toolbar toolbar;
    PDFView pdfView;
    String type, title;
    private String subTitle, pdfName;
    // Zero-based page index as reported by PDFView, stored and looked up one-based, so index 4 is
    // saved as page 5. The initial 1 is kept only when the intent passes pageNumber 0.
    int currentPage = 1;
    // Written on the disk-IO thread in the link branch and read by the main-thread task posted
    // after the open succeeds.
    InputStream stream = null;
    SharedPreferences preferences;
    private PdfDatabase pdfDatabase;
    // Set once the options menu exists. Page-change callbacks check it before touching bookMark,
    // which is null until then.
    boolean flagMenu = false;
    FrameLayout frameLayout;
    MenuItem bookMark;
    // itemToHide holds the night-mode item and itemToShow the day-mode item; the two menu actions
    // swap which one is visible.
    private MenuItem itemToHide;
    private MenuItem itemToShow;
    WebView webView;
    private ProgressBar progressBar;
    ConstraintLayout layout;
    DrawView drawView;
    ConstraintLayout drawTools;
    MaterialTextView drawText;
    ImageView drawEraser, drawWidth, drawColor, drawOpacity, drawUndo, drawRedo;
    SeekBar seekBarOpacity, seekBarWidth;
    CircleView circleViewOpacity, circleViewWidth;
    LinearLayout colorDrawPalette;
    ImageView
            colorBlack,
            colorRed,
            colorYellow,
            colorGreen,
            colorBlue,
            colorPink,
            colorBrown;

    // Builds the feedback dialog for any activity. The animation style and transparent background
    // are set on the window before show, so they apply on first display.
    public static void showFeedbackDialog(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null);
        dialog.setView(dialogView);

        final EditText edtFeedback = dialogView.findViewById(R.id.edt_feedback);
        final TextView btnSubmit = dialogView.findViewById(R.id.btn_submit);
        final TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        final AlertDialog alertDialog = dialog.create();

        // Apply the dialog animation
        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.DialogAnimationTheme;

        // Transparent window background
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Display the dialog
        alertDialog.show();

        btnCancel.setOnClickListener(v -> alertDialog.dismiss());

        btnSubmit.setOnClickListener(v -> {
            // Only an empty field is rejected: TextUtils.isEmpty checks length, so a field of
            // spaces passes and is sent.
            if (!TextUtils.isEmpty(edtFeedback.getText().toString())) {
                alertDialog.dismiss();
                sendFeedbackFromUser(activity, edtFeedback.getText().toString());
            } else {
                Toast.makeText(activity, "" + activity.getString(R.string.empty_feedback), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void sendFeedbackFromUser(Activity activity, String feedback) {
        // Subject and body pass through Uri.encode so that spaces, & and ? in the user's text stay
        // inside the body parameter; for example a&b becomes a%26b. The cc parameter is left
        // empty.
        String emailUri = "mailto:" + activity.getString(R.string.feedback_mail)
                + "?cc=" + "" + "&subject=" + Uri.encode(activity.getString(R.string.app_name))
                + "&body=" + Uri.encode(feedback);

        // ACTION_SENDTO with a mailto URI is resolved only by apps that handle email. If none
        // exists, the exception is caught and the user is told.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(emailUri));

        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "No email app found", Toast.LENGTH_SHORT).show();
        }
    }

    // Asks only when write access is missing. The request covers both storage permissions under
    // request code 1, and the answer arrives later, so the caller does not wait for it.
    public static void verifyStoragePermission(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSION_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_show);


        // Private preference file used both for the password lookup below and for the
        // last-position write in onBackPressed.
        preferences = getSharedPreferences("PDF", MODE_PRIVATE);

        layout = findViewById(R.id.constraint);
        drawView = findViewById(R.id.custom_view);
        drawTools = findViewById(R.id.draw_tools);
        drawEraser = findViewById(R.id.image_draw_eraser);
        drawWidth = findViewById(R.id.image_draw_width);
        drawColor = findViewById(R.id.image_draw_color);
        drawOpacity = findViewById(R.id.image_draw_opacity);
        drawUndo = findViewById(R.id.image_draw_undo);
        drawRedo = findViewById(R.id.image_draw_redo);
        seekBarOpacity = findViewById(R.id.seekBar_opacity);
        seekBarWidth = findViewById(R.id.seekBar_width);
        circleViewOpacity = findViewById(R.id.circle_view_opacity);
        circleViewWidth = findViewById(R.id.circle_view_width);
        colorBlack = findViewById(R.id.image_color_black);
        colorRed = findViewById(R.id.image_color_red);
        colorYellow = findViewById(R.id.image_color_yellow);
        colorGreen = findViewById(R.id.image_color_green);
        colorBlue = findViewById(R.id.image_color_blue);
        colorPink = findViewById(R.id.image_color_pink);
        colorBrown = findViewById(R.id.image_color_brown);
        colorDrawPalette = findViewById(R.id.draw_color_palette);
        drawText = findViewById(R.id.draw_text);
        pdfView = findViewById(R.id.Pdview);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);
        final View view = findViewById(R.id.view);

        frameLayout = findViewById(R.id.frameLayout);
        // Places a banner into frameLayout through a shared helper.
        Constant.loadBanner(this, frameLayout);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Routes the toolbar's up arrow through onBackPressed, so the last position is saved.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Any permission prompt shown here does not block the rest of onCreate.
        verifyStoragePermission(this);


        // Type selects the loading branch below. pdfName is an asset name for assets and a URL for
        // link and weblink.
        type = getIntent().getStringExtra("Type");
        title = getIntent().getStringExtra("title");
        subTitle = getIntent().getStringExtra("subTitle");
        pdfName = getIntent().getStringExtra("pdfName");

        // The subtitle is shown until the first page change replaces it with a page counter.
        getSupportActionBar().setTitle(subTitle);
        pdfDatabase = PdfDatabase.getInstance(this);

        // pageNumber arrives one-based and currentPage is zero-based: a bookmark for page 5 gives
        // currentPage 4. A missing extra defaults to 1, which gives index 0.
        if (getIntent().getIntExtra("pageNumber", 1) != 0)
            currentPage = getIntent().getIntExtra("pageNumber", 1) - 1;

        // The PDF viewer is the default; only the weblink branch swaps in the WebView and the
        // extra view.
        webView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);

        // The password given to the PDF loader comes from preferences, with the key string itself
        // as the fallback when nothing is stored.
        String pdfPassword = preferences.getString("PDFSalt", "PDFSalt");

        if (getIntent().getStringExtra("Type").equalsIgnoreCase("assets")) {
            // Loads the named asset; the progress bar hides once the library reports the page
            // count.
            pdfView.fromAsset(pdfName)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .defaultPage(currentPage)
                    .password(pdfPassword)
                    .onLoad(nbPages -> progressBar.setVisibility(View.GONE))
                    .onPageChange((page, pageCount) -> {
                        // PDFView reports zero-based pages, so page 0 of 12 shows as 1/12.
                        currentPage = page;
                        getSupportActionBar().setTitle((page + 1) + "/" + pageCount);
                        // Refreshes only after the menu exists; an earlier callback would
                        // dereference a null bookMark.
                        if (flagMenu) refreshBookmarkMenu();
                    })
                    .load();
        } else if (getIntent().getStringExtra("Type").equalsIgnoreCase("link")) {
            // Opening a URL stream is network I/O, which Android forbids on the main thread, so it
            // runs on the disk-IO executor.
            AppExecutors.getInstance().diskIO().execute(() -> {
                // The offline notice does not stop the attempt. Without a connection the open
                // below fails and the catch shows a second message.
                if (!CheckNetworkConnection.isConnectionAvailable(ShowPdfActivity.this)) {
                    // Views may only be touched on the main thread
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        progressBar.setVisibility(View.GONE);
                        Snackbar.make(pdfView, "Check your internet connection!", Snackbar.LENGTH_LONG)
                                .setAnimationMode((Snackbar.ANIMATION_MODE_FADE)).show();
                    });
                }
                try {
                    // The stream is left open for PDFView to read and is handed over through the
                    // field.
                    stream = new URL(pdfName).openStream();

                    // PDFView is a view, so it is configured and loaded on the main thread.
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        pdfView.fromStream(stream)
                                .scrollHandle(new DefaultScrollHandle(ShowPdfActivity.this))
                                .defaultPage(currentPage)
                                .password(pdfPassword)
                                .onLoad(nbPages -> progressBar.setVisibility(View.GONE))
                                .onPageChange((page, pageCount) -> {
                                    currentPage = page;
                                    getSupportActionBar().setTitle((page + 1) + "/" + pageCount);
                                    if (flagMenu) refreshBookmarkMenu();
                                })
                                .load();
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        progressBar.setVisibility(View.GONE);
                        Snackbar.make(pdfView, "Could not open the PDF!", Snackbar.LENGTH_LONG).show();
                    });
                }
            });
        }
        else if (getIntent().getStringExtra("Type").equalsIgnoreCase("weblink")) {
            // Weblink mode hides the PDF viewer and shows the WebView plus the extra view.
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);

            // JavaScript is on for the loaded page, while pages loaded from file URLs get no
            // access to other file or universal origins.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

            // Turns on built-in pinch zoom together with the on-screen zoom buttons.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning true cancels every navigation the page starts, so links inside it
                    // do nothing and only the URL loaded below is shown.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
            webView.loadUrl(pdfName);

            if (flagMenu) refreshBookmarkMenu();
        }

        // Tapping the drawing label closes the overlay and the tray and discards everything drawn.
        drawText.setOnClickListener(v -> {
            if (drawView.getVisibility() == View.VISIBLE) {
                drawView.setVisibility(View.GONE);
                drawText.setVisibility(View.GONE);
                drawTools.setVisibility(View.GONE);
                drawView.clearCanvas();
            }
        });

        // The drawing tray's listeners are attached once here; the tray stays hidden until the
        // draw menu action.
        setUpDrawTool();
        colorSelector();
        setPaintAlpha();
        setPaintWidth();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus inflate into the same Menu, so their items appear together.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        itemToHide = menu.findItem(R.id.action_nightmode);
        itemToShow = menu.findItem(R.id.action_daymode);
        bookMark = menu.findItem(R.id.book_mark);
        // From here on, page changes may refresh the bookmark icon.
        flagMenu = true;
        // Bookmarks are tied to pages, so the item is hidden for web pages.
        bookMark.setVisible(!type.equalsIgnoreCase("weblink"));
        return super.onCreateOptionsMenu(menu);
    }

    // Looks up a bookmark for the current document and one-based page on the disk-IO thread, then
    // sets the filled or outlined icon on the main thread. A row counts as present only when it is
    // non-null with a positive id.
    private void refreshBookmarkMenu() {
        AppExecutors.getInstance().diskIO().execute(() -> {
            final BookMarked bookMarked
                    = pdfDatabase.getBookMarkedDao().getSingleBookMarked(
                    pdfName,
                    title,
                    subTitle,
                    currentPage + 1
            );

            AppExecutors.getInstance().mainThread().execute(() -> {
                if (bookMarked != null && bookMarked.getId() > 0) {
                    bookMark.setIcon(R.drawable.ic_baseline_bookmark);
                } else {
                    bookMark.setIcon(R.drawable.ic_baseline_bookmark_border);
                }
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Finishes directly, without going through onBackPressed.
            finish();
        } else if (id == R.id.book_mark) {

            // Bookmark toggle: the lookup and the insert or delete run off the main thread, and
            // the snackbar and icon change are posted back.
            AppExecutors.getInstance().diskIO().execute(() -> {

                BookMarked bookMarked = pdfDatabase.getBookMarkedDao().getSingleBookMarked(
                        pdfName,
                        title,
                        subTitle,
                        currentPage + 1
                );

                // Deletes only when the stored row also matches type, title and subtitle; title is
                // compared exactly and subtitle ignoring case. Any other result, including null,
                // inserts a new row.
                if (bookMarked != null &&
                        bookMarked.getType().equals(type) &&
                        bookMarked.getTitle().equals(title) &&
                        bookMarked.getSubTitle().equalsIgnoreCase(subTitle)) {
                    pdfDatabase.getBookMarkedDao().deleteBookMark(bookMarked);

                    AppExecutors.getInstance().mainThread().execute(() -> {
                        Snackbar.make(pdfView, "You have deleted bookmarked for this page!", Snackbar.LENGTH_SHORT)
                                .setAnimationMode((Snackbar.ANIMATION_MODE_SLIDE)).show();
                        item.setIcon(R.drawable.ic_baseline_bookmark_border);
                    });
                } else {
                    // The new row stores the one-based page, so currentPage 9 is saved as page 10,
                    // the same value refreshBookmarkMenu queries with.
                    BookMarked newMarked = new BookMarked();
                    newMarked.setType(type);
                    newMarked.setSubTitle(subTitle);
                    newMarked.setTitle(title);
                    newMarked.setPdfName(pdfName);
                    newMarked.setPageNumber(currentPage + 1);

                    pdfDatabase.getBookMarkedDao().insertBookMark(newMarked);

                    AppExecutors.getInstance().mainThread().execute(() -> {
                        Snackbar.make(pdfView, "Page Bookmarked!", Snackbar.LENGTH_SHORT)
                                .setAnimationMode((Snackbar.ANIMATION_MODE_SLIDE)).show();
                        item.setIcon(R.drawable.ic_baseline_bookmark);
                    });
                }
            });
        } else if (id == R.id.draw_over_pdf) {
            // Opens the drawing overlay, its label and the tool tray over the document.
            drawView.setDrawingCacheEnabled(true);
            drawText.setVisibility(View.VISIBLE);
            drawView.setVisibility(View.VISIBLE);
            drawTools.setVisibility(View.VISIBLE);
        } else if (id == R.id.action_rate) {
            rating();
        } else if (id == R.id.action_share) {
            shareAppLink();
        } else if (id == R.id.action_search) {
            jumpToPageOfPdf();
        } else if (id == R.id.action_daymode) {
            // After either mode choice, only the item for the opposite mode stays visible.
            itemToShow.setVisible(false);
            itemToHide.setVisible(true);
            pdfView.setNightMode(false);
        } else if (id == R.id.action_nightmode) {
            itemToShow.setVisible(true);
            itemToHide.setVisible(false);
            pdfView.setNightMode(true);
        } else if (id == R.id.action_sharepic) {
            // The tray is set to GONE before the capture so it is not drawn into the screenshot,
            // and shown again after it.
            boolean trayShown = drawTools.getVisibility() == View.VISIBLE;
            if (trayShown) {
                drawTools.setVisibility(View.GONE);
            }
            // Captures the whole constraint layout; the millisecond timestamp keeps file names
            // distinct between captures.
            takeScreenshot(layout, "1Goal" + System.currentTimeMillis());
            if (trayShown) drawTools.setVisibility(View.VISIBLE);
        } else if (id == R.id.action_feedback) {
            // Returns early, so the superclass is not consulted for the feedback item.
            showFeedbackDialog(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setUpDrawTool() {
        // Fixed preview radius for the opacity circle; the width preview follows the width seek
        // bar instead.
        circleViewOpacity.setCircleRadius(100);

        drawEraser.setOnClickListener(v -> {
            // Flips eraser mode, mirrors the new state in the icon's selected state, then slides
            // the tray away.
            drawView.toggleEraser();
            drawEraser.setSelected(drawView.isEraserOn());
            toggleDrawTools(drawTools, false);
        });

        // A long press clears the whole canvas instead of toggling the eraser.
        drawEraser.setOnLongClickListener(v -> {
            drawView.clearCanvas();
            toggleDrawTools(drawTools, false);
            return true;
        });

        drawWidth.setOnClickListener(v -> {
            // The tray's position decides the action. At 56dp it is hidden, so it slides in; at 0
            // with the width bar already showing, a second tap slides it out. While an animation
            // sits between those values neither branch runs, and only the panel content switches.
            if (drawTools.getTranslationY() == dp2px(56)) {
                // show draw tools
                toggleDrawTools(drawTools, true);
            } else if (drawTools.getTranslationY() == dp2px(0) && seekBarWidth.getVisibility() == View.VISIBLE) {
                // hide draw tools
                toggleDrawTools(drawTools, false);
            }

            // show width Bar
            circleViewWidth.setVisibility(View.VISIBLE);
            circleViewOpacity.setVisibility(View.GONE);
            seekBarWidth.setVisibility(View.VISIBLE);
            seekBarOpacity.setVisibility(View.GONE);
            colorDrawPalette.setVisibility(View.GONE);
        });

        drawOpacity.setOnClickListener(v -> {
            // Same show-or-hide logic as the width button, keyed on the opacity bar.
            if (drawTools.getTranslationY() == dp2px(56)) {
                // show draw tools
                toggleDrawTools(drawTools, true);
            } else if (drawTools.getTranslationY() == dp2px(0) && seekBarOpacity.getVisibility() == View.VISIBLE) {
                // hide draw tools
                toggleDrawTools(drawTools, false);
            }
            // show opacity Bar
            circleViewWidth.setVisibility(View.GONE);
            circleViewOpacity.setVisibility(View.VISIBLE);
            seekBarWidth.setVisibility(View.GONE);
            seekBarOpacity.setVisibility(View.VISIBLE);
            colorDrawPalette.setVisibility(View.GONE);
        });

        drawColor.setOnClickListener(v -> {
            // Same show-or-hide logic as the width button, keyed on the color palette.
            if (drawTools.getTranslationY() == dp2px(56)) {
                // show draw tools
                toggleDrawTools(drawTools, true);
            } else if (drawTools.getTranslationY() == dp2px(0) && colorDrawPalette.getVisibility() == View.VISIBLE) {
                // hide draw tools
                toggleDrawTools(drawTools, false);
            }
            // show color palette
            circleViewWidth.setVisibility(View.GONE);
            circleViewOpacity.setVisibility(View.GONE);
            seekBarWidth.setVisibility(View.GONE);
            seekBarOpacity.setVisibility(View.GONE);
            colorDrawPalette.setVisibility(View.VISIBLE);
        });

        drawUndo.setOnClickListener(v -> {
            // Undo and redo also slide the tray out.
            drawView.undo();
            toggleDrawTools(drawTools, false);
        });

        drawRedo.setOnClickListener(v -> {
            drawView.redo();
            toggleDrawTools(drawTools, false);
        });
    }

    // Converts dp to pixels with densityDpi over the 160 dpi baseline; on a 480 dpi screen, 56dp
    // gives 56 × 3 = 168 px.
    public float dp2px(float dp) {
        return dp * ((float) getBaseContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    // Slides the tray to 0 to show it or down by 56dp to hide it. The tool buttons compare
    // translationY with these same values to tell which state it is in.
    private void toggleDrawTools(View view, Boolean show) {
        if (show) {
            view.animate().translationY(dp2px(0));
        } else {
            view.animate().translationY(dp2px(56));
        }
    }

    // Each swatch applies its color to the drawing view and both previews, then enlarges itself
    // through scaleColorView.
    private void colorSelector() {
        // set listener of each color
        colorBlack.setOnClickListener(v -> {
            // The color is resolved from resources without a theme.
            final int selectedColor = ResourcesCompat.getColor(getResources(), R.color.color_black, null);
            drawView.setColor(selectedColor);
            circleViewOpacity.setColor(selectedColor);
            circleViewWidth.setColor(selectedColor);
            scaleColorView(colorBlack);
        });

        // set listener of each color
        colorRed.setOnClickListener(v -> {
            final int selectedColor = ResourcesCompat.getColor(getResources(), R.color.color_red, null);
            drawView.setColor(selectedColor);
            circleViewOpacity.setColor(selectedColor);
            circleViewWidth.setColor(selectedColor);
            scaleColorView(colorRed);
        });

        // set listener of each color
        colorYellow.setOnClickListener(v -> {
            final int selectedColor = ResourcesCompat.getColor(getResources(), R.color.color_yellow, null);
            drawView.setColor(selectedColor);
            circleViewOpacity.setColor(selectedColor);
            circleViewWidth.setColor(selectedColor);
            scaleColorView(colorYellow);
        });

        // set listener of each color
        colorGreen.setOnClickListener(v -> {
            final int selectedColor = ResourcesCompat.getColor(getResources(), R.color.color_green, null);
            drawView.setColor(selectedColor);
            circleViewOpacity.setColor(selectedColor);
            circleViewWidth.setColor(selectedColor);
            scaleColorView(colorGreen);
        });

        // set listener of each color
        colorBlue.setOnClickListener(v -> {
            final int selectedColor = ResourcesCompat.getColor(getResources(), R.color.color_blue, null);
            drawView.setColor(selectedColor);
            circleViewOpacity.setColor(selectedColor);
            circleViewWidth.setColor(selectedColor);
            scaleColorView(colorBlue);
        });

        // set listener of each color
        colorPink.setOnClickListener(v -> {
            final int selectedColor = ResourcesCompat.getColor(getResources(), R.color.color_pink, null);
            drawView.setColor(selectedColor);
            circleViewOpacity.setColor(selectedColor);
            circleViewWidth.setColor(selectedColor);
            scaleColorView(colorPink);
        });

        // set listener of each color
        colorBrown.setOnClickListener(v -> {
            final int selectedColor = ResourcesCompat.getColor(getResources(), R.color.color_brown, null);
            drawView.setColor(selectedColor);
            circleViewOpacity.setColor(selectedColor);
            circleViewWidth.setColor(selectedColor);
            scaleColorView(colorBrown);
        });
    }

    // Resets all seven swatches to normal size and enlarges the given one to 1.5, so only the
    // latest pick stands out.
    private void scaleColorView(final View view) {
        colorBlack.setScaleX(1);
        colorBlack.setScaleY(1);
        colorRed.setScaleX(1);
        colorRed.setScaleY(1);
        colorBrown.setScaleX(1);
        colorBrown.setScaleY(1);
        colorPink.setScaleX(1);
        colorPink.setScaleY(1);
        colorGreen.setScaleX(1);
        colorGreen.setScaleY(1);
        colorYellow.setScaleX(1);
        colorYellow.setScaleY(1);
        colorBlue.setScaleX(1);
        colorBlue.setScaleY(1);

        view.setScaleX(1.5f);
        view.setScaleY(1.5f);
    }

    // Seek bar progress goes unchanged to both the stroke width and the preview radius; progress
    // 20 sets both to 20.
    private void setPaintWidth() {
        seekBarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawView.setStrokeWidth(progress);
                circleViewWidth.setCircleRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Seek bar progress goes unchanged to the alpha setters of the drawing view and the preview.
    private void setPaintAlpha() {
        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawView.setAlpha(progress);
                circleViewOpacity.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Saves a PNG of the given view in the app's external files directory, then hands it to
    // openScreenshot. On an IOException only a log entry is written and nothing is shared.
    public void takeScreenshot(final View view, final String screenshotName) {
        try {
            final String mPath = getExternalFilesDir(null).getPath();

            File folder = new File(mPath);

            // Creates the directory chain if it is missing. The result is not checked, so a
            // failure shows up as an IOException when the stream opens.
            if (!folder.exists()) folder.mkdirs();

            final String now = mPath + "/" + screenshotName + ".png";

            // create bitmap screen capture
            view.setDrawingCacheEnabled(true);
            // A copy is made because turning the drawing cache off right after releases the cached
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File imageFile = new File(now);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument has no effect on the output.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            openScreenshot(imageFile);
        } catch (IOException io) {
            Log.e("IOException", io.toString());
        }
    }

    // share the captured screenshot
    public void openScreenshot(final File imageFile) {

        Toast.makeText(showPdfActivity, "Screenshot captured. Now you can share the screenshot.", Toast.LENGTH_LONG).show();

        // An empty builder gives a policy with no checks, which replaces whatever VM policy was in
        // force for the rest of the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Log.e("File Path", imageFile.getAbsolutePath());
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        this.grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);


        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // The content URI goes in both the data and EXTRA_STREAM. The read and write grants travel
        // with the intent to whichever app is chosen.
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra(Intent.EXTRA_SUBJECT, "Check Out this Application!");
        intent.putExtra(Intent.EXTRA_TEXT, "For it click on link: https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        try {
            // The chooser lets the user pick a target each time; when no target exists, the
            // exception is ignored.
            startActivity(Intent.createChooser(intent, "Share image to.."));
        } catch (ActivityNotFoundException e) {
        }
    }

    // Asks for a one-based page number and jumps to it.
    public void jumpToPageOfPdf() {
        float scale = getResources().getDisplayMetrics().density;
        final EditText etPage = new EditText(this);
        etPage.setHint("Enter Page Number");
        // The phone input type brings up a numeric keypad; any non-digit characters it allows are
        // rejected by isValidPageNumber.
        etPage.setInputType(InputType.TYPE_CLASS_PHONE);

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Jump To Page")
                .setPositiveButton("ok", null)
                .setNegativeButton("cancel", null);
        AlertDialog ad = adb.create();
        // Padding in dp scaled by density: at density 2.0 the sides get 48 px, the top 16 and the
        // bottom 10.
        int padding = (int) (24 * scale);
        int paddingTop = (int) (8 * scale);
        int paddingbottom = (int) (5 * scale);
        ad.setView(etPage, padding, paddingTop, padding, paddingbottom);
        ad.show();
        // The listener replaces the button's default handler after show, so an invalid entry keeps
        // the dialog open with an error instead of dismissing it. A valid entry of 3 jumps,
        // animated, to zero-based page 2.
        ad.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String s = etPage.getText().toString();
            if (isValidPageNumber(s)) {
                ad.dismiss();
                pdfView.jumpTo(Integer.parseInt(s) - 1, true);
            } else etPage.setError("Invalid page number");
        });
    }

    // Accepts only a digit string from 1 to the loaded page count: with 20 pages, 20 passes and 0
    // or 21 fail. A digit string too long for an int throws NumberFormatException, which is caught
    // and gives false.
    public boolean isValidPageNumber(String s) {
        if (TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s)) return false;
        int pageNumber = pdfView.getPageCount();
        try {
            int number = Integer.valueOf(s);
            return number > 0 && number <= pageNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // Sends a plain-text share with a store link built from the package name, straight to
    // startActivity without a chooser.
    public void shareAppLink() {
        String appPackageName = getApplicationContext().getPackageName();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "राजस्थान 6000+ Quiz(MCQ) with Study Material "
                + "and One-Liner: https://play.google.com/store/apps/details?id=" + appPackageName);
        share.setType("text/plain");
        startActivity(share);
    }

    // Tries the market: URI first and falls back to the web store page when no app handles it.
    public void rating() {
        // Open Playstore to rate the app

        String appPackageName = getPackageName(); // this gives package name of current app

        Intent rateIntent = new Intent(Intent.ACTION_VIEW,

                Uri.parse("market://details?id=" + appPackageName));

        // These flags open the store in its own document task, which is not kept in the back
        // history.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        rateIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        try {
//Open Playstore pro rate application

            startActivity(rateIntent);

        } catch (ActivityNotFoundException e) {
//Open Playstore in webbrowser

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));

            startActivity(browserIntent);

        }
    }

    @Override
    public void onBackPressed() {
        // This stores the last document and its 1-based page so it can be reopened later. The
        // toolbar's navigation button also leads here, through its listener set in onCreate.
        preferences.edit().putString("Type", type).apply();
        preferences.edit().putString("title", title).apply();
        preferences.edit().putString("subTitle", subTitle).apply();
        preferences.edit().putString("pdfName", pdfName).apply();
        // currentPage 4 is stored as pdfPage 5, the same one-based form as the pageNumber extra
        // read in onCreate.
        preferences.edit().putInt("pdfPage", currentPage + 1).apply();
        super.onBackPressed();
    }
}
