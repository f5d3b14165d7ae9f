package expandable;

import android.view.View;

import viewholder.ParentViewHolder;

/**
 * A parent row with an expand arrow. A tap on the row toggles it when canExpand allows; expanding
 * and collapsing animate the arrow, and each bind sets the arrow to the row's state.
 */
public class ExpandableParentViewHolder extends ParentViewHolder {

    public ExpandableParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (canExpand()) {
                if (isExpanded()) {
                    collapseView();
                } else {
                    expandView();
                }
            }
        });
    }

    public void animateArrow(boolean rotated) {
    }

    public void setArrowRotation(boolean rotated) {
    }

    public boolean canExpand() {
        return true;
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        setArrowRotation(expanded);
    }

    @Override
    public void expandView() {
        animateArrow(true);
        super.expandView();
    }

    @Override
    public void collapseView() {
        animateArrow(false);
        super.collapseView();
    }
}
