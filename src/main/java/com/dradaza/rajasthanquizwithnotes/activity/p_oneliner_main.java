/*
 * Shows a fixed list of one-liner set names through ListAdapter, with a banner AdView and a back
 * button, and opens p_oneliner_landing with the chosen name as "title". Taps on rows 2, 6, 11 and
 * 12 (counted from zero, so sets 3, 7, 12 and 13) go through showInterstitial, which shows a
 * loaded ad first. All other rows open the landing screen at once. Every tap also writes its index
 * to the static indexvalue, and an interstitial is loaded again on each onResume.
 */
package com.dradaza.rajasthanquizwithnotes.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dradaza.rajasthanquizwithnotes.R;

public class p_oneliner_main extends AppCompatActivity {
    ImageView back;
    TextView title;
    Typeface customfont;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    /**
     * Written only on the gated taps.
     */
    int position;
    ListView list;

    /**
     * Public and static, so other classes can still read the last tapped row after this screen is
     * gone. It is written before any ad shows.
     */
    public static int indexvalue;


    /**
     * The order of these 13 entries (indexes 0 to 12) fixes which sets the click handler gates.
     * Inserting or reordering entries changes which sets show an ad.
     */
    public static String[] Question = {"राजस्थान One Liner - 1", "राजस्थान One Liner - 2", "राजस्थान One Liner - 3", "राजस्थान One Liner - 4"
            , "राजस्थान One Liner - 5", "राजस्थान One Liner - 6", "राजस्थान One Liner - 7", "राजस्थान One Liner - 8", "राजस्थान One Liner - 9"
            , "राजस्थान One Liner - 10", "राजस्थान One Liner - 11", "राजस्थान One Liner - 12", "राजस्थान One Liner - 13"
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_p_oneliner_main);

        back = findViewById(R.id.back);
        title = findViewById(R.id.apptitle);
        customfont = Typeface.createFromAsset(getAssets(), "fonts/kreon.ttf");
        title.setTypeface(customfont);

        // The banner is loaded straight from the layout's AdView with one AdRequest built here.
        AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ListAdapter adapter = new ListAdapter(this, Question);
        list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, index, id) -> {
            indexvalue = index;

            // Index 2 is the third entry, "राजस्थान One Liner - 3"; the checks that follow gate
            // entries 7, 12 and 13 the same way.
            if (index == 2) {
                position = index;
                showInterstitial(index);
            } else if (index == 6) {
                position = index;
                showInterstitial(index);
            } else if (index == 11) {
                position = index;
                showInterstitial(index);
            } else if (index == 12) {
                position = index;
                showInterstitial(index);
            } else {
                // Ungated rows open their landing screen with no ad check.
                Intent intent = new Intent(p_oneliner_main.this, p_oneliner_landing.class);
                intent.putExtra("title", Question[index]);
                startActivity(intent);
            }


        });

        // The back arrow does the same as the system back action.
        back.setOnClickListener(view -> onBackPressed());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh load on each resume replaces the ad that was cleared after it was shown.
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        InterstitialAd.load(p_oneliner_main.this, getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves mInterstitialAd as it was, so gated rows open directly
                // while it is null.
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
     * When an ad is present, the landing screen opens only after the ad is dismissed or fails to
     * show; without one it opens immediately. The parameter hides the position field.
     */
    private void showInterstitial(int position) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Cleared before opening the landing screen, so the used ad is never shown
                    // again.
                    mInterstitialAd = null;
                    Intent intent = new Intent(p_oneliner_main.this, p_oneliner_landing.class);
                    // Uses the position argument captured from the tap, so the title matches the
                    // row even though the dismissal comes later.
                    intent.putExtra("title", Question[position]);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // Goes on as after a dismissal.
                    onAdDismissedFullScreenContent();
                }
            });

        } else {
            // With no loaded ad, the gated row behaves like any other row.
            Intent intent = new Intent(p_oneliner_main.this, p_oneliner_landing.class);
            intent.putExtra("title", Question[position]);
            startActivity(intent);
        }
    }
}
