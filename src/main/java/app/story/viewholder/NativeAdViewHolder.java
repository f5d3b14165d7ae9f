/*
 * Holds a row with a banner AdView inside a container, plus a divider and a top spacer. The
 * constructor requests an ad at once. It then sets a listener that, when an ad loads while the
 * container is gone, shows the container, divider and spacer together. bind only picks the
 * container's background color from the metadata's light-theme flag.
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

import java.util.Objects;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private final AdView adView;
    private LinearLayout adContainer;
    private final View divider;
    private final View topSpace;
    private final View rootView;

    public NativeAdViewHolder(View mView) {
        super(mView);
        this.rootView = mView;
        View findViewById = mView.findViewById(R.id.native_adview_root);
        this.adContainer = (LinearLayout) findViewById;
        View findViewById2 = this.adContainer.findViewById(R.id.adView);
        this.adView = (AdView) findViewById2;
        View findViewById4 = mView.findViewById(R.id.no_image_child_row_v_divider_1);
        this.divider = findViewById4;
        View findViewById5 = mView.findViewById(R.id.ads_top_space);
        this.topSpace = findViewById5;
        // Each holder requests one ad when it is constructed; bind never requests another.
        AdRequest build = new AdRequest.Builder().build();
        this.adView.loadAd(build);
        this.adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                // Visibility changes only from GONE. The three views are revealed together the
                // first time, and later loads leave them as they are.
                if (NativeAdViewHolder.this.adContainer.getVisibility() == View.GONE) {
                    NativeAdViewHolder.this.adContainer.setVisibility(View.VISIBLE);
                    NativeAdViewHolder.this.divider.setVisibility(View.VISIBLE);
                    NativeAdViewHolder.this.topSpace.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * The container's background is set here and not the ad's, so the theme shows around the
     * banner.
     */
    private final void applyDarkTheme() {
        this.adContainer.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.dark_theme_background_color));
    }

    private final void applyLightTheme() {
        this.adContainer.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.light_theme_background_color));
    }

    public final void bind(AssociatedMetadata associatedMetadata) {
        // Passing null metadata gives requireNonNull a null and throws NullPointerException.
        // Otherwise a true flag picks the light background and false picks the dark one.
        if (Objects.requireNonNull(associatedMetadata != null ? associatedMetadata.isLightTheme() : null)) {
            applyLightTheme();
        } else {
            applyDarkTheme();
        }
    }
}
