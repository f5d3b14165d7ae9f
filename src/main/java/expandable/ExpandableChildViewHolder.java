package expandable;

import android.view.View;

import viewholder.ChildViewHolder;

/**
 * A child row under an expandable parent row.
 */
public class ExpandableChildViewHolder extends ChildViewHolder {

    public ExpandableChildViewHolder(View itemView) {
        super(itemView);
    }
}
