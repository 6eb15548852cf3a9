/*
 * Stand-in for the push service's SDK, which is not rebuilt here: only the members that the app
 * calls, and they do nothing.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * Empty; the SDK starts push handling.
         */
        public void init() {
        }
    }
}
