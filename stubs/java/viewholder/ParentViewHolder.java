// Stand-in for the expandable-list library's parent row holder: it expands and collapses its children.
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder {

    /** Set by the adapter when it binds this row; it shows or hides the children. */
    public interface ExpansionListener {
        void onExpand(int adapterPosition);

        void onCollapse(int adapterPosition);
    }

    private ExpansionListener expansionListener;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public void setExpansionListener(ExpansionListener listener) {
        this.expansionListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void expandView() {
        setExpanded(true);
        if (expansionListener != null) {
            expansionListener.onExpand(getAdapterPosition());
        }
    }

    public void collapseView() {
        setExpanded(false);
        if (expansionListener != null) {
            expansionListener.onCollapse(getAdapterPosition());
        }
    }
}
