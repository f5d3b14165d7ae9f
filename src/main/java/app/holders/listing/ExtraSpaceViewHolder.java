package app.holders.listing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An empty spacer row (layout extra_space); it shows nothing and has nothing to bind.
 */
public final class ExtraSpaceViewHolder extends RecyclerView.ViewHolder {

    public ExtraSpaceViewHolder(View itemView) {
        super(itemView);
    }
}
