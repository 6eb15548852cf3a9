/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members that the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        // Blank; the SDK's shows the icon.
        super(context, attrs);
    }
}
