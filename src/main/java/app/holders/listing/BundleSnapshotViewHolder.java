package app.holders.listing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A bundle snapshot label row (layout bundle_snapshot_item_view); no adapter binds it.
 */
public final class BundleSnapshotViewHolder extends RecyclerView.ViewHolder {

    public BundleSnapshotViewHolder(View itemView) {
        super(itemView);
    }
}
