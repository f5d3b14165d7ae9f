/*
 * Shows one banner ad row in a RecyclerView list. The constructor finds the ad container, the
 * AdView inside it, a divider and a top spacer, then starts an ad request at once. The ad listener
 * reveals the container, divider and spacer when an ad arrives. The adapter calls bindTheme on its
 * own schedule to set the container's background from the row's metadata, so the background and
 * the load-driven visibility are set independently of each other.
 */
package app.story.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;

import kotlin.jvm.internal.Intrinsics;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;
    private LinearLayout adContainer;
    private final AdView adView;
    private final View dividerView;
    private final View topSpaceView;

    public AdViewHolder(View mView) {
        super(mView);
        // Each view lookup below is checked, so a layout that lacks one of these ids throws during
        // construction rather than failing later on a null view.
        Intrinsics.checkNotNullParameter(mView, "mView");

        rootView = mView;
        View container = mView.findViewById(R.id.native_adview_root_2);
        Intrinsics.checkNotNullExpressionValue(container, "findViewById(...)");
        adContainer = (LinearLayout) container;

        // The AdView is searched for inside the container, not the whole row, so in the layout it
        // must be a descendant of native_adview_root_2.
        View adViewRef = adContainer.findViewById(R.id.adView_2);
        Intrinsics.checkNotNullExpressionValue(adViewRef, "findViewById(...)");
        adView = (AdView) adViewRef;

        View dividerRef = mView.findViewById(R.id.no_image_child_row_v_divider_2);
        Intrinsics.checkNotNullExpressionValue(dividerRef, "findViewById(...)");
        dividerView = dividerRef;

        View topSpaceRef = mView.findViewById(R.id.ads_top_space);
        Intrinsics.checkNotNullExpressionValue(topSpaceRef, "findViewById(...)");
        topSpaceView = topSpaceRef;

        // Request the ad now; onAdLoaded() reveals the hidden ad views.
        AdRequest adRequest = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "build(...)");
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // Only a GONE container is switched on. An INVISIBLE or already VISIBLE container
                // is left as it is, and so are the divider and the spacer.
                if (adContainer.getVisibility() == View.GONE) {
                    adContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    topSpaceView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    private final void setDarkBackground() {
        // The colour is resolved through the item view's context each time, so it follows the
        // resources in effect when the row is bound.
        adContainer.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.dark_theme_background_color));
    }

    private final void setLightBackground() {
        adContainer.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_theme_background_color));
    }

    /**
     * A null metadata, or metadata whose isLightTheme is null, fails the check below and throws.
     * Otherwise true picks the light background and false picks the dark one.
     */
    public final void bindTheme(AssociatedMetadata metadata) {
        Boolean isLight = metadata != null ? metadata.isLightTheme() : null;
        Intrinsics.checkNotNull(isLight);
        if (isLight) {
            setLightBackground();
        } else {
            setDarkBackground();
        }
    }
}
