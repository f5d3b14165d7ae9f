/*
 * Binds a load-more row. The container gets the adapter's click listener and the adapter position
 * at bind time as its tag. The title shows the collection name, and the top padding and background
 * colour follow the arguments. The protected constructor takes the container id, so a subclass can
 * reuse this binding with a different container. The title view may be absent and is null-checked
 * before use.
 */
package app.holders.listing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * The load-more row (load_more_row): the collection's name and a "more" label. A tap on the
 * container reaches the adapter's listener with the row's position as the tag.
 */
public class LoadMoreViewHolder2 extends RecyclerView.ViewHolder
 {
    private final LinearLayout containerLayout;
    private final TextView titleView;
    private final TextView moreTextView;

    public LoadMoreViewHolder2(View itemView) {
        this(itemView, R.id.load_more_row_ll_main_container);
    }

    protected LoadMoreViewHolder2(View itemView, int containerId) {
        super(itemView);

        View findViewById = itemView.findViewById(containerId);
        // The container is required, so a missing id fails here at construction instead of at the
        // first bind.
        Intrinsics.checkNotNull(findViewById);
        this.containerLayout = (LinearLayout) findViewById;

        this.titleView = (TextView) itemView.findViewById(R.id.load_more_row_tv_title);
        this.moreTextView = (TextView) itemView.findViewById(R.id.load_more_row_tv_more_text);
    }

    public final void bind(String collectionName, AssociatedMetadata metadata, View.OnClickListener listener, boolean showTopPadding) {
        containerLayout.setOnClickListener(listener);
        containerLayout.setTag(getAdapterPosition());
        if (titleView != null) {
            titleView.setText(collectionName);
            // A null or empty name hides the title, leaving the more label.
            titleView.setVisibility(collectionName == null || collectionName.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // Only the top padding changes: 8 dp converted to pixels when showTopPadding is set, else
        // 0. The other sides keep the layout's values.
        containerLayout.setPadding(containerLayout.getPaddingLeft(), showTopPadding ? CommonUtilsKt.dpToPx(8) : 0,
                containerLayout.getPaddingRight(), containerLayout.getPaddingBottom());
        // Null metadata counts as the light theme.
        boolean light = metadata == null || metadata.isLightTheme();
        containerLayout.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                light ? R.color.light_theme_background_color : R.color.dark_theme_background_color));
    }
}
