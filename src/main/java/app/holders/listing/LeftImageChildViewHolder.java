/*
 * Binds a ChildItem into a list row that has a rounded image on the left, a title built from
 * spans, an optional animated live-blog icon, a story-template badge and a light or dark
 * background. The constructor looks up the row's views once. bind runs each time the holder is
 * reused: it delegates to the superclass first, then works out the sponsored flag, then the
 * live-blog state, then the title. That order matters because the title step reads both the
 * sponsored field and the subheadline, which the live-blog step may have replaced. bindWithFlag
 * stores the highlighted flag and then calls bind.
 */
package app.holders.listing;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.collection.Metadata;
import com.bridenia.oxygen.models.story.SponsoredBy;
import com.bridenia.oxygen.models.config.StoryAttribute;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.oxygen.models.story.Default;
import com.bridenia.oxygen.models.story.Home;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Views come from the row layout by ID. The live-blog icon, the title view, the context, the
 * position and the image builder come from ChildItemViewHolder.
 */
public class LeftImageChildViewHolder extends ChildItemViewHolder {

    /**
     * Shows the image that AppUtils loads from the item's image data, or the placeholder drawable
     * when toWidgetItem returns null.
     */
    private final SimpleDraweeView heroImage;
    private final ConstraintLayout mainContainer;
    private final ImageView premiumStartIcon;
    private final View tagHolder;
    private final ImageView templateIcon;
    private boolean highlighted;
    /**
     * Recomputed on every bind before the title is built. Because holders are recycled, the else
     * branch of the sponsor check must reset it, or a sponsor icon would carry over to the next
     * item.
     */
    private boolean sponsored;


    /**
     * The container lookup is cast to ConstraintLayout, so a layout that gives that ID a different
     * view type fails here with a ClassCastException.
     */
    public LeftImageChildViewHolder(@NonNull View view) {
        super(view);
        this.heroImage = view.findViewById(R.id.left_image_child_row_iv_hero_icon);
        View findViewById = view.findViewById(R.id.left_image_child_row_cv_main_container);
        this.mainContainer = (ConstraintLayout) findViewById;
        this.premiumStartIcon = view.findViewById(R.id.left_image_child_row_premium_start_icon);
        this.tagHolder = view.findViewById(R.id.left_image_child_row_tag_holder);
        this.templateIcon = view.findViewById(R.id.left_image_child_row_iv_story_template_icon);
    }

