/*
 * Sets up a share widget for one story card, using a link that points to that card and a title.
 */
package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.Story;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.utils.widgets.SocialShareStoryWidget;

public final class SocialShareViewHolder extends RecyclerView.ViewHolder {
    private final SocialShareStoryWidget shareWidget;

    public SocialShareViewHolder(View view) {
       super(view);

        this.shareWidget = (SocialShareStoryWidget) view.findViewById(R.id.social_share_viewholder_widget);
    }

    public final void bind(Story story, StoryElement storyElement) {
        // The card id is appended as a query parameter. For example, a story URL ending in
        // /story-x with card id 7 becomes /story-x?cardId=7.
        String shareUrl = story.getStoryUrl()+"?cardId="+storyElement.getCardID();
        SocialShareStoryWidget socialShareStoryWidget = this.shareWidget;
        String cardSocialShareTitle = storyElement.getCardSocialShareTitle();
        // Without a card-specific share title, the story headline is used.
        if (cardSocialShareTitle == null) {
            cardSocialShareTitle = story.getHeadline();
        }
        socialShareStoryWidget.setupShare(story, cardSocialShareTitle, shareUrl);
    }
}
