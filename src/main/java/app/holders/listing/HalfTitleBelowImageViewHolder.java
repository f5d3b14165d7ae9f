/*
 * Binds a half-width story cell with its title below the image, and keeps its own image URL
 * builder rather than a shared base class. The constructor reads the string stored under
 * SP_CDN_IMAGE_NAME from local preferences, builds an ImageUrlBuilder from it and caches every
 * view it touches. bind fills the headline, theme, section label, publish time, hero image and
 * story-template icon, in that order. The section and author flags are fields set from metadata,
 * so they change only when metadata is given. The whole bind runs inside one try block, so any
 * exception stops the remaining steps and is only printed.
 */
package app.holders.listing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.sections.Section;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.oxygen.models.story.Default;
import com.bridenia.oxygen.models.story.Home;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;
import app.settings.LocalPreferenceManager;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HalfTitleBelowImageViewHolder extends RecyclerView.ViewHolder
 {
    private final SimpleDraweeView heroImage;
    private final TextView headlineView;

    private final ConstraintLayout mainContainer;
    private final LinearLayout textContainer;
    private final ImageView premiumIcon;
    /**
     * authorVisible starts true and sectionTagVisible false. Both are overwritten on each bind
     * that has metadata; otherwise they keep the previous row's values.
     */
    private boolean authorVisible;
    private final TextView publishedDateView;
    private final TextView sectionView;
    private final ImageView templateIcon;
    private boolean sectionTagVisible;
    /**
     * One builder per holder, reused across binds; bind sets width 720 and fit-to-image on it
     * before each image request.
     */
    private ImageUrlBuilder imageRequestBuilder;

    public HalfTitleBelowImageViewHolder(View view) {
        super(view);
        // The preference value is read once per holder, so a later change to it affects only
        // holders created afterwards.
        String string =LocalPreferenceManager.Companion.getManager(view.getContext()).getString("SP_CDN_IMAGE_NAME");
        this.imageRequestBuilder = new ImageUrlBuilder(string).build();

        View findViewById = view.findViewById(R.id.half_title_below_image_row_iv_hero_icon);
        this.heroImage = (SimpleDraweeView) findViewById;

        View findViewById2 = view.findViewById(R.id.half_title_below_image_row_tv_title);
        this.headlineView = (TextView) findViewById2;

        this.mainContainer = (ConstraintLayout) view.findViewById(R.id.half_title_below_image_row_cl_main_container);
        this.textContainer = (LinearLayout) view.findViewById(R.id.half_title_below_image_row_ll_text_container);
        this.premiumIcon = (ImageView) view.findViewById(R.id.half_title_below_image_row_premium_start_icon);

        View findViewById3 = itemView.findViewById(R.id.author_published_date_view);
        this.publishedDateView = (TextView) findViewById3;

        View findViewById4 = itemView.findViewById(R.id.half_title_below_image_row_tv_section_tv);
        this.sectionView = (TextView) findViewById4;
        this.templateIcon = (ImageView) view.findViewById(R.id.half_title_below_image_row_iv_story_template_icon);
        this.authorVisible = true;
       }

    /**
     * Both theme methods recolour the same five views. The two containers are null-checked because
     * their lookups are not. The three text views are used directly, so a missing one throws, and
     * the catch in bind ends the bind.
     */
    private final void applyDarkTheme(Context ctx) {
        View view = this.mainContainer;
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(ctx, R.color.dark_theme_background_color));
        }
        View view2 = this.textContainer;
        if (view2 != null) {
            view2.setBackground(ContextCompat.getDrawable(ctx, R.drawable.half_featured_dark_background_drawable));
        }
        this.headlineView.setTextColor(ContextCompat.getColor(ctx, R.color.dark_theme_primary_text_color));
        this.sectionView.setTextColor(ContextCompat.getColor(ctx, R.color.dark_theme_secondary_text_color));
        this.publishedDateView.setTextColor(ContextCompat.getColor(ctx, R.color.dark_theme_secondary_text_color));
    }

    private final void applyLightTheme(Context ctx) {
        View view = this.mainContainer;
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(ctx, R.color.light_theme_background_color));
        }
        View view2 = this.textContainer;
        if (view2 != null) {
            view2.setBackground(ContextCompat.getDrawable(ctx, R.drawable.half_featured_light_background_drawable));
        }
        this.headlineView.setTextColor(ContextCompat.getColor(ctx, R.color.light_theme_primary_text_color));
        this.sectionView.setTextColor(ContextCompat.getColor(ctx, R.color.light_theme_secondary_text_color));
        this.publishedDateView.setTextColor(ContextCompat.getColor(ctx, R.color.light_theme_secondary_text_color));
    }

   
    public final void bind(ChildItem childItem, AssociatedMetadata metadata, View.OnClickListener listner) {
        String string;
        Alternative alternative;
        Home home;
        Default default_;
        try {
            View view = this.mainContainer;
            if (view != null) {
                view.setOnClickListener(listner);
            }
            View view2 = this.mainContainer;
            if (view2 != null) {
                view2.setTag(getAdapterPosition());
            }
            // The alternative home headline is used when the chain alternative, home, default
            // exists and its headline is non-null; otherwise the item's own headline is used.
            // Example: an item whose default has no headline falls back to getHeadline, and a null
            // there clears the text.
            if ((alternative = childItem.getAlternative()) == null || (home = alternative.getHome()) == null || (default_ = home.getDefault()) == null) {
                string =null;
             }
            else  string =default_.getHeadline() ;


            if (string != null) {
                this.headlineView.setText(StringsKt.trim(string).toString());
            } else {
                String headline = childItem.getHeadline();
                this.headlineView.setText(headline != null ? StringsKt.trim(headline).toString() : null);
            }


            this.imageRequestBuilder.setWidth(720).setFitToImage(true);

            // Without metadata, the theme, section label and date view stay as the previous bind
            // left them; only headline, image and template icon are updated.
            if (metadata != null) {
                this.authorVisible =metadata.getShowAuthorName();
                this.sectionTagVisible =metadata.isShowSectionTag();

                Context ctx = itemView.getContext();
                if (metadata.isLightTheme()) {
                    // A null context throws here, and the outer catch ends the bind before any
                    // recolouring.
                    Intrinsics.checkNotNull(ctx);
                    applyLightTheme(ctx);
                } else {
                    Intrinsics.checkNotNull(ctx);
                    applyDarkTheme(ctx);
                }
                // The label uses the display name of the section that firstOrNull returns, else its
                // name. With neither, the label is hidden.
                if (this.sectionTagVisible) {
                    // The string variable is reused from the headline step and is overwritten on
                    // every branch below, so the headline never reaches the label. With the flag
                    // off this whole block is skipped, and the section view keeps its previous
                    // visibility and text.
                    List<Section>  sections = childItem.getSections() ;
                    Section section = sections != null ? (Section) CollectionsKt.firstOrNull(sections) : null;
                    if ((section != null ? section.getDisplayName() : null) != null) {
                        String displayName = section.getDisplayName();

                        string =displayName != null ? StringsKt.trim(displayName).toString() :null;
                    } else if ((section != null ? section.getName() : null) != null) {
                        String name = section.getName();

                        string =name != null ? StringsKt.trim(name).toString() :null;
                    } else {
                        string =null;
                    }

                    if (string != null) {
                        this.sectionView.setVisibility(View.VISIBLE);
                        this.sectionView.setText(StringsKt.trim(string).toString());
                    } else {
                        this.sectionView.setVisibility(View.GONE);
                     }
                }
                // With the author flag on, the date view is always shown, but its text is set only
                // for a non-null, non-zero timestamp, so a zero or null one leaves the old text
                // visible. With the flag off, the same timestamp test decides between showing the
                // formatted time and hiding the view.
                if (this.authorVisible) {
                    this.publishedDateView.setVisibility(View.VISIBLE);
                    Long lastPublishedAt = childItem.getLastPublishedAt();
                    if (lastPublishedAt != null && lastPublishedAt.longValue() != 0) {
                        TextView textView = this.publishedDateView;
                        // formatTimeAgo receives the raw timestamp and the item view's context; a
                        // new AppUtils is created for each call.
                        AppUtils appUtils = new AppUtils();
                        Intrinsics.checkNotNull(lastPublishedAt);
                        textView.setText(appUtils.formatTimeAgo(lastPublishedAt.longValue(), ctx));
                    }
                } else {
                    Long lastPublishedAt2 = childItem.getLastPublishedAt();
                    if (lastPublishedAt2 != null && 0 != lastPublishedAt2.longValue()) {
                        this.publishedDateView.setVisibility(View.VISIBLE);
                        Long lastPublishedAt3 = childItem.getLastPublishedAt();
                        TextView textView2 = this.publishedDateView;
                        AppUtils appUtils2 = new AppUtils();
                        Intrinsics.checkNotNull(lastPublishedAt3);
                        textView2.setText("" + appUtils2.formatTimeAgo(lastPublishedAt3.longValue(), ctx));
                    } else {
                        this.publishedDateView.setVisibility(View.GONE);
                     }
                }
            }

            // The image request is built after the metadata steps; a null widget item shows the
            // large placeholder drawable instead of loading.
            ShareImageData widgetItem = CommonUtilsKt.toWidgetItem(childItem, this.imageRequestBuilder);
            if (widgetItem != null) {
                AppUtils.Companion.loadImage(this.imageRequestBuilder, widgetItem, this.heroImage);
            } else {
                this.heroImage.setActualImageResource(R.drawable.ic_big_placeholder);
            }
            // A null or empty template hides the icon. "video" is tested before
            // "photo".
            if (!TextUtils.isEmpty(childItem.getStoryTemplate())) {
                String storyTemplate = childItem.getStoryTemplate();
                // The match is a case-sensitive substring test, so a template such as
                // "video-story" gets the video icon, while "Video" matches neither word and hides
                // the icon.
                if (StringsKt.contains(storyTemplate, "video", false)) {
                    this.templateIcon.setImageResource(R.drawable.ic_video_template);
                    ImageView imageView = this.templateIcon;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else if (StringsKt.contains(storyTemplate, "photo", false)) {
                    this.templateIcon.setImageResource(R.drawable.ic_photo_template);
                    ImageView imageView2 = this.templateIcon;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.VISIBLE);
                    }
                } else {
                    ImageView imageView3 = this.templateIcon;
                    if (imageView3 != null) {
                        imageView3.setVisibility(View.GONE);
                    }
                }
            } else if (this.templateIcon != null) {
                this.templateIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
