/*
 * Holds a list row that shows an Ad Manager banner. The constructor finds the ad view and acts
 * only when the network is available: it attaches a listener that makes the view visible once an
 * ad loads, and then requests an ad. bind does nothing, so each holder asks for one ad in its
 * whole life, not one per bound element.
 */
package app.story.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

public final class AdManagerViewHolder extends RecyclerView.ViewHolder {
    private AdManagerAdView adView;

    public AdManagerViewHolder(View itemView) {
        super(itemView);
        adView = (AdManagerAdView) itemView.findViewById(R.id.fragment_story_detail_pager_medium_rectangle_adview4);
        Context context = itemView.getContext();
        if (CommonUtilsKt.isNetworkAvailable(context)) {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            BaseAdView adView = this.adView;
            if (null != adView) {
                // The listener is attached before loadAd, so the loaded callback is in place by
                // the time any response arrives.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        View loadedView = AdManagerViewHolder.this.adView;
                        if (loadedView != null) {
                            loadedView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            AdManagerAdView adView1 = this.adView;
            if (null != adView1) {
                adView1.loadAd(builder.build());
            }
        }
    }

    /**
     * Left empty on purpose: rebinding this holder to another element neither reloads nor changes
     * the ad.
     */
    public final void bind(StoryElement element) {

    }
}
