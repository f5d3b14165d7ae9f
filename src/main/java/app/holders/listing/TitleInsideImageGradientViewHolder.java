/*
 * Binds a story card that reuses the section title holder's binding and then restyles it:
 * dark-theme text colors, a transparent title container, a black background drawable on the
 * gradient view and a fixed two-line title. The constructor gives the card a one-dp border once
 * per holder. bind adds click handling, the hero image or a placeholder, and a template icon
 * chosen from the story template text. bindWithWidthRatio binds and then sets the card width to a
 * fraction of the screen width reported by AppUtils.
 */
package app.holders.listing;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import app.holders.collection.SectionTitleViewHolder;
import kotlin.math.MathKt;

import kotlin.text.StringsKt;

public final class TitleInsideImageGradientViewHolder extends SectionTitleViewHolder {
    private final SimpleDraweeView heroIcon;
    private final MaterialCardView mainContainer;
    private final View gradientView;
    private final ImageView premiumStartIcon;
    private final ImageView templateIcon;

    public TitleInsideImageGradientViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.title_inside_image_gradient_header_row_iv_hero_icon);
        heroIcon = (SimpleDraweeView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.title_inside_image_gradient_header_row_cv_main_container);
        mainContainer = (MaterialCardView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.title_inside_image_gradient_view);
        gradientView = findViewById3;
        premiumStartIcon = ((ImageView) itemView.findViewById(R.id.title_inside_image_gradient_header_row_premium_start_icon));
        templateIcon = ((ImageView) itemView.findViewById(R.id.title_inside_image_gradient_view_iv_story_template_icon));
        // Set once here because the border does not depend on the item. dpToPx(1) turns one
        // density-independent pixel into device pixels.
        mainContainer.setStrokeWidth(CommonUtilsKt.dpToPx(1));
        mainContainer.setStrokeColor(ContextCompat.getColor(itemView.getContext(), R.color.border_color));
    }

    // Sets the card width to the given fraction of the value reported by AppUtils.
    private void applyWidthRatio(double widthRatio) {
        int px = MathKt.roundToInt(AppUtils.Companion.getScreenWidth(this.itemView.getContext()) * widthRatio);
        // Example: a reported width of 1080 with ratio 0.5 gives 540 px. requestLayout runs even
        // when the card has no params, and in that case the width stays unchanged.
        ViewGroup.LayoutParams layoutParams = this.mainContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = px;
        }
        this.mainContainer.requestLayout();
    }

    @Override
    public void bind(ChildItem childItem, AssociatedMetadata metadata, View.OnClickListener listner) {
        // The parent binding runs first, and each color, size and background below overrides what
        // it set.
        super.bind(childItem, metadata, listner);
        MaterialCardView materialCardView = this.mainContainer;
        materialCardView.setOnClickListener(listner);
        materialCardView.setTag(Integer.valueOf(getAdapterPosition()));
        // The builder is configured before toWidgetItem and loadImage receive it, so both request
        // a 720-wide WebP image.
        getImageBuilder().setWidth(720).setWebp(true);
        this.gradientView.setBackground(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.black_background_drawable));
        getTitleContainer().setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.transparent));
        getTitleView().setMaxLines(2);
        getTitleView().setMinLines(2);
        getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.size_20sp, typedValue, true);
        // Unit 0 is COMPLEX_UNIT_PX, matching the pixel value getDimension returns for the theme's
        // size_20sp dimension.
        getTitleView().setTextSize(0, getContext().getResources().getDimension(typedValue.resourceId));
        getSectionNameView().setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.dark_theme_secondary_text_color));
        getTitleView().setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.dark_theme_primary_text_color));
        getAuthorView().setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.dark_theme_secondary_text_color));
        ShareImageData imageData = CommonUtilsKt.toWidgetItem(childItem, getImageBuilder());
        // A null result means no usable image, so the placeholder overwrites any image left from
        // the row's previous item.
        if (imageData != null) {
            AppUtils.Companion.loadImage(getImageBuilder(), imageData, this.heroIcon);
        } else {
            this.heroIcon.setActualImageResource(R.drawable.ic_big_placeholder);
        }
        // If the template is null or empty, the icon is hidden.
        if (!TextUtils.isEmpty(childItem.getStoryTemplate())) {
            String storyTemplate = childItem.getStoryTemplate();
            // Matching is case-sensitive and checks video first. A template such as photo-video
            // gets the video icon, while Video matches neither and hides the icon.
            if (StringsKt.contains(storyTemplate, "video", false)) {
                this.templateIcon.setImageResource(R.drawable.ic_video_template);
                ImageView templateIconView = this.templateIcon;
                if (templateIconView != null) {
                    // 0 is View.VISIBLE, and the return skips the photo check.
                    templateIconView.setVisibility(0);
                    return;
                }
                return;
            }
            String storyTemplate2 = childItem.getStoryTemplate();
            if (StringsKt.contains(storyTemplate2, "photo", false)) {
                this.templateIcon.setImageResource(R.drawable.ic_photo_template);
                ImageView templateIconView2 = this.templateIcon;
                if (templateIconView2 != null) {
                    templateIconView2.setVisibility(0);
                    return;
                }
                return;
            }
            ImageView templateIconView3 = this.templateIcon;
            if (templateIconView3 != null) {
                // 8 is View.GONE, so the hidden icon also takes no space in the layout.
                templateIconView3.setVisibility(8);
            }
        } else if (this.templateIcon != null) {
            this.templateIcon.setVisibility(8);
        }
    }

    public final void bindWithWidthRatio(ChildItem childItem, AssociatedMetadata metadata, View.OnClickListener listner, double widthRatio) {
        // Binding comes first and the resize second, so the width is set on the freshly bound
        // card.
        bind(childItem, metadata, listner);
        applyWidthRatio(widthRatio);
    }
}
