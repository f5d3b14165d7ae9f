/*
 * Shows one numbered entry of a trending list: a rank, a headline and a click target. The
 * constructor gives the rank circle its grey background once. bind sets the click listener, tag,
 * theme background, headline and rank on each call.
 */
package app.holders.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.oxygen.models.story.Default;
import com.bridenia.oxygen.models.story.Home;

import strings.StringUtils;

public final class TrendingStoryViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout containerView;
    private final TextView trendingNumberView;
    private final TextView trendingTitleView;
    private final ImageView premiumIconView;
    private final LinearLayout circleContainer;

    public TrendingStoryViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.trending_stories_item_ll_main_container);
        this.containerView = (LinearLayout) findViewById;
        View findViewById2 = itemView.findViewById(R.id.trending_stories_item_tv_trending_story_number);
        this.trendingNumberView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.trending_stories_item_tv_trending_story);
        this.trendingTitleView = (TextView) findViewById3;
        this.premiumIconView = (ImageView) itemView.findViewById(R.id.trending_stories_item_premium_start_icon);
        this.circleContainer = (LinearLayout) itemView.findViewById(R.id.trending_stories_circle_container);
        // Set here rather than in bind because it does not depend on the item being shown.
        this.circleContainer.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_background_grey));
    }

    public final void bind(ChildItem childItem, Integer position, AssociatedMetadata associatedMetadata, View.OnClickListener listner) {
        CharSequence headline;
        Home home;
        Default homeDefault;
        this.containerView.setOnClickListener(listner);
        // The tag holds the holder's current adapter position, which is RecyclerView.NO_POSITION
        // (-1) when the holder is not tied to adapter data; the shown rank comes from the position
        // argument instead.
        this.containerView.setTag(Integer.valueOf(getAdapterPosition()));
        // A light theme gives a white background and any other theme colorAccent; null metadata
        // leaves the background as it was.
        if (associatedMetadata != null) {
            if (associatedMetadata.isLightTheme()) {
                this.containerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            } else {
                this.containerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
            }
        }
        Alternative alternative = childItem != null ? childItem.getAlternative() : null;
        if (alternative == null || (home = alternative.getHome()) == null || (homeDefault = home.getDefault()) == null) {
            headline = null;
        } else {
            CharSequence headline2 = homeDefault.getHeadline();
            headline = headline2;
        }
        // A non-empty alternative home headline is trimmed and shown. Otherwise the item headline
        // is shown untrimmed, and a null item gives null text, which a TextView shows as empty.
        if (headline != null && headline.length() > 0) {
            this.trendingTitleView.setText(StringUtils.trim(headline).toString());
        } else {
            this.trendingTitleView.setText(childItem != null ? childItem.getHeadline() : null);
        }
        // The rank is one-based: position 0 shows "1" and position 4 shows "5". A null position
        // leaves the previous number in place.
        Integer valueOf = position != null ? Integer.valueOf(position.intValue() + 1) : null;
        if (valueOf != null) {
            this.trendingNumberView.setText(String.valueOf(valueOf.intValue()));
        }
    }
}
