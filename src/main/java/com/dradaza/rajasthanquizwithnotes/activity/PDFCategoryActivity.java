/*
 * Lists the main PDF categories in a RecyclerView under a toolbar and a banner, and routes each
 * tap by the category's display name. Two named categories show an interstitial ad first when one
 * has loaded, then open the sub-category screen. One named category opens its document directly in
 * ShowPdfActivity, and every other category opens the sub-category screen at once. The
 * interstitial is loaded again on each onResume and kept in mInterstitialAd, which a dismissal
 * clears so the click handler only shows an ad that has not been used.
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
import com.dradaza.rajasthanquizwithnotes.adapter.PDFCategoryAdapter;
import com.dradaza.rajasthanquizwithnotes.model.PDFMainModel;

public class PDFCategoryActivity extends AppCompatActivity {

    FrameLayout frameLayout;
    private PDFMainModel pdfModel;
    /**
     * Null until a load succeeds and null again once an ad is dismissed or fails to show; the load
     * callback writes it and the click handler reads it.
     */
    InterstitialAd mInterstitialAd;
    private final boolean isAdShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_category);

        frameLayout = findViewById(R.id.frameLayout);
        Constant.loadBanner(this, frameLayout);
        MobileAds.initialize(this);


        final Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        //set up back arrow in action bar
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        PDFCategoryAdapter categoryAdapter = new PDFCategoryAdapter(Constant.getMainPDFList());
        // Called before setAdapter, because RecyclerView.Adapter refuses a change to stable ids
        // once an observer is registered, which setAdapter does.
        categoryAdapter.setHasStableIds(true);
        recyclerView.setAdapter(categoryAdapter);

        // Names are compared ignoring case; a category that matches none of the three names takes
        // the default route to the sub-category screen.
        categoryAdapter.setOnItemClickListener((view, model) -> {

            // Both ad-gated categories end in openSubCategoryList, the same screen the default
            // branch opens; only the timing differs.
            if (model.getPdfName().equalsIgnoreCase("राजस्थान भाग-2")) {
                if (mInterstitialAd != null) {
                    // The callback is set right after show(). The sub-category list opens once the
                    // ad is dismissed or fails to show, or at once when no unused ad has loaded.
                    mInterstitialAd.show(this);

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Cleared before leaving, so a later tap takes the no-ad path instead
                            // of reusing this ad; onResume loads a new one when the user comes
                            // back.
                            mInterstitialAd = null;
                            openSubCategoryList(model);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // Goes on as after a dismissal.
                            onAdDismissedFullScreenContent();
                        }
                    });
                } else {
                    openSubCategoryList(model);
                }
            } else if (model.getPdfName().equalsIgnoreCase("राजस्थान भाग-5")) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            mInterstitialAd = null;
                            openSubCategoryList(model);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // Goes on as after a dismissal.
                            onAdDismissedFullScreenContent();
                        }
                    });
                } else {
                    openSubCategoryList(model);
                }
            } else if (model.getPdfName().equalsIgnoreCase("3000+ महत्वपूर्ण प्रश्न")) {
                // This category is a single document, so its URL goes straight to the viewer, and
                // its name fills both the "title" and "subTitle" extras.
                Intent intent = new Intent(PDFCategoryActivity.this, ShowPdfActivity.class);
                intent.putExtra("pdfName", model.getPdfUrl());
                intent.putExtra("Type", model.getType());
                intent.putExtra("subTitle", model.getPdfName());
                intent.putExtra("title", model.getPdfName());
                startActivity(intent);
            } else {
                Intent startIntent = new Intent(PDFCategoryActivity.this, PDFSubCategoryActivity.class);
                // Same extras as openSubCategoryList, with no ad in front.
                startIntent.putParcelableArrayListExtra("pdfModel", model.getArrayList());
                startIntent.putExtra("title", model.getPdfName());
                startActivity(startIntent);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from a screen this activity opened. A load
        // that finishes while an unused ad is still held replaces that ad.
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        InterstitialAd.load(PDFCategoryActivity.this, getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves mInterstitialAd unchanged. If it is null, gated taps open
                // their screen with no ad.
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Opens PDFSubCategoryActivity with the category's item list under "pdfModel" and its name
     * under "title".
     */
    private void openSubCategoryList(PDFMainModel pdfModel) {
        Intent startIntent = new Intent(PDFCategoryActivity.this, PDFSubCategoryActivity.class);
        startIntent.putParcelableArrayListExtra("pdfModel", pdfModel.getArrayList());
        startIntent.putExtra("title", pdfModel.getPdfName());
        startActivity(startIntent);
    }
}
