/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members that the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Delivers the stand-in ad to the listener on the main thread. */
    public void loadAd() {
        // Always loads, unlike the SDK, which can call onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        // Logs; the SDK opens a full-screen ad.
        Log.i("InterstitialAd", "interstitial shown");
        listener.onInterstitialDisplayed(this);
    }
}
