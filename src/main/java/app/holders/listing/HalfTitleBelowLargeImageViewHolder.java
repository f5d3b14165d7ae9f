/*
 * Binds a large-title story cell with its title below a big image, building on
 * ChildItemViewHolder's bind. bind enlarges the title from a theme attribute, makes the container
 * clickable with the adapter position as tag, and loads a 720-wide image or a placeholder.
 * bindWithRatio runs bind, then resizes the container to a share of the screen width, and sets its
 * background last.
 */
package app.holders.listing;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import kotlin.jvm.internal.Intrinsics;

public final class HalfTitleBelowLargeImageViewHolder extends ChildItemViewHolder
 {
    private final SimpleDraweeView heroImage;
    private final ConstraintLayout mainContainer;
    private final ImageView premiumIcon;

    public HalfTitleBelowLargeImageViewHolder(View view) {
        super(view);

        this.heroImage = (SimpleDraweeView) view.findViewById(R.id.half_title_below_large_image_row_iv_hero_icon);

        View findViewById = view.findViewById(R.id.half_title_below_large_image_row_cl_main_container);
        // The container is required: a layout without it throws NullPointerException here, and
        // bind relies on this by using the container without checks.
        Intrinsics.checkNotNull(findViewById);
        this.mainContainer = (ConstraintLayout) findViewById;

        this.premiumIcon = (ImageView) view.findViewById(R.id.half_title_below_large_image_row_premium_start_icon);
    }

    // A ratio of 1.0 fills the parent; any other ratio is taken of the screen width.
    private final void setWidthRatio(double widthRatio) {
        // This is an exact comparison with 1.0, so a computed 0.9999 takes the screen-width
        // branch. The -1 below is ViewGroup.LayoutParams.MATCH_PARENT.
        if (widthRatio == 1.0d) {
            View view = this.mainContainer;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = -1;
                }
            }
            ConstraintLayout constraintLayout = this.mainContainer;
            if (constraintLayout != null) {
                // Changing the params object in place does not by itself start a new measure pass,
                // hence requestLayout.
                constraintLayout.requestLayout();
            }
            return;
        }
        // Example: a 1080-pixel screen with ratio 0.45 gives roundToInt(486.0) = 486 pixels; with
        // 0.333 it gives 359.64, rounded to 360.
        int pixels = kotlin.math.MathKt.roundToInt(AppUtils.Companion.getScreenWidth(itemView.getContext()) * widthRatio);
        View view2 = this.mainContainer;
        if (view2 != null) {
            ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.width = pixels;
            }
        }
        ConstraintLayout constraintLayout2 = this.mainContainer;
        if (constraintLayout2 != null) {
            constraintLayout2.requestLayout();
        }
    }

    @Override
    public void bind(ChildItem childItem, AssociatedMetadata metadata, View.OnClickListener listner) {
        super.bind(childItem, metadata, listner);

        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, typedValue ends up holding the dimension's resource id. The
        // attribute must be defined in the current theme, or resourceId stays 0 and getDimension
        // throws Resources.NotFoundException.
        getContext().getTheme().resolveAttribute(R.attr.size_24sp, typedValue, true);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
        getTitleView().setTextSize(0, getContext().getResources().getDimension(typedValue.resourceId));

        this.mainContainer.setOnClickListener(listner);
        this.mainContainer.setTag(getAdapterPosition());

        // Width and fit are set just before toWidgetItem and loadImage use the builder. A non-null
        // widget item loads and returns early.
        getImageBuilder().setWidth(720).setFitToImage(true);
        ShareImageData widgetItem = CommonUtilsKt.toWidgetItem(childItem, getImageBuilder());
        if (widgetItem != null) {
            AppUtils.Companion companion = AppUtils.Companion;
            ImageUrlBuilder imageBuilder = getImageBuilder();
            SimpleDraweeView ivHeroImage = this.heroImage;
            companion.loadImage(imageBuilder, widgetItem, ivHeroImage);
            return;
        }
        SimpleDraweeView simpleDraweeView = this.heroImage;
        if (simpleDraweeView != null) {
            simpleDraweeView.setActualImageResource(R.drawable.ic_big_placeholder);
        }
    }

    public final void bindWithRatio(ChildItem childItem, AssociatedMetadata metadata, View.OnClickListener listner, double widthRatio) {
        Boolean b;
        bind(childItem, metadata, listner);
        setWidthRatio(widthRatio);
        // Null metadata is treated as light, giving a white background; a dark theme gets
        // colorAccent.
        if (metadata != null) {
            b = Boolean.valueOf(metadata.isLightTheme());
        } else {
            b = Boolean.TRUE;
        }
        Intrinsics.checkNotNull(b);
        if (b.booleanValue()) {
            ConstraintLayout constraintLayout = this.mainContainer;
            constraintLayout.setBackgroundColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.white));
            return;
        }
        ConstraintLayout constraintLayout2 = this.mainContainer;
        constraintLayout2.setBackgroundColor(ContextCompat.getColor(constraintLayout2.getContext(), R.color.colorAccent));
    }

}