    /**
     * bind calls this only when associated metadata is present and isLightTheme() returns false.
     */
    private final void setDarkThemeColors() {
        ConstraintLayout constraintLayout = this.mainContainer;
        constraintLayout.setBackgroundColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.dark_theme_background_color));
    }

    private final void setLightThemeColors() {
        ConstraintLayout constraintLayout = this.mainContainer;
        constraintLayout.setBackgroundColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.light_theme_background_color));
    }

    /**
     * Runs in a fixed sequence: listener and tag, image size, sponsor flag, live-blog icon, title
     * spans, hero image, background, then template icon. Every path sets the visibility of both
     * icons, so a recycled row never keeps them from an earlier item.
     */
    @Override
    public void bind(@NotNull ChildItem childItem, @Nullable AssociatedMetadata associatedMetadata, @NotNull View.OnClickListener listner) {
        super.bind(childItem, associatedMetadata, listner);
        this.mainContainer.setOnClickListener(listner);
        // The container takes the holder position as its tag, and the given listener receives this
        // container as the clicked view.
        this.mainContainer.setTag(getPosition());
        // Width 500 and rounding must be set before toWidgetItem reads the same builder further
        // down.
        getImageBuilder().setWidth(500).setRounded(true);
        CharSequence subheadline = childItem.getSubheadline();
        Alternative alternative = childItem.getAlternative();
        CharSequence headline = null;
        // Each step of the alternative → home → default chain may be null; any null leaves
        // headline null, and the item's own headline is used instead.
        Home home = alternative != null ? alternative.getHome() : null;
        Default homeDefault = home != null ? home.getDefault() : null;

        if(homeDefault != null)
        {
            headline = homeDefault.getHeadline();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        Log.d("sponsor-response", "" + (associatedMetadata != null ? associatedMetadata.getLayout() : null));
        Metadata metaData = childItem.getMetaData();
        StoryAttribute storyAttributes = metaData != null ? metaData.getStoryAttributes() : null;
        ArrayList<SponsoredBy> sponsoredBy = storyAttributes != null ? storyAttributes.getSponsoredBy() : null;
        // The isEmpty check keeps get(0) from throwing on an empty sponsor list. A missing list,
        // an empty list or a null first entry all give a null name.
        SponsoredBy sponsoredBy1 = sponsoredBy != null && !sponsoredBy.isEmpty() ? sponsoredBy.get(0) : null;
        String name = sponsoredBy1 != null ? sponsoredBy1.getName() : null;
        String layout = associatedMetadata != null ? associatedMetadata.getLayout() : null;

        // The sponsor label is only shown in the FourteenStories3Ad1Widget layout
        if (name != null && StringsKt.equals(layout, "FourteenStories3Ad1Widget", false)) {
            Metadata storyMetaData = childItem.getMetaData();
            if (storyMetaData != null) {
                StoryAttribute storyAttributes1 = storyMetaData.getStoryAttributes();
                if (storyAttributes1 != null) {
                    ArrayList<SponsoredBy> sponsoredBy2 = storyAttributes1.getSponsoredBy();
                    if (sponsoredBy2 != null) {
                        // The list can't be empty here: this branch needs a non-null name read
                        // from element 0 of the same chain above.
                        SponsoredBy firstSponsor = sponsoredBy2.get(0);
                        if (firstSponsor != null && firstSponsor.getName() != null) {
                            sponsored = true;
                        }
                    }
                }
            }
        } else {
            // Clears the flag left by a previous binding of this recycled holder.
            sponsored = false;
        }
        // Both checks are exact. For example, the template "live-blog" in layout
        // "FourteenStories3Ad1Widget" takes this branch, but "Live-Blog" does not.
        if (StringsKt.equals(childItem.getStoryTemplate(), "live-blog", false) &&
                StringsKt.equals(associatedMetadata != null ? associatedMetadata.getLayout() : null, "FourteenStories3Ad1Widget", false)) {

            // Builds a Fresco controller for the raw animated resource with autoplay on, so the
            // icon animates as soon as it is attached.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.raw.ic_live).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(imageRequest.getSourceUri())
                    .setAutoPlayAnimations(true)
                    .build();

            DraweeView liveBlogIcon = getLiveBlogIcon();
            if (liveBlogIcon != null) {
                liveBlogIcon.setController(controller);
            }

            Metadata storyMetaData = childItem.getMetaData();
            Boolean isClosed = storyMetaData != null ? storyMetaData.isClosed() : null;
            // A true isClosed value hides the icon. A false or null value shows it
            // and replaces the local subheadline with the "live" string.
            if (Boolean.TRUE.equals(isClosed)) {
                View view = getLiveBlogIcon();
                // 8 is View.GONE, which hides the icon and frees its space for a closed live blog.
                if (view != null) view.setVisibility(8);
            } else {
                View view = getLiveBlogIcon();
                if (view != null) view.setVisibility(0);
                // Replaces only the local subheadline. The branch choice below still tests the
                // item's own subheadline, so an item with no subheadline can still show the live
                // string.
                subheadline = getContext().getString(R.string.live);
            }
        } else {
            View view = getLiveBlogIcon();
            if (view != null) view.setVisibility(8);
        }

        // Three cases. If the item's subheadline is non-empty, the subheadline and separator are
        // always added. If it is empty or null, they are added only when the local subheadline is
        // non-empty, which happens only after the live replacement.
        String subheadline1 = childItem.getSubheadline();
        String str = "";
        if (subheadline1 != null) {
            CharSequence subheadline2 = childItem.getSubheadline();
            Boolean hasSubheadline = subheadline2 != null ? Boolean.valueOf(subheadline2.length() > 0) : null;
            Objects.requireNonNull(hasSubheadline);
            if (hasSubheadline.booleanValue()) {
                // Headline choice: the trimmed alternative headline if it is non-empty, otherwise
                // the trimmed item headline if it is non-empty, otherwise str stays "".
                if (headline != null && headline.length() > 0) {
                    str = StringsKt.trim(headline).toString();
                } else if (childItem.getHeadline() != null) {
                    CharSequence childHeadline = childItem.getHeadline();
                    Boolean hasHeadline = childHeadline != null ? Boolean.valueOf(childHeadline.length() > 0) : null;
                    Objects.requireNonNull(hasHeadline);
                    if (hasHeadline != null && hasHeadline.booleanValue()) {
                        String storyHeadline = childItem.getHeadline();
                        str = storyHeadline != null ? StringsKt.trim(storyHeadline).toString() : null;
                        Objects.requireNonNull(str);
                    }
                }

                // Separator placed between subheadline and headline, shown in the grey icon
                // colour.
                SpannableString spannableString = new SpannableString(" / ");
                if (sponsored) {
                    // Placeholder for the sponsor icon
                    SpannableString sponsorLabel = new SpannableString("  ");
                    sponsorLabel.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(getContext(), R.color.text_link_red)),
                            0, sponsorLabel.length(), 0);
                    builder.append(sponsorLabel);
                }
                // Uses the local value, which may be the live string rather than the item's
                // subheadline.
                SpannableString spannableSubHeadline = new SpannableString(subheadline);
                spannableSubHeadline.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(getContext(), R.color.text_link_red)),
                        0, spannableSubHeadline.length(), 0);
                builder.append(spannableSubHeadline);

                SpannableString spannableStructureWithColors = new SpannableString(spannableString);
                spannableStructureWithColors.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(getContext(), R.color.icon_grey_color)),
                        0, spannableStructureWithColors.length(), 0);
                builder.append(spannableStructureWithColors);
                SpannableString spannableHeadline = new SpannableString(str);
                spannableHeadline.setSpan(ContextCompat.getColor(getContext(), R.color.light_theme_secondary_text_color)
                        , 0, spannableHeadline.length(), 0);
                builder.append(spannableHeadline);

                // Set image at the beginning
                if (sponsored) {
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ic_sponsor);

                    // Set the ImageSpan at the beginning
                    builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                TextView titleView = getTitleView();
                // The SPANNABLE buffer type keeps the colour and image spans on the text.
                titleView.setText(builder, TextView.BufferType.SPANNABLE);
            } else {

                if (headline != null && headline.length() > 0) {
                    str = StringsKt.trim(headline).toString();
                } else if (childItem.getHeadline() != null) {
                    CharSequence childHeadline = childItem.getHeadline();
                    Boolean hasHeadline = childHeadline != null ? Boolean.valueOf(childHeadline.length() > 0) : null;
                    Objects.requireNonNull(hasHeadline);
                    if (hasHeadline.booleanValue()) {
                        String storyHeadline = childItem.getHeadline();
                        str = storyHeadline != null ? StringsKt.trim(storyHeadline).toString() : null;
                        Objects.requireNonNull(str);
                    }
                }
                if (sponsored) {
                    SpannableString sponsorLabel = new SpannableString("  ");
                    sponsorLabel.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(getContext(), R.color.text_link_red)),
                            0, sponsorLabel.length(), 0);
                    builder.append(sponsorLabel);
                }
                // Passes only for the live string here. An empty item subheadline leaves just the
                // headline, with no separator.
                if (subheadline != null && subheadline.length() > 0) {
                    SpannableString spannableSubHeadline = new SpannableString(subheadline);
                    spannableSubHeadline.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(getContext(), R.color.text_link_red)),
                            0, spannableSubHeadline.length(), 0);
                    builder.append(spannableSubHeadline);

                    // Append separator
                    SpannableString spannableSeparator = new SpannableString(" / ");
                    SpannableString spannableStructureWithColors = new SpannableString(spannableSeparator);
                    spannableStructureWithColors.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(getContext(), R.color.icon_grey_color)),
                            0, spannableStructureWithColors.length(), 0);
                    builder.append(spannableStructureWithColors);

                    SpannableString spannableHeadline = new SpannableString(str);
                    spannableHeadline.setSpan(ContextCompat.getColor(getContext(), R.color.light_theme_secondary_text_color)
                            , 0, spannableHeadline.length(), 0);
                    builder.append(spannableHeadline);
                } else {
                    SpannableString spannableHeadline = new SpannableString(str);
                    spannableHeadline.setSpan(ContextCompat.getColor(getContext(), R.color.light_theme_secondary_text_color)
                            , 0, spannableHeadline.length(), 0);
                    builder.append(spannableHeadline);
                }
                // Set image at the beginning
                if (sponsored) {
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ic_sponsor);
                    // Set the ImageSpan at the beginning
                    builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                TextView titleView = getTitleView();
                titleView.setText(builder, TextView.BufferType.SPANNABLE);
            }
        }
        else{
            if (headline != null && headline.length() > 0) {
                str = StringsKt.trim(headline).toString();
            } else if (childItem.getHeadline() != null) {
                CharSequence childHeadline = childItem.getHeadline();
                Boolean hasHeadline = childHeadline != null ? Boolean.valueOf(childHeadline.length() > 0) : null;
                Objects.requireNonNull(hasHeadline);
                if (hasHeadline.booleanValue()) {
                    String storyHeadline = childItem.getHeadline();
                    str = storyHeadline != null ? StringsKt.trim(storyHeadline).toString() : null;
                    Objects.requireNonNull(str);
                }
            }
            if (sponsored) {
                SpannableString sponsorLabel = new SpannableString("  ");
                sponsorLabel.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(getContext(), R.color.text_link_red)),
                        0, sponsorLabel.length(), 0);
                builder.append(sponsorLabel);
            }

            if (subheadline != null && subheadline.length() > 0) {
                SpannableString spannableSubHeadline = new SpannableString(subheadline);
                spannableSubHeadline.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(getContext(), R.color.text_link_red)),
                        0, spannableSubHeadline.length(), 0);
                builder.append(spannableSubHeadline);

                // Append separator
                SpannableString spannableSeparator = new SpannableString(" / ");
                SpannableString spannableStructureWithColors = new SpannableString(spannableSeparator);
                spannableStructureWithColors.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(getContext(), R.color.icon_grey_color)),
                        0, spannableStructureWithColors.length(), 0);
                builder.append(spannableStructureWithColors);

                SpannableString spannableHeadline = new SpannableString(str);
                spannableHeadline.setSpan(ContextCompat.getColor(getContext(), R.color.light_theme_secondary_text_color)
                        , 0, spannableHeadline.length(), 0);
                builder.append(spannableHeadline);
            } else {
                SpannableString spannableHeadline = new SpannableString(str);
                spannableHeadline.setSpan(ContextCompat.getColor(getContext(), R.color.light_theme_secondary_text_color)
                        , 0, spannableHeadline.length(), 0);

                builder.append(spannableHeadline);
            }

            // Set image at the beginning
            if (sponsored) {
                ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ic_sponsor);
                builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            TextView titleView = getTitleView();
            titleView.setText(builder, TextView.BufferType.SPANNABLE);
        }

        // Builds the image data from the item with the width and rounding set earlier. A null
        // result means there is no usable image, and the placeholder is shown.
        ShareImageData shareImageData = CommonUtilsKt.toWidgetItem(childItem, getImageBuilder());

        if (shareImageData != null) {
            AppUtils.Companion.loadImage(getImageBuilder(), shareImageData, this.heroImage);
        }

        else
        {
            if(this.heroImage != null)
            {
                this.heroImage.setActualImageResource(R.drawable.placeholder);
            }
        }

        // Null metadata leaves the background as a previous binding set it.
        if (associatedMetadata != null) {
            if (associatedMetadata.isLightTheme()) {
                setLightThemeColors();
            } else {
                setDarkThemeColors();
            }
        }

        // An empty or null template hides the template icon.
        if (!TextUtils.isEmpty(childItem.getStoryTemplate())) {
            // Only the exact strings "video" and "photo" show a badge. Any other non-empty
            // template hides it, as do empty and null.
            if (StringsKt.equals(childItem.getStoryTemplate(), "video", false)) {
                templateIcon.setImageResource(R.drawable.ic_video_template);
                templateIcon.setVisibility(View.VISIBLE);
            } else if (StringsKt.equals(childItem.getStoryTemplate(), "photo", false)) {
                templateIcon.setImageResource(R.drawable.ic_photo_template);
                templateIcon.setVisibility(View.VISIBLE);
            } else {
                if (templateIcon != null) {
                    templateIcon.setVisibility(View.GONE);
                }
            }
        } else if (templateIcon != null) {
            templateIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag before bind, so it is already set when bind runs.
     */
    public void bindWithFlag(boolean highlighted, @NotNull ChildItem collectionItem, @Nullable AssociatedMetadata associatedMetadata, @NotNull View.OnClickListener listner) {
        this.highlighted = highlighted;
        bind(collectionItem, associatedMetadata, listner);
    }

    /**
     * Returns the container that holds the click listener and the position tag.
     */
    public final ConstraintLayout getMainContainer() {
        return this.mainContainer;
    }

    public final SimpleDraweeView getHeroImage() {
        return this.heroImage;
    }
}
