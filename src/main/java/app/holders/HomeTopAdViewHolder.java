/*
 * Shows an Ad Manager banner at the top of a list, keeping a progress row visible until an ad
 * arrives. There is no bind method. The only request is the one the constructor schedules one
 * second later on the ad view's queue, so a recycled holder keeps whatever ad it already shows.
 */
package app.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.utils.widgets.ExtensionsKt;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

import java.util.concurrent.TimeUnit;

public final class HomeTopAdViewHolder extends RecyclerView.ViewHolder {
    private final AdManagerAdView adView;
    private final FrameLayout container;
    private final LinearLayout progressBar;

    public HomeTopAdViewHolder(View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.home_top_ad_view_holder_adview);
        progressBar = itemView.findViewById(R.id.widget_ad_view_holder_ll_progressbar);
        container = itemView.findViewById(R.id.widget_ad_view_holder_fl_container);
        progressBar.setVisibility(View.VISIBLE);
        // The ad request is sent one second after the holder is created
        adView.postDelayed(() -> {
            ExtensionsKt.logdExt("Thread Id :"+CommonUtilsKt.isMainThread());
            loadAd();
        }, TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * The listener is set before loadAd so its callbacks apply to this request. Only onAdLoaded
     * swaps the progress row for the ad, so a failed load leaves the progress row showing.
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
}
