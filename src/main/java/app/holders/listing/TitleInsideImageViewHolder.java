/*
 * Shows a story as a card with its title laid over a hero image, reusing the parent's title and
 * author binding and then restyling the card. bind runs the parent bind first, so the colours set
 * here replace the parent's. bindWithWidthRatio binds and then gives the card a width taken as a
 * share of the screen width.
 */
package app.holders.listing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;
import kotlin.math.MathKt;

public final class TitleInsideImageViewHolder extends AuthorTitleViewHolder {
    private final SimpleDraweeView heroIconView;
    private final CardView cardContainer;
    private final ImageView premiumIconView;

    public TitleInsideImageViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.title_inside_image_header_row_iv_hero_icon);
        this.heroIconView = (SimpleDraweeView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.title_inside_image_header_row_cv_main_container);
        this.cardContainer = (CardView) findViewById2;
        this.premiumIconView = (ImageView) itemView.findViewById(R.id.title_inside_image_header_row_premium_start_icon);
    }

    /**
     * Sets an absolute pixel width on the card, replacing whatever width the layout gave it; when
     * the card has no layout params, only a new layout pass is requested.
     */
    private final void applyWidthRatio(double widthRatio) {
        Context context = this.itemView.getContext();
        // Width scales with the screen width. A width of 1000 and a ratio of 0.2 give 200.0 before
        // conversion.
        int convert = MathKt.roundToInt(AppUtils.Companion.getScreenWidth(context) * widthRatio);
        ViewGroup.LayoutParams layoutParams = cardContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = convert;
        }
        // Changing layoutParams.width in place does not by itself trigger a new measure, so the
        // layout request is what makes the new width take effect.
        cardContainer.requestLayout();
    }

    @Override
    public void bind(ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener listner) {
        super.bind(childItem, associatedMetadata, listner);
        // The click listener is attached to the card rather than to the whole item view.
        this.cardContainer.setOnClickListener(listner);
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setMaxLines(2);
        }
        TextView titleView2 = getTitleView();
        if (titleView2 != null) {
            titleView2.setMinLines(1);
        }
        if (associatedMetadata != null) {
            Context context = this.itemView.getContext();
            int color = ContextCompat.getColor(context, R.color.theme_primary_color);
            int color2 = ContextCompat.getColor(context, R.color.colorAccent);
            int color3 = ContextCompat.getColor(context, R.color.colorAccent);
            // Light theme: card theme_primary_color, title colorAccent. Otherwise the card is
            // colorAccent and the title theme_primary_color. Without metadata both keep their
            // earlier colours.
            if (associatedMetadata.isLightTheme()) {
                this.cardContainer.setBackgroundColor(color);
                TextView titleView3 = getTitleView();
                if (titleView3 != null) {
                    titleView3.setTextColor(color2);
                }
            } else {
                this.cardContainer.setBackgroundColor(color3);
                TextView titleView4 = getTitleView();
                if (titleView4 != null) {
                    titleView4.setTextColor(color);
                }
            }
        }
        TextView titleView5 = getTitleView();
        if (titleView5 != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 18 scaled pixels and follows
            // the user's font size setting.
            titleView5.setTextSize(2, 18.0f);
        }
        // The width of 720 and progressive loading are set on the holder's shared builder before
        // it is passed to toWidgetItem and loadImage.
        getImageUrlBuilder().width(720).enableProgressive(true);
        ShareImageData coverImage = CommonUtilsKt.toWidgetItem(childItem, getImageUrlBuilder());
        if (coverImage != null) {
            AppUtils.Companion.loadImage(getImageUrlBuilder(), coverImage, this.heroIconView);
            return;
        }
        // A null cover image shows the placeholder, which also replaces the image left from a
        // previous row on a recycled view.
        this.heroIconView.setActualImageResource(R.drawable.ic_big_placeholder);
    }

    public final void bindWithWidthRatio(ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener listner, double widthRatio) {
        // Binding first and sizing afterwards means the width from applyWidthRatio is the width
        // the card ends with.
        bind(childItem, associatedMetadata, listner);
        applyWidthRatio(widthRatio);
    }
}
