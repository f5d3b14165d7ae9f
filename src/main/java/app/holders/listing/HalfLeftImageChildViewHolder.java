/*
 * Binds a child story card with a half-width left image, building on ChildItemViewHolder, whose
 * bind runs first. It then makes the card clickable with the adapter position as tag. It requests
 * a 500-wide, fit-to-image picture through the image builder, falling back to a placeholder
 * drawable when no image item can be built. The card background ends white for a light or absent
 * theme and colorAccent otherwise.
 */
package app.holders.listing;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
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

public final class HalfLeftImageChildViewHolder extends ChildItemViewHolder
 {
    private final SimpleDraweeView heroImage;
    private final CardView cardView;
    private final ImageView premiumIcon;

    public HalfLeftImageChildViewHolder(View view) {
        super(view);

        this.heroImage = (SimpleDraweeView) view.findViewById(R.id.half_left_image_child_row_iv_hero_icon);

        View findViewById = view.findViewById(R.id.half_left_image_child_row_cv_main_container);
        // The card is required: a layout without the container throws NullPointerException here.
        // That is why the later background calls use it without null checks.
        Intrinsics.checkNotNull(findViewById);
        this.cardView = (CardView) findViewById;

        this.premiumIcon = (ImageView) view.findViewById(R.id.half_left_image_child_row_premium_start_icon);
    }

    @Override
    public void bind(ChildItem collectionItem, AssociatedMetadata metadata, View.OnClickListener listner) {
        Boolean b;
        super.bind(collectionItem, metadata, listner);

        CardView card = this.cardView;
        if (card != null) {
            card.setOnClickListener(listner);
        }

        CardView card2 = this.cardView;
        if (card2 != null) {
            card2.setTag(getAdapterPosition());
        }

        // Width and fit are set before toWidgetItem receives the builder. A null result means
        // there is nothing to load, so the placeholder is shown instead.
        getImageBuilder().setWidth(500).setFitToImage(true);
        ShareImageData widgetItem = CommonUtilsKt.toWidgetItem(collectionItem, getImageBuilder());
        if (widgetItem != null) {
            AppUtils.Companion companion = AppUtils.Companion;
            ImageUrlBuilder imageBuilder = getImageBuilder();
            SimpleDraweeView leftImage = this.heroImage;
            companion.loadImage(imageBuilder, widgetItem, leftImage);
        } else {
            SimpleDraweeView simpleDraweeView = this.heroImage;
            if (simpleDraweeView != null) {
                simpleDraweeView.setActualImageResource(R.drawable.placeholder);
            }
        }
        // Missing metadata counts as the light theme, so b is never null and the check after it
        // always passes.
        if (metadata != null) {
            b = Boolean.valueOf(metadata.isLightTheme());
        } else {
            b = Boolean.TRUE;
        }
        Intrinsics.checkNotNull(b);
        if (b.booleanValue()) {
            CardView cardView2 = this.cardView;
            cardView2.setBackgroundColor(ContextCompat.getColor(cardView2.getContext(), R.color.white));
            return;
        }
        CardView cardView3 = this.cardView;
        cardView3.setBackgroundColor(ContextCompat.getColor(cardView3.getContext(), R.color.colorAccent));
    }
}
