/*
 * Keeps static fields that the quiz screens read and write as one process-wide state, so a value
 * set on one screen is what the next one sees; nothing here resets or guards them. loadBanner and
 * getMainPDFList build new objects on every call and keep nothing between calls.
 */
package com.dradaza.rajasthanquizwithnotes;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dradaza.rajasthanquizwithnotes.model.PDFCategoryModel;
import com.dradaza.rajasthanquizwithnotes.model.PDFMainModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Values the quiz screens share while a level is picked, played and scored, the banner helper and
 * the PDF notes catalogue.
 */
public class Constant {
    public static int categoryId;
    // 0 when the category has no sub-categories
    public static int subCategoryId;
    public static int totalLevel;
    /**
     * Starts at 1, while the other counters start at 0 as int fields do.
     */
    public static int RequestlevelNo = 1;
    public static int TotalQuestion;
    public static int CoreectQuetion;
    public static int WrongQuation;
    public static int level_coin;

    /**
     * Each call makes a new AdView and adds it to frameLayout, leaving any views already there in
     * place. Size and ad unit id are set before loadAd, which AdView needs before it can request
     * an ad.
     */
    public static void loadBanner(Activity activity, FrameLayout frameLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The PDF notes catalogue. PDFCategoryActivity and PDFSubCategoryActivity match some entries
     * by name, so these names must stay as they are.
     */
    public static ArrayList<PDFMainModel> getMainPDFList() {
        // A fresh list on each call, so a caller may change it without affecting anyone else.
        ArrayList<PDFMainModel> list = new ArrayList<>();
        // The third argument of each PDFCategoryModel says how to read the second: "assets" goes
        // with a file name, "link" with a PDF URL and "weblink" with a web page URL.
        list.add(category("राजस्थान भाग-1",
                new PDFCategoryModel("स्थापत्य कला की प्रमुख विशेषताएँ,किले एवं स्मारक", "forts.pdf", "assets"),
                new PDFCategoryModel("राजस्थान की कलाएं, चित्रकलाएं और हस्तशिल्प", "arts.pdf", "assets")));
        list.add(category("राजस्थान भाग-2",
                new PDFCategoryModel("राजस्थान की मिट्टियां", "soils.pdf", "assets"),
                new PDFCategoryModel("राजस्थान - विकिपीडिया (PDF)", "https://en.wikipedia.org/api/rest_v1/page/pdf/Rajasthan", "link")));
        list.add(category("राजस्थान भाग-3",
                new PDFCategoryModel("राजस्थान में कृषि और फसलें", "agriculture.pdf", "assets"),
                new PDFCategoryModel("राजस्थान - विकिपीडिया", "https://en.wikipedia.org/wiki/Rajasthan", "weblink")));
        list.add(category("राजस्थान भाग-4",
                new PDFCategoryModel("राजस्थान में ऊर्जा संसाधन", "energy.pdf", "assets"),
                new PDFCategoryModel("राजस्थान-परिवहन", "transport.pdf", "assets")));
        list.add(category("राजस्थान भाग-5",
                new PDFCategoryModel("राजस्थान के प्रमुख मेले एवं त्यौहार", "fairs.pdf", "assets")));
        // Unlike the category() entries, this one names its own file and source and has an empty
        // PDF list.
        list.add(new PDFMainModel("3000+ महत्वपूर्ण प्रश्न", "questions.pdf", "assets", new ArrayList<>()));
        return list;
    }

    private static PDFMainModel category(String name, PDFCategoryModel... pdfs) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that can grow. The file
        // name and source stay null because the PDFs are in the list.
        return new PDFMainModel(name, null, null, new ArrayList<>(Arrays.asList(pdfs)));
    }
}
