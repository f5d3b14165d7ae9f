/*
 * Binds a large-image story row on top of SectionTitleViewHolder, whose bind runs first. It then
 * makes the card clickable with the adapter position as tag. It loads a 720-wide, fit-to-image
 * picture through the image builder, showing a large placeholder when no image item can be built.
 */
package app.holders.listing;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;
import app.holders.collection.SectionTitleViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class LargeImageStoryViewHolder extends SectionTitleViewHolder
 {
    
    private final SimpleDraweeView heroImage;
    private final CardView cardView;
    private final ImageView premiumIcon;
    
    public LargeImageStoryViewHolder(View view) {
        super(view);

        this.heroImage = (SimpleDraweeView) view.findViewById(R.id.large_image_story_iv_hero_image);

        View findViewById = view.findViewById(R.id.large_image_story_cv_main_container);
        // The card is required: without it checkNotNull throws NullPointerException, and bind then
        // uses it without checks.
        Intrinsics.checkNotNull(findViewById);
        this.cardView = (CardView) findViewById;

        this.premiumIcon = (ImageView) view.findViewById(R.id.large_image_story_premium_start_icon);
    }

    @Override
    public void bind(ChildItem childItem, AssociatedMetadata metadata, View.OnClickListener listner) {
        super.bind(childItem, metadata, listner);

        // Listener and tag are reset on each bind, so a recycled card reports its current
        // position.
        this.cardView.setOnClickListener(listner);
        this.cardView.setTag(getAdapterPosition());

        getImageBuilder().setWidth(720).setFitToImage(true);
        ShareImageData widgetItem = CommonUtilsKt.toWidgetItem(childItem, getImageBuilder());
        // Only a null widget item reaches the placeholder branch, where the image view is
        // null-checked because its lookup was not.
        if (widgetItem != null) {
            AppUtils.Companion companion = AppUtils.Companion;
            ImageUrlBuilder imageBuilder = getImageBuilder();
            SimpleDraweeView ivLargeImageStoryHeroImage = this.heroImage;
            companion.loadImage(imageBuilder, widgetItem, ivLargeImageStoryHeroImage);
            return;
        }
        SimpleDraweeView simpleDraweeView = this.heroImage;
        if (simpleDraweeView != null) {
            simpleDraweeView.setActualImageResource(R.drawable.ic_big_placeholder);
        }
    }
}
