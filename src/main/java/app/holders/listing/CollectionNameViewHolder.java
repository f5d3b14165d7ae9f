/*
 * Shows a collection's title row and styles it from collection metadata. The constructor looks up
 * the title and its container once. bind wires the click listener, stores the adapter position as
 * the title's tag, sets the trimmed title, then picks the container's visibility and a light or
 * dark palette. With no metadata the row is always shown in the light palette.
 */
package app.holders.listing;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CollectionNameViewHolder extends RecyclerView.ViewHolder
 {
    private View rootView;
    private final TextView titleView;
    private final LinearLayoutCompat containerView;

    public CollectionNameViewHolder(View view) {
        super(view);
        this.rootView = view;

        View findViewById = view.findViewById(R.id.collection_name_row_tv_collection_name);
        this.titleView = (TextView) findViewById;

        this.containerView = (LinearLayoutCompat)  this.rootView.findViewById(R.id.collection_name_row_tv_collection_name_container);
    }

    private final void applyDarkTheme() {
        this.containerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.dark_theme_background_color));
        this.titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
    }

    private final void applyLightTheme() {
        this.containerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_theme_background_color));
        this.titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.attribute_name_color));
    }

    public final void bind(Boolean isTrendingCollection,String title, AssociatedMetadata metadata, View.OnClickListener listner) {
        // Listener and tag are set again on every bind, so a recycled holder reports its current
        // row; the listener can read the position back from the clicked view's tag.
        this.titleView.setOnClickListener(listner);
        this.titleView.setTag(getAdapterPosition());

        // A null or empty title leaves the text view unchanged, so a recycled row keeps its
        // previous title.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = this.titleView;
            textView.setText(title != null ? StringsKt.trim(title).toString() : null);
        }

        if (metadata == null) {
            this.containerView.setVisibility(View.VISIBLE);
            applyLightTheme();
            return;
        }

        // A hidden collection name still keeps the container visible for a trending collection.
        if (!metadata.isShowCollectionName()) {
            // This line is reached only when metadata is present and the name is hidden. Here a
            // null isTrendingCollection throws NullPointerException.
            Intrinsics.checkNotNull(isTrendingCollection);
            if (!isTrendingCollection.booleanValue()) {
                this.containerView.setVisibility(View.GONE);
            } else {
                this.containerView.setVisibility(View.VISIBLE);
            }
        } else {
            this.containerView.setVisibility(View.VISIBLE);
        }

        // Light gives the light background with attribute_name_color text; otherwise the dark
        // background with white text.
        if (metadata.isLightTheme()) {
            applyLightTheme();
        } else {
            applyDarkTheme();
        }
    }
}
