/*
 * Shows an Ad Manager banner in a list row, with a progress row visible until an ad arrives. The
 * constructor and each bindMetadata call both schedule loadAd one second later on the ad view's
 * message queue, so a bound holder sends at least two requests. loadAd replaces the listener each
 * time, and only onAdLoaded hides the progress row and reveals the ad view. bindMetadata also
 * paints the container from the metadata's theme flag.
 */
package app.holders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.utils.widgets.ExtensionsKt;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

import java.util.concurrent.TimeUnit;

public final class AdBannerViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout progressBar;
    private final AdManagerAdView adView;
    private final FrameLayout container;

    public AdBannerViewHolder(View itemView) {
       super(itemView);
        adView = itemView.findViewById(R.id.widget_ad_view_holder_adview);
        progressBar = itemView.findViewById(R.id.widget_ad_view_holder_ll_progressbar);
        container = itemView.findViewById(R.id.widget_ad_view_holder_fl_container);
        // Only onAdLoaded hides this row, and no failure callback is overridden, so a request that
        // fails leaves the progress row showing.
        progressBar.setVisibility(View.VISIBLE);
        // The ad request is sent one second after the holder is created
        adView.postDelayed(() -> {
            ExtensionsKt.logdExt("Thread Id :"+CommonUtilsKt.isMainThread());
            loadAd();
        }, TimeUnit.SECONDS.toMillis(1));
    }

    private void loadAdDelayed() {
        loadAd();
    }

    /**
     * Builds a request with no targeting or custom keys. The listener is set before loadAd so that
     * the callbacks for this request reach it.
     */
    private void loadAd() {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                ExtensionsKt.logdExt("Ad clicked successfully");
            }

            @Override
            public void onAdLoaded() {
                ExtensionsKt.logdExt("Ad loaded successfully");
                progressBar.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(builder.build());
    }

    private void setDarkBackground(Context context) {
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_theme_background_color));
    }

    private void setLightBackground(Context context) {
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.light_theme_background_color));
    }

    public void bind(AssociatedMetadata associatedMetadata) { bindMetadata(associatedMetadata); }

    /**
     * Null metadata falls back to the light background, the same color setLightBackground uses.
     * Each call queues another delayed load, so rebinding a recycled row fetches the ad again.
     */
    public void bindMetadata(AssociatedMetadata associatedMetadata) {
        Context context = itemView.getContext();
        adView.postDelayed(this::loadAdDelayed,TimeUnit.SECONDS.toMillis(1));
        if (associatedMetadata!=null) {
            if (associatedMetadata.isLightTheme()) {
                setLightBackground(context);
            } else {
                setDarkBackground(context);
            }
        }else {
            container.setBackgroundColor(ContextCompat.getColor(context, R.color.light_theme_background_color));
        }
    }
}
