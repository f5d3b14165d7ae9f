/*
 * Base for news list rows that fills the shared author and time line under a story. The
 * constructor reads a CDN image name from local preferences once and keeps an image URL builder
 * for subclasses. Each bind reads display flags from the section metadata and picks an author name
 * only for opinion components. It then writes "name | time ago", the name alone, the time alone,
 * or hides the line. Subclasses call this bind first and then set their own views, and callers
 * must set the component type before bind for author names to appear.
 */
package app.holders.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.LocalPreferenceManager;

import kotlin.text.StringsKt;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.author.Author;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;

public abstract class BaseNewsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Defaults to true. Bind overwrites it only when metadata is given, so a recycled holder bound
     * without metadata keeps the previous row's value.
     */
    private boolean showAuthorName = true;
    private ImageUrlBuilder imageBuilder;
    /**
     * Null until setComponentType is called. While it is null or any value other than the opinion
     * value, bind leaves the author name empty.
     */
    private String componentType;
    private boolean showTimeToPublish;

    public BaseNewsViewHolder(View itemView) {
        super(itemView);
        String cdnImageName = LocalPreferenceManager.Companion
                .getManager(itemView.getContext())
                .getString("SP_CDN_IMAGE_NAME");
        // Built once per holder, so a later change to the stored CDN name does not reach an
        // existing holder.
        imageBuilder = new ImageUrlBuilder(cdnImageName).build();
    }

    public void bind(ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener listner) {
        // The author row is looked up from itemView. It may be absent, so
        // every use below checks it for null.
        View rootView = itemView;
        TextView authorNameTV = null;
        if (rootView != null) {
            authorNameTV = rootView.findViewById(R.id.author_image_row_tv_author_name);
        }
        if (associatedMetadata != null) {
            showAuthorName = associatedMetadata.getShowAuthorName();
            showTimeToPublish = associatedMetadata.isShowTimeToPublish();
        }

        //show time, author name
        if (showAuthorName) {
            Context context = itemView.getContext();
            String authorName = "";
            if (authorNameTV != null) {
                // Made visible first because a recycled holder may have hidden the line on an
                // earlier bind. The final branch below hides it again when there is nothing to
                // show.
                authorNameTV.setVisibility(View.VISIBLE);
            }

            // author names are only shown for opinion components
            if (componentType != null && componentType.equals("COMPONENT_OPINION")) {
                if (childItem.getMetaData() != null
                        && childItem.getMetaData().getStoryAttributes() != null
                        && childItem.getMetaData().getStoryAttributes().getAuthorDisplayName() != null
                        && childItem.getMetaData().getStoryAttributes().getAuthorDisplayName().size() > 0) {
                    authorName = StringsKt.trim(childItem.getMetaData().getStoryAttributes().getAuthorDisplayName().get(0)).toString();
                    //list of author data
                } else if (childItem.getMetaData() != null
                        && childItem.getMetaData().getStoryAttributes() != null
                        && childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName() != null
                        && childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName().size() > 0) {
                    authorName = StringsKt.trim(childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName().get(0)).toString();
                    //list of author data
                } else if (childItem.getMetaData() != null
                        && childItem.getMetaData().getStoryAttributes() != null
                        && childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName1() != null
                        && childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName1().size() > 0) {
                    authorName = StringsKt.trim(childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName1().get(0)).toString();
                    //list of author data
                } else if (childItem.getAuthors() != null && !childItem.getAuthors().isEmpty()) {
                    Author author = childItem.getAuthors() != null ? childItem.getAuthors().get(0) : null;
                    if (author != null && author.getName() != null) {
                        authorName = StringsKt.trim(author.getName()).toString();
                    }
                } else if (!TextUtils.isEmpty(childItem.getAuthorName())) {
                    //single author data
                    authorName = childItem.getAuthorName();
                }
            }

            try {
                // A missing timestamp is treated as 0, which the branches below read as no time.
                Long publishedAt = childItem.getLastPublishedAt() != null ? childItem.getLastPublishedAt() : 0L;

                //show time if available and show author if available
                if (0 != publishedAt  && !authorName.equals("")) {
                    if (authorNameTV != null) {
                        authorNameTV.setText(authorName + " | " + new AppUtils().formatTimeAgo(publishedAt, context));
                    }
                }


                //hide time if zero and show author if available
                else if (!authorName.equals("")) {
                    if (authorNameTV != null) {
                        authorNameTV.setText(authorName);
                    }
                }
                //show time if available and hide author
                else if (0 != publishedAt) {
                    if (authorNameTV != null) {
                        authorNameTV.setText("  " + new AppUtils().formatTimeAgo(publishedAt, context));
                    }
                }
                //hide time and author
                else {
                    if (authorNameTV != null)
                        authorNameTV.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        //hide author and show time if available
        else {
            // When author names are off, the row shows only the time, or is hidden when the time
            // is 0 or missing.
            Long publishedAt = childItem.getLastPublishedAt() != null ? childItem.getLastPublishedAt() : 0L;
            if (0 != publishedAt) {
                if (authorNameTV != null) {
                    authorNameTV.setVisibility(View.VISIBLE);
                }
                publishedAt = childItem.getLastPublishedAt();
                if (authorNameTV != null) {
                    authorNameTV.setText("  " + new AppUtils().formatTimeAgo(publishedAt, itemView.getContext()));
                }
            } else if (authorNameTV != null) {
                authorNameTV.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Used by subclasses to build image URLs from the CDN name read in the constructor.
     */
    public final ImageUrlBuilder getImageBuilder() {
        return imageBuilder;
    }

    public final String getComponentType() {
        return componentType;
    }

    /**
     * Must be called before bind to take effect. Only the opinion value enables author names.
     */
    public final void setComponentType(String componentType) {
        this.componentType = componentType;
    }
}
