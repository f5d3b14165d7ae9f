/*
 * Card variant of the image-over-title row that draws a thin outline, sizes the title from a theme
 * attribute, hides the section name and paints the card with the light background. Its bind runs
 * the inherited binding first, so these settings override whatever the parent set. The width
 * variants bind first and then apply a width ratio.
 */
package app.holders.collection;

import android.util.TypedValue;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

public final class OutlinedCardViewHolder extends TitleBelowImageViewHolder {
    private CardView cardView;

    public OutlinedCardViewHolder(View view) {
        super(view);

        getCardView().setStrokeWidth(CommonUtilsKt.dpToPx(1));
        getCardView().setStrokeColor(ContextCompat.getColor(getContext(), R.color.border_color));
        cardView = view.findViewById(R.id.title_below_large_image_card_row_cv);
    }

    @Override
    public void bind(ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener listner) {
        super.bind(childItem, associatedMetadata, listner);


        TypedValue typedValue = new TypedValue();
        // With reference resolution on, the attribute must resolve to a dimension resource id. If
        // the attribute is missing, the id is 0 and getDimension throws.
        getContext().getTheme().resolveAttribute(R.attr.size_20sp, typedValue, true);
        getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(typedValue.resourceId));
        // Hidden on every bind, whatever section-tag setting the inherited bind applied.
        getSectionNameView().setVisibility(View.GONE);
        // Calls this class's own public method, not the parent's private theme methods, so only
        // the card background changes here.
        applyLightTheme();
    }

    /**
     * bind, then the card's width as a fraction of the screen width (1.0 fills the row). The card
     * keeps its own light styling; the row's theme is not applied.
     */
    public final void bindWithWidth(ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener listner, double widthRatio) {
        bind(childItem, associatedMetadata, listner);
        setWidthRatio(widthRatio);
    }

    /**
     * Delegates unchanged to bindWithWidth.
     */
    public final void bindWithWidthRatio(ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener listner, double widthRatio) {
        bindWithWidth(childItem, associatedMetadata, listner, widthRatio);
    }

    public final void applyLightTheme() {
        if (cardView != null) {
            cardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_theme_background_color));
        }
    }
}
