/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members that the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // Blank view; the SDK's shows an icon.
        super(context);
    }
}
