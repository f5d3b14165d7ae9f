// Plain stand-in for the Google Mobile Ads SDK's BaseAdView: an empty view; no ad service is reached here, so every load reports "no fill" to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    static final int NO_FILL = 3;

    private AdListener adListener;

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void destroy() {
        // A destroyed view reports nothing more, not even a load still pending.
        adListener = null;
    }

    public void loadAd(AdRequest request) {
        // The listener is read when the report runs, so one set right after loadAd still hears it.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(NO_FILL, "No ad service here: no fill"));
            }
        });
    }
}
