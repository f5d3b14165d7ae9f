/*
 * Holds the views of a load-more row: a required main container and two text views, all looked up
 * once in the constructor. It defines no bind step of its own.
 */
package app.holders.listing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreViewHolder extends RecyclerView.ViewHolder
 {
    private final LinearLayout containerLayout;
    private final TextView titleView;
    private final TextView moreTextView;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);

        View findViewById = itemView.findViewById(R.id.load_more_row_ll_main_container);
        // A layout without the main container throws NullPointerException here.
        Intrinsics.checkNotNull(findViewById);
        this.containerLayout = (LinearLayout) findViewById;

        this.titleView = (TextView) itemView.findViewById(R.id.load_more_row_tv_title);
        this.moreTextView = (TextView) itemView.findViewById(R.id.load_more_row_tv_more_text);
    }
}
