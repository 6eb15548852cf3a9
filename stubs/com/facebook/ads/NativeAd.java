/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members that the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Delivers the stand-in ad to the listener on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always loads; the SDK can call onError instead.
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdvertiserName() {
        // Fixed text here; the SDK returns the loaded ad's.
        return "Stand-in advertiser";
    }

    public String getAdBodyText() {
        return "The stand-in ad's body text.";
    }

    public String getAdSocialContext() {
        return "Liked by stand-in users";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install now";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Makes each clickable view report its clicks to the listener. */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only reports the click; the SDK also opens the ad's target.
                    listener.onAdClicked(NativeAd.this);
                }
            });
        }
    }

    public void unregisterView() {
    }
}
