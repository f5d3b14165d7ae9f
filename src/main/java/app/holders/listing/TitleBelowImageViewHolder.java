/*
 * Binds a story card whose title sits below its hero image. bind lets the parent class bind first,
 * then overrides the title style, author color and click target, configures the shared image
 * builder, and loads the item's image or a large placeholder. bindWithWidthRatio binds and then
 * sizes the container to a fraction of the screen width reported by AppUtils.
 */
package app.holders.listing;

import android.content.res.Resources;
import android.text.TextUtils;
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

import java.util.Objects;

import kotlin.math.MathKt;

public final class TitleBelowImageViewHolder extends ChildItemViewHolder {
    private final ConstraintLayout mainContainer;
    private final ImageView premiumStartIcon;
    private final SimpleDraweeView heroIcon;

    public TitleBelowImageViewHolder(View view) {
        super(view);
        heroIcon = ((SimpleDraweeView) view.findViewById(R.id.title_below_image_transparent_bg_row_iv_hero_icon));
        View findViewById = view.findViewById(R.id.title_below_image_transparent_bg_row_cl_main_container);
        // Construction fails with NullPointerException if the inflated layout has no such
        // container.
        Objects.requireNonNull(findViewById);
        mainContainer = (ConstraintLayout) findViewById;
        premiumStartIcon = ((ImageView) view.findViewById(R.id.title_below_image_transparent_bg_row_premium_start_icon));
    }

    // Sets the container width to the given fraction of the value reported by AppUtils.
    private void applyWidthRatio(double widthRatio) {
        // Example: a reported width of 1080 with ratio 0.75 gives 810 px, and roundToInt rounds
        // the product to the nearest integer.
        int px = MathKt.roundToInt(AppUtils.Companion.getScreenWidth(this.itemView.getContext()) * widthRatio);
        ConstraintLayout aL = this.mainContainer;
        if (aL != null) {
            ViewGroup.LayoutParams layoutParams = aL.getLayoutParams();
            if (layoutParams != null) {
                // Editing the existing params in place does not by itself start a layout pass. The
                // requestLayout call below does that.
                layoutParams.width = px;
            }
        }
        ConstraintLayout aL2 = this.mainContainer;
        if (aL2 != null) {
            aL2.requestLayout();
        }
    }

    @Override
    public void bind(ChildItem childItem, AssociatedMetadata metadata, View.OnClickListener listner) {
        // The parent binds first, so each style change below replaces what it set.
        super.bind(childItem, metadata, listner);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.size_24sp, typedValue, true);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension has already turned the theme
        // dimension into pixels, so no second scaling is applied.
        getTitleView().setTextSize(0, getContext().getResources().getDimension(typedValue.resourceId));
        getTitleView().setMaxLines(3);
        // Equal minimum and maximum line counts give every title a three-line height whatever its
        // length, and longer text ends in an ellipsis.
        getTitleView().setMinLines(3);
        getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        this.mainContainer.setOnClickListener(listner);
        this.mainContainer.setTag(Integer.valueOf(getAdapterPosition()));
        getAuthorView().setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.white));
        // Configured before toWidgetItem and loadImage receive the builder, so both use the 720
        // width and WebP format.
        getImageBuilder().setWidth(720).setWebp(true);
        ShareImageData imageData = CommonUtilsKt.toWidgetItem(childItem, getImageBuilder());
        if (imageData != null) {
            AppUtils.Companion companion2 = AppUtils.Companion;
            ImageUrlBuilder imageUrlBuilder = getImageBuilder();
            SimpleDraweeView simpleDraweeView = this.heroIcon;
            companion2.loadImage(imageUrlBuilder, imageData, simpleDraweeView);
            return;
        }
        // toWidgetItem returned null, so the placeholder replaces any image left from the previous
        // item on this recycled row.
        SimpleDraweeView simpleDraweeView2 = this.heroIcon;
        if (simpleDraweeView2 != null) {
            simpleDraweeView2.setActualImageResource(R.drawable.ic_big_placeholder);
        }
    }

    public final void bindWithWidthRatio(ChildItem collectionItem, AssociatedMetadata metadata, View.OnClickListener listner, double widthRatio) {
        bind(collectionItem, metadata, listner);
        applyWidthRatio(widthRatio);
    }
}
