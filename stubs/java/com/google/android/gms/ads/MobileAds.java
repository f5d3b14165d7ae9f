// Plain stand-in for the Google Mobile Ads SDK's MobileAds: no ad service is reached here; it only keeps the settings it is given.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;
    private static boolean appMuted;

    private MobileAds() {
    }

    public static synchronized void initialize(Context context) {
        initialized = true;
    }

    public static synchronized void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
