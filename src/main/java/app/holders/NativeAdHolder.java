package app.holders;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;

/**
 * The ad row between stories in the feeds (layout native_ad_view_holder): an Ad Manager view that
 * asks for its ad on the first bind only, on the row's theme background.
 */
public final class NativeAdHolder extends RecyclerView.ViewHolder {
    private final AdManagerAdView adView;
    private final View container;
    private boolean adRequested;

    public NativeAdHolder(View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.native_ad_view_holder_adview);
        container = itemView.findViewById(R.id.native_ad_view_holder_fl_container);
    }

    public void bind(AssociatedMetadata associatedMetadata) {
        boolean light = associatedMetadata == null || associatedMetadata.isLightTheme();
        container.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                light ? R.color.light_theme_background_color : R.color.dark_theme_background_color));
        if (!adRequested) {
            adRequested = true;
            adView.loadAd(new AdManagerAdRequest.Builder().build());
        }
    }
}
