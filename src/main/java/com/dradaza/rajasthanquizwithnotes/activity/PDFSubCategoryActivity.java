/*
 * Lists the PDFs of one category, passed in as a Parcelable list under "pdfModel" with the
 * category name under "title", and opens the tapped PDF in ShowPdfActivity. Six pairs of category
 * name and PDF name are gated. When an interstitial has loaded, the tapped item is kept in the
 * model field and fullScreenInterstitialAd opens it after the ad closes. Otherwise it opens at
 * once. As on the category screen, an ad is loaded on every onResume into mInterstitialAd and
 * dropped after it is used.
 */
package com.dradaza.rajasthanquizwithnotes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dradaza.rajasthanquizwithnotes.Constant;
import com.dradaza.rajasthanquizwithnotes.R;
import com.dradaza.rajasthanquizwithnotes.adapter.PDFSubCategoryAdapter;
import com.dradaza.rajasthanquizwithnotes.model.PDFCategoryModel;

import java.util.ArrayList;

public class PDFSubCategoryActivity extends AppCompatActivity {

    /**
     * The category name from the launching intent. It is the toolbar title, picks the gated items
     * together with the PDF name, and is passed on as the "title" extra.
     */
    String title;
    FrameLayout frameLayout;
    /**
     * The last tapped item. The ad callback reads it after the click handler has returned, so it
     * has to live in a field.
     */
    PDFCategoryModel model;
    InterstitialAd mInterstitialAd;
    private final boolean isAdShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the category screen's layout, which supplies the frameLayout, tool_bar and
        // recyclerView ids used here.
        setContentView(R.layout.activity_pdf_category);

        frameLayout = findViewById(R.id.frameLayout);
        Constant.loadBanner(this, frameLayout);
        MobileAds.initialize(this);

        // getParcelableArrayListExtra returns null when the extra is absent, and that value goes
        // to the adapter unchanged.
        ArrayList<PDFCategoryModel> pdfModel = getIntent().getParcelableArrayListExtra("pdfModel");
        // Must be present, because every tap calls title.equalsIgnoreCase.
        title = getIntent().getStringExtra("title");


        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        final Toolbar toolbar = findViewById(R.id.tool_bar);
        // The title is set before setSupportActionBar so the toolbar keeps it rather than taking
        // the activity label.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        //set up back arrow in action bar
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        PDFSubCategoryAdapter subCategoryAdapter = new PDFSubCategoryAdapter(pdfModel);
        recyclerView.setAdapter(subCategoryAdapter);

        subCategoryAdapter.setOnItemClickListener((position, model) -> {
            // remembered for opening the PDF once the ad is dismissed
            this.model = model;
            // Both the category title and the PDF name must match, ignoring case. The same PDF
            // name under another category opens with no ad.
            if (title.equalsIgnoreCase("राजस्थान भाग-1") && (model.getPdfName().equalsIgnoreCase("स्थापत्य कला की प्रमुख विशेषताएँ,किले एवं स्मारक"))) {

                // Every gated branch does the same thing: show the ad if one has loaded, otherwise
                // open the PDF now.
                if (mInterstitialAd != null) {
                    fullScreenInterstitialAd();
                } else {
                    openPdf(model);
                }
            } else if (title.equalsIgnoreCase("राजस्थान भाग-1") && (model.getPdfName().equalsIgnoreCase("राजस्थान की कलाएं, चित्रकलाएं और हस्तशिल्प"))) {
                if (mInterstitialAd != null) {
                    fullScreenInterstitialAd();
                } else {
                    openPdf(model);
                }
            } else if (title.equalsIgnoreCase("राजस्थान भाग-2") && (model.getPdfName().equalsIgnoreCase("राजस्थान की मिट्टियां"))) {
                if (mInterstitialAd != null) {
                    fullScreenInterstitialAd();
                } else {
                    openPdf(model);
                }
            } else if (title.equalsIgnoreCase("राजस्थान भाग-3") && (model.getPdfName().equalsIgnoreCase("राजस्थान में कृषि और फसलें"))) {
                if (mInterstitialAd != null) {
                    fullScreenInterstitialAd();
                } else {
                    openPdf(model);
                }
            } else if (title.equalsIgnoreCase("राजस्थान भाग-4") && (model.getPdfName().equalsIgnoreCase("राजस्थान में ऊर्जा संसाधन"))) {
                if (mInterstitialAd != null) {
                    fullScreenInterstitialAd();
                } else {
                    openPdf(model);
                }
            } else if (title.equalsIgnoreCase("राजस्थान भाग-4") && (model.getPdfName().equalsIgnoreCase("राजस्थान-परिवहन"))) {
                if (mInterstitialAd != null) {
                    fullScreenInterstitialAd();
                } else {
                    openPdf(model);
                }
            } else {
                // All other PDFs open immediately, with the same extras that openPdf
                // sends.
                Intent intent = new Intent(PDFSubCategoryActivity.this, ShowPdfActivity.class);
                intent.putExtra("pdfName", model.getPdfUrl());
                intent.putExtra("Type", model.getType());
                intent.putExtra("subTitle", model.getPdfName());
                intent.putExtra("title", title);
                startActivity(intent);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to this screen starts a new load, replacing the ad that was cleared after
        // showing.
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        InterstitialAd.load(PDFSubCategoryActivity.this, getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                // Stored from the load callback; a tap made before this arrives takes the no-ad
                // path.
                mInterstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Shows the loaded ad and opens the PDF held in the model field once the ad is dismissed or
     * fails to show. A shown ad is dropped, as it cannot show again.
     * Callers must check that mInterstitialAd is non-null first.
     */
    private void fullScreenInterstitialAd() {

        mInterstitialAd.show(this);

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                mInterstitialAd = null;
                // Reads the model field, not a value captured at the tap, so it opens whatever
                // item was stored last.
                openPdf(model);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // Goes on as after a dismissal.
                onAdDismissedFullScreenContent();
            }
        });
    }

    /**
     * Sends the PDF URL as "pdfName", its type as "Type", its own name as "subTitle" and the
     * category name as "title".
     */
    private void openPdf(PDFCategoryModel model) {
        Intent intent = new Intent(PDFSubCategoryActivity.this, ShowPdfActivity.class);
        intent.putExtra("pdfName", model.getPdfUrl());
        intent.putExtra("Type", model.getType());
        intent.putExtra("subTitle", model.getPdfName());
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
