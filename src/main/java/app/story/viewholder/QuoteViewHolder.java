/*
 * Binds a quote story element into its quote text, avatar, name line, bio line and share widget.
 * bind reads everything from the element's sub-type metadata, where an entity and a member can
 * each supply a name, a bio and a picture. Each view takes the first available source in a fixed
 * order and is hidden when no source has a value. The share widget receives the quote text, or the
 * story headline when there is no quote, along with the story URL. The four content views have
 * their visibility set on every bind, so nothing is left over from a recycled holder's earlier
 * element.
 */
package app.story.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.Story;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.oxygen.models.story.PhotoEntity;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.widgets.SocialShareStoryWidget;

import kotlin.collections.CollectionsKt;

import java.util.Objects;

public final class QuoteViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView avatarView;
    private TextView contentView;
    private TextView nameView;
    private TextView bioView;
    private SocialShareStoryWidget shareWidget;
    /**
     * The entity photo of the element being bound; cleared at the start of every bind.
     */
    private String imageUrl;

    /**
     * Link handling and link color do not depend on the element, so they are set once for the
     * content, name and bio views.
     */
    public QuoteViewHolder(View itemView) {
        super(itemView);
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.quote_element_iv_attribute_avtar);
        contentView = (TextView) itemView.findViewById(R.id.quote_content_tv);
        if (contentView != null) {
            contentView.setMovementMethod(new LinkMovementMethod());
        }
        if (contentView != null) {
            contentView.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }
        nameView = (TextView) itemView.findViewById(R.id.quote_content_tv_attribute_headline);
        if (nameView != null) {
            nameView.setMovementMethod(new LinkMovementMethod());
        }
        if (nameView != null) {
            nameView.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }
        bioView = (TextView) itemView.findViewById(R.id.quote_content_tv_attribute_sub_headline);
        if (bioView != null) {
            bioView.setMovementMethod(new LinkMovementMethod());
        }
        if (bioView != null) {
            bioView.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }
        this.shareWidget = (SocialShareStoryWidget) itemView.findViewById(R.id.quote_element_share_widget);
    }

    public final void bind(Story story, StoryElement storyElement) {
        // Reset before anything else. Otherwise an earlier element's entity photo would still be
        // shown when the new entity has no photo.
        this.imageUrl = null;
        String quoteContent = null;
        if (storyElement.subTypeMeta() != null) {
            quoteContent = storyElement.subTypeMeta().getContent();
        }

        String contentMemberName = null;
        if (storyElement.getSubTypeMeta() != null && storyElement.getSubTypeMeta().getStoryMetadataEntity() != null) {
            contentMemberName = storyElement.getSubTypeMeta().getStoryMetadataEntity().getName();
        }

        // Keep the entity's first photo when one is present
        if (storyElement.getSubTypeMeta() != null &&
                storyElement.getSubTypeMeta().getStoryMetadataEntity() != null &&
                storyElement.getSubTypeMeta().getStoryMetadataEntity().getPhoto() != null &&
                Boolean.valueOf(!storyElement.getSubTypeMeta().getStoryMetadataEntity().getPhoto().isEmpty())
           ) {
            // The list has just been checked as non-empty, so imageUrl stays null only when the
            // first entry or its URL is null.
            PhotoEntity firstPhoto = (PhotoEntity) CollectionsKt.firstOrNull(storyElement.getSubTypeMeta().getStoryMetadataEntity().getPhoto());
            this.imageUrl = firstPhoto != null ? firstPhoto.getUrl() : null;
        }

        String memberName = null;
        String memberAvatarUrl = null;
        String memberBio = null;
        String attribution = null;
        String contentMemberBio = null;

        if (storyElement.getSubTypeMeta() != null && storyElement.getSubTypeMeta().getStoryMetadataEntity() != null) {
            contentMemberBio = storyElement.getSubTypeMeta().getStoryMetadataEntity().getStoryEntityBio();
        }

        if (storyElement.getSubTypeMeta() != null && storyElement.getSubTypeMeta().getStoryMetadataMember() != null) {
            memberName = storyElement.getSubTypeMeta().getStoryMetadataMember().getName();
        }

        if (storyElement.getSubTypeMeta() != null && storyElement.getSubTypeMeta().getStoryMetadataMember() != null) {
            memberAvatarUrl = storyElement.getSubTypeMeta().getStoryMetadataMember().getAvatarUrl();
        }

        if (storyElement.getSubTypeMeta() != null && storyElement.getSubTypeMeta().getStoryMetadataMember() != null) {
            memberBio = storyElement.getSubTypeMeta().getStoryMetadataMember().getBio();
        }

        if (storyElement.getSubTypeMeta() != null) {
            attribution = storyElement.getSubTypeMeta().getAttribution();
        }

        // The quote text is shown as spanned HTML but is passed to the share widget raw. For
        // example, "<b>Hi</b>" displays in bold and is shared with its tags.
        if (!TextUtils.isEmpty(quoteContent)) {
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(AppUtils.Companion.htmlToSpanned(Objects.requireNonNull(quoteContent)));
            }
            if (shareWidget != null) {
                // requireNonNull throws when the story has no URL, and both branches make this
                // call.
                shareWidget.setupShare(story, quoteContent, Objects.requireNonNull(story.getStoryUrl()));
            }
        } else {
            // This branch hides the content; the other branch shows it again.
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (shareWidget != null) {
                // With no quote text the headline is shared instead. The headline must be non-null
                // here, or requireNonNull throws.
                shareWidget.setupShare(story, Objects.requireNonNull(story.getHeadline()), Objects.requireNonNull(story.getStoryUrl()));
            }
        }

        // Avatar order is the entity photo, then the member avatar, and otherwise the view is
        // hidden. Only null is tested, so an empty member avatar URL still shows the view.
        if (imageUrl != null) {
            if (avatarView != null) {
                avatarView.setImageURI(imageUrl);
            }
            if (avatarView != null) {
                avatarView.setVisibility(View.VISIBLE);
            }
        } else if (memberAvatarUrl != null) {
            if (avatarView != null) {
                avatarView.setImageURI(memberAvatarUrl);
            }
            if (avatarView != null) {
                avatarView.setVisibility(View.VISIBLE);
            }
        } else if (avatarView != null) {
            avatarView.setVisibility(View.GONE);
        }

        // Name order is the entity name, then the member name, then the plain attribution. For
        // example, with no entity name, member name "A" and attribution "B", the line shows "A".
        if (!TextUtils.isEmpty(contentMemberName)) {
            if (nameView != null) {
                nameView.setVisibility(View.VISIBLE);
            }
            if (nameView != null) {
                nameView.setText(AppUtils.Companion.htmlToSpanned(Objects.requireNonNull(contentMemberName)));
            }
        } else if (!TextUtils.isEmpty(memberName)) {
            if (nameView != null) {
                nameView.setVisibility(View.VISIBLE);
            }
            if (nameView != null) {
                nameView.setText(AppUtils.Companion.htmlToSpanned(Objects.requireNonNull(memberName)));
            }
        } else if (!TextUtils.isEmpty(attribution)) {
            if (nameView != null) {
                nameView.setVisibility(View.VISIBLE);
            }
            if (nameView != null) {
                nameView.setText(AppUtils.Companion.htmlToSpanned(Objects.requireNonNull(attribution)));
            }
        } else if (nameView != null) {
            nameView.setVisibility(View.GONE);
        }

        // Bio order is the entity bio, then the member bio. Unlike the name, the bio is set as
        // plain text without HTML conversion, so any markup appears literally.
        if (!TextUtils.isEmpty(contentMemberBio)) {
            if (bioView != null) {
                bioView.setVisibility(View.VISIBLE);
            }
            if (bioView != null) {
                bioView.setText(contentMemberBio);
            }
        } else if (!TextUtils.isEmpty(memberBio)) {
            if (bioView != null) {
                bioView.setVisibility(View.VISIBLE);
            }
            if (bioView != null) {
                bioView.setText(memberBio);
            }
        } else if (bioView != null) {
            bioView.setVisibility(View.GONE);
        }
    }
}
