/*
 * Fills a story row's title and author views from a listing item and tints the title for the
 * collection's theme, while subclasses extend bind and reach the title view and image URL builder
 * through the two getters. The constructor looks up views that a given layout may lack, so every
 * later write checks them for null. It also builds one image URL builder per holder from a CDN
 * name kept in local preferences. bind picks the headline, walks a fixed chain of author sources
 * until one yields a name, and applies the theme colour only when associated metadata is given.
 */
package app.holders.listing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.author.Author;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.collection.Metadata;
import com.bridenia.oxygen.models.config.StoryAttribute;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.oxygen.models.story.Default;
import com.bridenia.oxygen.models.story.Home;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import strings.StringUtils;
import kotlin.collections.CollectionsKt;
import app.settings.LocalPreferenceManager;

/**
 * Abstract, so it is created only through subclasses such as TitleInsideImageViewHolder, whose
 * layouts supply the ids looked up in the constructor.
 */
public abstract class AuthorTitleViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    /**
     * One builder per holder, handed to subclasses through getImageUrlBuilder; settings a subclass
     * applies to it, such as a width, stay on it for later binds of this holder.
     */
    private ImageUrlBuilder imageUrlBuilder;
    private TextView titleView;
    private TextView authorNameView;
    private CardView authorContainer;

    public AuthorTitleViewHolder(View view) {
        super(view);
        // findViewById returns null when the inflated layout lacks the id, which is why each of
        // these views is null-checked before every use.
        this.titleView = (TextView) view.findViewById(R.id.half_featured_author_title_row_tv_title);
        this.authorNameView = (TextView) view.findViewById(R.id.author_title_comment_count_outside_image_row_tv_author_name);
        this.authorContainer = (CardView) view.findViewById(R.id.half_featured_author_title_row_cv_author_container);
        Context context = view.getContext();
        Objects.requireNonNull(context);
        this.context = context;
        LocalPreferenceManager.Companion companion = LocalPreferenceManager.Companion;
        Context context2 = view.getContext();
        // The CDN image name is read under the key SP_CDN_IMAGE_NAME only when a holder is
        // created, so a changed preference reaches only holders made afterwards.
        this.imageUrlBuilder = new ImageUrlBuilder(companion.getManager(context2).getString("SP_CDN_IMAGE_NAME")).build();
    }

    /**
     * Writes the title, then the author, then the theme colour. TitleInsideImageViewHolder calls
     * this first and then sets its own colours, so its colours are the ones that remain.
     */
    public void bind(ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener listner) {
        Home home;
        Default homeDefault;
        StoryAttribute storyAttributes;
        ArrayList<String> displayNames;
        Alternative alternative = childItem.getAlternative();
        String str = null;
        // The alternative home headline wins when non-empty, and otherwise the item headline is
        // used. With both null, the title is cleared.
        CharSequence headline2 = (alternative == null || (home = alternative.getHome()) == null || (homeDefault = home.getDefault()) == null) ? null : homeDefault.getHeadline();
        // The length test runs before trimming, so a headline made only of spaces still wins; for
        // example "  " shows as "" instead of falling back to the item headline.
        if (headline2 != null && headline2.length() > 0) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(StringUtils.trim(headline2).toString());
            }
        } else if (childItem.getHeadline() != null) {
            TextView textView2 = this.titleView;
            if (textView2 != null) {
                String headline3 = childItem.getHeadline();
                Objects.requireNonNull(headline3);
                textView2.setText(StringUtils.trim(headline3).toString());
            }
        } else if (this.titleView != null) {
            this.titleView.setText("");
        }
        // The author name comes from the first non-empty source: display names, temporary display names, authors, then the plain author name.
        resolveAuthor:
        {
            Metadata metaData = childItem.getMetaData();
            // Each list source is used only when non-null and non-empty, taking its first entry
            // trimmed. A null first entry moves on to the next source.
            if (((metaData == null || (storyAttributes = metaData.getStoryAttributes()) == null) ? null : storyAttributes.getAuthorDisplayName()) != null) {
                Metadata metaData2 = childItem.getMetaData();
                // The size check keeps CollectionsKt.first, which throws on an empty list, from
                // running; an empty list falls through to the next source. For example [" Staff "]
                // yields "Staff" and ends the search.
                Integer valueOf = (metaData2 == null || (storyAttributes = metaData2.getStoryAttributes()) == null || (displayNames = storyAttributes.getAuthorDisplayName()) == null) ? null : Integer.valueOf(displayNames.size());
                Objects.requireNonNull(valueOf);
                if (valueOf.intValue() > 0) {
                    Metadata metaData3 = childItem.getMetaData();
                    if (metaData3 != null && (storyAttributes = metaData3.getStoryAttributes()) != null && (displayNames = storyAttributes.getAuthorDisplayName()) != null) {
                        String str2 = (String) CollectionsKt.first(displayNames);
                        if (str2 != null) {
                            str = StringUtils.trim(str2).toString();
                        }
                    }
                    // str starts null and is set only from a non-null entry, so reaching the next
                    // source means no name has been found yet.
                    if (str != null) {
                        break resolveAuthor;
                    }
                }
            }
            Metadata metaData4 = childItem.getMetaData();
            if (((metaData4 == null || (storyAttributes = metaData4.getStoryAttributes()) == null) ? null : storyAttributes.getTempAuthorDisplayName()) != null) {
                Metadata metaData5 = childItem.getMetaData();
                Integer valueOf2 = (metaData5 == null || (storyAttributes = metaData5.getStoryAttributes()) == null || (displayNames = storyAttributes.getTempAuthorDisplayName()) == null) ? null : Integer.valueOf(displayNames.size());
                Objects.requireNonNull(valueOf2);
                if (valueOf2.intValue() > 0) {
                    Metadata metaData6 = childItem.getMetaData();
                    if (metaData6 != null && (storyAttributes = metaData6.getStoryAttributes()) != null && (displayNames = storyAttributes.getTempAuthorDisplayName()) != null) {
                        String str3 = (String) CollectionsKt.first(displayNames);
                        if (str3 != null) {
                            str = StringUtils.trim(str3).toString();
                        }
                    }
                    if (str != null) {
                        break resolveAuthor;
                    }
                }
            }
            Metadata metaData7 = childItem.getMetaData();
            // Same steps as the two lists above, applied to the second temporary display name
            // list.
            if (((metaData7 == null || (storyAttributes = metaData7.getStoryAttributes()) == null) ? null : storyAttributes.getTempAuthorDisplayName1()) != null) {
                Metadata metaData8 = childItem.getMetaData();
                Integer valueOf3 = (metaData8 == null || (storyAttributes = metaData8.getStoryAttributes()) == null || (displayNames = storyAttributes.getTempAuthorDisplayName1()) == null) ? null : Integer.valueOf(displayNames.size());
                Objects.requireNonNull(valueOf3);
                if (valueOf3.intValue() > 0) {
                    Metadata metaData9 = childItem.getMetaData();
                    if (metaData9 != null && (storyAttributes = metaData9.getStoryAttributes()) != null && (displayNames = storyAttributes.getTempAuthorDisplayName1()) != null) {
                        String str4 = (String) CollectionsKt.first(displayNames);
                        if (str4 != null) {
                            str = StringUtils.trim(str4).toString();
                        }
                    }
                    if (str != null) {
                        break resolveAuthor;
                    }
                }
            }
            // Takes the first author's trimmed name. A null author or name moves on to the next
            // source.
            if (childItem.getAuthors() != null) {
                List<Author> authors = childItem.getAuthors();
                Objects.requireNonNull(authors);
                if (!authors.isEmpty()) {
                    List<Author> authors2 = childItem.getAuthors();
                    Author author = authors2 != null ? (Author) CollectionsKt.first(authors2) : null;
                    if (author != null) {
                        String name = author.getName();
                        if (name != null) {
                            str = StringUtils.trim(name).toString();
                        }
                    }
                    if (str != null) {
                        break resolveAuthor;
                    }
                }
            }
            // The last source is used as given, without trimming, and an empty or null name
            // becomes an empty string, so the author view is always overwritten and never keeps a
            // previous row's name.
            if (!TextUtils.isEmpty(childItem.getAuthorName())) {
                str = childItem.getAuthorName();
                Objects.requireNonNull(str);
            } else {
                str = "";
            }
        }
        TextView textView3 = this.authorNameView;
        if (textView3 != null) {
            textView3.setText(str);
        }
        // Without associated metadata the title colour is left untouched, so a recycled view keeps
        // the colour it had. A light theme colours the title with colorAccent and any other theme
        // with theme_primary_color.
        if (associatedMetadata != null) {
            Context context = this.itemView.getContext();
            int color = ContextCompat.getColor(context, R.color.theme_primary_color);
            int color2 = ContextCompat.getColor(context, R.color.colorAccent);
            ContextCompat.getColor(context, R.color.colorAccent);
            if (associatedMetadata.isLightTheme()) {
                TextView textView4 = this.titleView;
                if (textView4 != null) {
                    textView4.setTextColor(color2);
                }
            } else {
                TextView textView5 = this.titleView;
                if (textView5 != null) {
                    textView5.setTextColor(color);
                }
            }
        }
    }

    /**
     * Returns the same builder on each call, so changes made through it persist on this holder.
     */
    public final ImageUrlBuilder getImageUrlBuilder() {
        return this.imageUrlBuilder;
    }

    /**
     * May be null when the holder's layout has no title view.
     */
    public final TextView getTitleView() {
        return this.titleView;
    }

}
