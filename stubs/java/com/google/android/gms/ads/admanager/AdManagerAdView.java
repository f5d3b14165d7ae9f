// Plain stand-in for the Google Mobile Ads SDK's AdManagerAdView: a BaseAdView for Ad Manager slots, usable from layouts.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
