/*
 * Banner ad row between a story's cards, shown only for elements on the story's first page. Each
 * such bind makes the banner visible and, when the device has a network, sets a listener that
 * shows the banner once loaded and asks for a new ad. The banner view may be absent from the
 * layout, so every use checks it for null.
 */
package app.story.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class AdViewHolder2 extends RecyclerView.ViewHolder {
    private AdView adView;

    public AdViewHolder2(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.adView = (AdView) view.findViewById(R.id.fragment_story_detail_pager_medium_rectangle_adview0);
    }

    public final void bind(StoryElement element, String str) {
        // A null element or string stops the bind here with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(str, "string");
        if (element.getPageIndex() != 0) return;  // After 1st page, not showing ad.
        AdView adView = this.adView;
        if (adView != null) adView.setVisibility(View.VISIBLE);
        loadAd();
    }

    public final void loadAd() {
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Without a network no ad is requested, and the banner keeps the visibility that bind gave
        // it.
        if (CommonUtilsKt.isNetworkAvailable(context)) {
            new AdManagerAdRequest.Builder();
            AdView adView = this.adView;
            if (adView != null) adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdView adView2 = AdViewHolder2.this.adView;
                    if (adView2 != null) adView2.setVisibility(View.VISIBLE);
                }
            });
            AdView adView2 = this.adView;
            if (adView2 != null) adView2.loadAd(new AdRequest.Builder().build());
        }
    }
}
