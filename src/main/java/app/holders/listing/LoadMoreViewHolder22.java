package app.holders.listing;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

/**
 * The second load-more row (load_more_row_2). Its container id is load_more_row_ll_main_container2,
 * which the adapters treat like the first load-more row: the tap opens the collection.
 */
public final class LoadMoreViewHolder22 extends RecyclerView.ViewHolder {
    private final View containerLayout;
    private final TextView titleView;

    public LoadMoreViewHolder22(View itemView) {
        super(itemView);
        this.containerLayout = itemView.findViewById(R.id.load_more_row_ll_main_container2);
        this.titleView = (TextView) itemView.findViewById(R.id.load_more_row_tv_title);
    }

    public final void bind(String collectionName, AssociatedMetadata metadata, View.OnClickListener listener, boolean showTopPadding) {
        containerLayout.setOnClickListener(listener);
        containerLayout.setTag(getAdapterPosition());
        if (titleView != null) {
            titleView.setText(collectionName);
            titleView.setVisibility(collectionName == null || collectionName.isEmpty() ? View.GONE : View.VISIBLE);
        }
        containerLayout.setPadding(containerLayout.getPaddingLeft(), showTopPadding ? CommonUtilsKt.dpToPx(8) : 0,
                containerLayout.getPaddingRight(), containerLayout.getPaddingBottom());
        boolean light = metadata == null || metadata.isLightTheme();
        containerLayout.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                light ? R.color.light_theme_background_color : R.color.dark_theme_background_color));
    }
}
