/*
 * Binds a ChildItem into a medium row: a title capped at three lines next to a rounded image
 * loaded at width 500, with a large placeholder when no image data can be built. The constructor
 * resolves the views once, and bind sets the click listener and position tag each time the holder
 * is reused.
 */
package app.holders.listing;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class LeftImageMediumViewHolder extends ChildItemViewHolder {

    private final SimpleDraweeView heroImage;
    private final CardView mainContainer;

    public LeftImageMediumViewHolder(@NotNull View view) {
        super(view);
        this.heroImage = view.findViewById(R.id.left_image_medium_row_iv_hero_icon);
        View findViewById = view.findViewById(R.id.left_image_medium_row_cv_main_container);
        // Fails at construction, not later in bind, if the layout has no container with this ID.
        Objects.requireNonNull(findViewById);
        this.mainContainer = (CardView) findViewById;
    }

    @Override
    public void bind(@NotNull ChildItem collectionItem, @Nullable AssociatedMetadata associatedMetadata, @NotNull View.OnClickListener listner) {
        super.bind(collectionItem, associatedMetadata, listner);

        View view = this.mainContainer;
        if (view != null) {
            view.setOnClickListener(listner);
        }
        View container = this.mainContainer;
        if (container != null) {
            container.setTag(getPosition());
        }

        // Set on every bind, so a recycled title view always keeps the three-line cap.
        this.getTitleView().setMaxLines(3);
        getImageBuilder().setWidth(500).setRounded(true);

        // The builder must be configured first, because toWidgetItem reads its width and rounding.
        // A null result gives the placeholder.
        ShareImageData shareImageData = CommonUtilsKt.toWidgetItem(collectionItem, getImageBuilder());

        if (shareImageData != null) {
            AppUtils.Companion.loadImage(getImageBuilder(), shareImageData, heroImage);
        } else {
            if (this.heroImage != null) {
                this.heroImage.setActualImageResource(R.drawable.ic_big_placeholder);
            }
        }

    }
}
