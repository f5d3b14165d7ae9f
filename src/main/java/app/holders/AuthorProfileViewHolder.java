/*
 * Holds the view references for an author profile row: avatar, name, bio, follow and profile
 * labels, and four count labels. All of them are looked up once in the constructor. Binding
 * happens elsewhere through the getters. Only the container, bio, name and avatar are exposed, and
 * the container is returned under three names.
 */
package app.holders;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;

import app.story.viewholder.BaseStoryViewHolder;

public class AuthorProfileViewHolder extends BaseStoryViewHolder {
    private final SimpleDraweeView avatarView;
    private final TextView authorNameView;
    private final TextView bioView;
    private final TextView twitterFollowView;
    private final TextView profileView;
    private final ConstraintLayout mainContainer;
    private final TextView followerCountView, clapsCountView, socialInteractionCountView, commentsCountView;

    public AuthorProfileViewHolder(View view) {
        super(view);
        // Each lookup is cast to a concrete widget type. A layout whose ids point at other widget
        // types throws ClassCastException here when the holder is created.
        View avatar = view.findViewById(R.id.author_profile_list_item_avatar);
        this.avatarView = (SimpleDraweeView) avatar;
        View authorName = view.findViewById(R.id.author_bio_tv_author_name);
        this.authorNameView = (TextView) authorName;
        View bio = view.findViewById(R.id.author_bio_tv_author_bio);
        this.bioView = (TextView) bio;
        View twitterFollow = view.findViewById(R.id.author_bio_twitter_follow_tv);
        this.twitterFollowView = (TextView) twitterFollow;
        View profile = view.findViewById(R.id.author_bio_profile_tv);
        this.profileView = (TextView) profile;
        View mainContainer = view.findViewById(R.id.author_profile_main_container);
        this.mainContainer = (ConstraintLayout) mainContainer;
        View followerCount = view.findViewById(R.id.author_profile_list_follower_count);
        this.followerCountView = (TextView) followerCount;
        View clapsCount = view.findViewById(R.id.author_profile_list_claps_count);
        this.clapsCountView = (TextView) clapsCount;
        View socialInteractionCount = view.findViewById(R.id.author_profile_list_social_interaction_count);
        this.socialInteractionCountView = (TextView) socialInteractionCount;
        View commentsCount = view.findViewById(R.id.author_profile_list_comments_count);
        this.commentsCountView = (TextView) commentsCount;
    }
    /**
     * getMainContainer, getAuthorContainer and getAuthorView all return the same ConstraintLayout
     * instance, so a change made through one is seen through the others.
     */
    public final ConstraintLayout getMainContainer() {
        return mainContainer;
    }

    /** The author block's container, under the names the story headers use. */
    public final ConstraintLayout getAuthorContainer() { return mainContainer; }
    public final ConstraintLayout getAuthorView() { return mainContainer; }

    /**
     * Returns the same TextView on every call, and callers set its text directly.
     */
    public final TextView getBioView() {
        return bioView;
    }

    public final TextView getAuthorNameView() {
        return authorNameView;
    }

    public final SimpleDraweeView getAvatarView() {
        return avatarView;
    }
}
