/*
 * Binds one story child item into a row with a left hero image, a numbered index and a headline,
 * replacing whatever the recycled row showed before. bind first lets the parent
 * ChildItemViewHolder bind. It then picks a headline, taking the home alternative headline first
 * and the item's own headline second, and shows or hides the whole row on that choice. Next it
 * loads the hero image or a placeholder, applies the theme background, and finally sets the
 * template icon. The template step ends with an early return, so it has to stay the last step.
 */
package app.holders.listing;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.oxygen.models.story.Default;
import com.bridenia.oxygen.models.story.Home;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import runtime.Preconditions;
import strings.StringUtils;

/**
 * Views are looked up once in the constructor and reused for every item this recycled holder
 * binds.
 */
public class LeftImageChildViewHolder2 extends ChildItemViewHolder {
    private final SimpleDraweeView heroImage;
    private final ConstraintLayout container;
    private final ImageView premiumIcon;
    private final TextView indexNumber;
    private final View contentDivider;
    private final View tagHolder;
    private final ImageView templateIcon;

    public LeftImageChildViewHolder2(View view) {
        super(view);
        Preconditions.checkNotNullParameter(view, "view");
        // Only the container is checked for null here, so heroImage and templateIcon may be null;
        // bind checks them before most uses.
        heroImage = (SimpleDraweeView) view.findViewById(R.id.left_image_child_row_iv_hero_icon);
        View containerView = view.findViewById(R.id.left_image_child_row_cv_main_container);
        Preconditions.checkNotNullExpressionValue(containerView, "findViewById(...)");
        container = (ConstraintLayout) containerView;
        premiumIcon = (ImageView) view.findViewById(R.id.left_image_child_row_premium_start_icon);
        indexNumber = (TextView) view.findViewById(R.id.index_number);
        contentDivider = view.findViewById(R.id.content_divider);
        tagHolder = view.findViewById(R.id.left_image_child_row_tag_holder);
        templateIcon = (ImageView) view.findViewById(R.id.left_image_child_row_iv_story_template_icon);
    }

    private void setDarkThemeColors() {
        container.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.dark_theme_background_color));
    }

    private void setLightThemeColors() {
        container.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.light_theme_background_color));
    }

    @Override
    public void bind(ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener onClickListener) {
        Preconditions.checkNotNullParameter(childItem, "childItem");
        Preconditions.checkNotNullParameter(onClickListener, "listner");


        super.bind(childItem, associatedMetadata, onClickListener);
        // The row position is stored as the container's tag so one shared click listener can tell
        // which row was tapped.
        container.setOnClickListener(onClickListener);
        container.setTag(getPosition());
        // Configures the parent's shared image builder to ask for a 500-pixel-high image with the
        // aspect flag set, before toWidgetItem builds the image data from it.
        getImageBuilder().height(500).withAspect(true);
        CharSequence subTitle = childItem.getSubheadline();
        Alternative alternative = childItem.getAlternative();
        // Each link of the alternative, home, default chain may be null, and any null gives a null
        // title and the fallback below.
        Home home = (alternative != null) ? alternative.getHome() : null;
        Default homeDefault = (home != null) ? home.getDefault() : null;
        CharSequence title = (homeDefault != null) ? homeDefault.getHeadline() : null;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String headlineHolder;
        // A non-empty alternative home headline wins, trimmed. Otherwise the item's own headline
        // is used if non-empty, trimmed, and otherwise the result is empty. Example: an
        // alternative headline of "  Rain  " gives "Rain" even when the item has its own headline.
        if (title != null && title.length() > 0) {
            headlineHolder = StringUtils.trim(title).toString();
        } else if (childItem.getHeadline() != null) {
            CharSequence childHeadline = childItem.getHeadline();
            Boolean hasHeadline = childHeadline != null ? childHeadline.length() > 0 : null;
            Preconditions.checkNotNull(hasHeadline);
            if (hasHeadline) {
                String fullHeadline = childItem.getHeadline();
                headlineHolder = String.valueOf(fullHeadline != null ? StringUtils.trim(fullHeadline).toString() : null);
            } else {
                headlineHolder = "";
            }
        } else {
            headlineHolder = "";
        }
        // With no headline the whole container is gone, so the row takes no space. With one, all
        // three views are made visible again because a recycled row may have been hidden.
        if (!Preconditions.areEqual(headlineHolder, "")) {
            getTitleView().setVisibility(View.VISIBLE);
            indexNumber.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            getTitleView().setText(StringUtils.trim(headlineHolder).toString());
            getTitleView().setTextSize(20f);
            indexNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.index_text_color));
            // The index is one-based: position 0 shows "1" and position 4 shows "5".
            indexNumber.setText(new AppUtils().requireString("" + (getPosition() + 1)));
        } else {
            getTitleView().setVisibility(8);
            indexNumber.setVisibility(8);
            container.setVisibility(8);
        }
        // The author line is hidden in this layout whatever the item holds.
        getAuthorView().setVisibility(8);

        ShareImageData imageBuilder2 = CommonUtilsKt.toWidgetItem(childItem, getImageBuilder());
        // When toWidgetItem yields no image data, the placeholder drawable replaces any image left
        // from a previous item.
        if (imageBuilder2 != null) {
            AppUtils.Companion companion2 = AppUtils.Companion;

            ImageUrlBuilder build = getImageBuilder();
            SimpleDraweeView ivLeftImageChildHeroImage = this.heroImage;
            Preconditions.checkNotNullExpressionValue(ivLeftImageChildHeroImage, "ivLeftImageChildHeroImage");
            companion2.loadImage(build, imageBuilder2, ivLeftImageChildHeroImage);
        } else if (heroImage != null) {
            heroImage.setActualImageResource(R.drawable.placeholder);
        }

        // With null metadata the background is not touched, so it keeps the colour from the last
        // bind.
        if (associatedMetadata != null) {
            if (associatedMetadata.isLightTheme()) {
                setLightThemeColors();
            } else {
                setDarkThemeColors();
            }
        }
        // Without a story template the template icon is hidden. This return
        // must stay last, since it skips everything after it.
        if (TextUtils.isEmpty(childItem.getStoryTemplate())) {
            if (templateIcon != null) {
                templateIcon.setVisibility(View.GONE);
            }
            return;
        }
        // The video check runs before the photo check, so a template whose name holds both words
        // gets the video icon. Any other non-empty template hides the icon.
        if (StringUtils.contains(childItem.getStoryTemplate(), "video", false, 2, null)) {

            templateIcon.setImageResource(R.drawable.ic_video_template);
            if (templateIcon != null) {
                templateIcon.setVisibility(View.VISIBLE);
            }
        } else if (StringUtils.contains(childItem.getStoryTemplate(), "photo", false, 2, null)) {
            templateIcon.setImageResource(R.drawable.ic_photo_template);
            if (templateIcon != null) {
                templateIcon.setVisibility(View.VISIBLE);
            }
        } else if (templateIcon != null) {
            templateIcon.setVisibility(View.GONE);
        }


    }
}
