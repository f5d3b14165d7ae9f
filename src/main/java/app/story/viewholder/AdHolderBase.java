package app.story.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

/**
 * Banner ad row that the story presenter puts between cards. The ad is requested on the first bind
 * and the banner shows once it has loaded.
 */
public class AdHolderBase extends RecyclerView.ViewHolder {
    private final AdView adView;
    private boolean requested;

    public AdHolderBase(View itemView) {
        super(itemView);
        adView = (AdView) itemView.findViewById(R.id.fragment_story_detail_pager_medium_rectangle_adview);
    }

    public final void bind(StoryElement element, String subType) {
        if (requested || adView == null || !CommonUtilsKt.isNetworkAvailable(itemView.getContext())) {
            return;
        }
        requested = true;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
