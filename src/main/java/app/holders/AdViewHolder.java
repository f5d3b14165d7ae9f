/*
 * Shows a banner ad in a RecyclerView row. bind builds an ad unit ID from the metadata's ad name,
 * calls loadAd, and sets the container background from the metadata's theme. loadAd keeps one
 * AdView in the container, attaches a listener and requests an ad. When an ad arrives, the
 * listener hides the progress row and, if the AdView is GONE, shows it along with the divider and
 * top space. The adUnitId field is shared state that bind must set before loadAd reads it.
 */
package app.holders;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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
	private final FrameLayout adContainer;
	private final LinearLayout progressBar;
	private final View divider;
	private final View topSpace;
	/**
	 * Created by loadAd on the first bind that has metadata, and null until then.
	 */
	private AdView adView;
	/**
	 * Starts empty and is rewritten on every bind; loadAd compares it with the AdView's own unit
	 * ID to decide whether to reuse that AdView.
	 */
	private String adUnitId;

	/**
	 * The progress row starts visible and is hidden only after an ad loads. The divider and
	 * top-space lookups are null-checked; the progress and container lookups are not.
	 */
	public AdViewHolder(View itemView) {
		super(itemView);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
		this.progressBar = (LinearLayout) itemView.findViewById(R.id.widget_ad_view_holder_ll_progressbar);
		this.adContainer = (FrameLayout) itemView.findViewById(R.id.widget_ad_view_holder_fl_container_new);
		View viewFindViewById = itemView.findViewById(R.id.no_image_child_row_v_divider);
		Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
		this.divider = viewFindViewById;
		View viewFindViewById2 = itemView.findViewById(R.id.ads_top_space);
		Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
		this.topSpace = viewFindViewById2;
		this.adUnitId = "";
		this.progressBar.setVisibility(View.VISIBLE);
	}

	private final void loadAd() {
		AdView adView = null;
		// The AdView is created once per holder and reused on later binds with the same unit ID.
		// A bind with another ad name replaces it with a new AdView.
		if (this.adView == null || !this.adUnitId.equals(this.adView.getAdUnitId())) {
			// The old AdView is detached and destroyed before its replacement is added, so the
			// container holds at most one.
			if (this.adView != null) {
				this.adContainer.removeView(this.adView);
				this.adView.destroy();
			}
			AdView adView2 = new AdView(this.itemView.getContext());
			this.adView = adView2;
			adView2.setAdUnitId(this.adUnitId);
			FrameLayout frameLayout = this.adContainer;
			AdView adView3 = this.adView;
			if (adView3 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mAdView");
				adView3 = null;
			}
			frameLayout.addView(adView3);
		}
		AdRequest adRequestBuild = new AdRequest.Builder().build();
		Intrinsics.checkNotNullExpressionValue(adRequestBuild, "build(...)");
		AdView adView4 = this.adView;
		if (adView4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mAdView");
			adView4 = null;
		}
		// Each call replaces the listener, so only callbacks for the latest bind run.
		adView4.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				AdViewHolder.this.progressBar.setVisibility(View.GONE);
				Log.d("myAdUnitId", AdViewHolder.this.getAdUnitId());
				AdView adView5 = AdViewHolder.this.adView;
				if (adView5 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mAdView");
					adView5 = null;
				}
				// The divider and top space are revealed only when the AdView itself was GONE;
				// otherwise only the progress row changes.
				if (adView5.getVisibility() == 8) {
					AdView adView6 = AdViewHolder.this.adView;
					if (adView6 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("mAdView");
						adView6 = null;
					}
					adView6.setVisibility(View.VISIBLE);
					AdViewHolder.this.divider.setVisibility(View.VISIBLE);
					AdViewHolder.this.topSpace.setVisibility(View.VISIBLE);
				}
			}
		});
		AdView adView5 = this.adView;
		if (adView5 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mAdView");
		} else {
			adView = adView5;
		}
		// A fresh request goes out on every call, even when the AdView was reused.
		adView.loadAd(adRequestBuild);
	}

	private final void setDarkBackground(Context context) {
		this.adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_theme_background_color));
	}

	private final void setLightBackground(Context context) {
		this.adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.light_theme_background_color));
	}

	/**
	 * For example, an ad name of "home_top" gives the unit ID "/NETWORK_CODE/home_top", which
	 * loadAd then reads.
	 */
	public final void bind(AssociatedMetadata associatedMetadata) {
		Context context = this.itemView.getContext();
		StringBuilder sb = new StringBuilder();
		// Null metadata makes the unit ID "/NETWORK_CODE/null"; no ad is requested then.
		sb.append("/NETWORK_CODE/");
		sb.append(associatedMetadata != null ? associatedMetadata.getAdName() : null);
		this.adUnitId = sb.toString();
		if (associatedMetadata != null) {
			loadAd();
		}
		// Without metadata, the light background is used and the theme is never consulted.
		if (associatedMetadata == null) {
			this.adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.light_theme_background_color));
			return;
		}
		// The metadata's theme flag chooses between the light and dark theme colours for the
		// container.
		if (associatedMetadata.isLightTheme()) {
			Intrinsics.checkNotNull(context);
			setLightBackground(context);
		} else {
			Intrinsics.checkNotNull(context);
			setDarkBackground(context);
		}
	}

	/**
	 * Returns the ID built by the most recent bind, or an empty string before any bind.
	 */
	public final String getAdUnitId() {
		return this.adUnitId;
	}
}
