// Stand-in for the Google Mobile Ads SDK (not available here): loading always succeeds on the
// main thread, and showing shows nothing but reports the ad as dismissed right away (posted, so a
// callback set just after show() is the one told). As with a real ad, it shows only once: showing
// it again reports a failure to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null && again) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad was already shown.", "ads"));
            } else if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
