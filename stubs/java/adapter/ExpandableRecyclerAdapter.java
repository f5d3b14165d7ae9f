// Stand-in for the expandable-list library's adapter: parents in a flat list, each expanded parent followed by its children.
package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import model.ParentListItem;
import viewholder.ChildViewHolder;
import viewholder.ParentViewHolder;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder, P extends ParentListItem, C>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ParentViewHolder.ExpansionListener {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<P> parentItemList;
    private final Set<P> expandedParents = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The rows as shown: each parent, then its children when it is expanded. */
    private final List<Object> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parentItemList) {
        this.parentItemList = parentItemList;
        buildRows();
    }

    public List<P> getParentItemList() {
        return parentItemList;
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, P parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, C childListItem);

    private void buildRows() {
        rows.clear();
        for (P parent : parentItemList) {
            rows.add(parent);
            List<?> children = parent.getChildItemList();
            // Every parent starts collapsed in this stub, while the library also expands parents
            // whose isInitiallyExpanded returns true.
            if (expandedParents.contains(parent) && children != null) {
                rows.addAll(children);
            }
        }
    }

    private boolean isParentRow(int position) {
        Object row = rows.get(position);
        for (P parent : parentItemList) {
            if (parent == row) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isParentRow(position) ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            return onCreateParentViewHolder(viewGroup);
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (isParentRow(position)) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(expandedParents.contains(row));
            parentHolder.setExpansionListener(this);
            onBindParentViewHolder(parentHolder, position, (P) row);
        } else {
            onBindChildViewHolder((CVH) holder, position, (C) row);
        }
    }

    @Override
    public void onExpand(int adapterPosition) {
        if (adapterPosition < 0 || adapterPosition >= rows.size() || !isParentRow(adapterPosition)) {
            return;
        }
        @SuppressWarnings("unchecked") P parent = (P) rows.get(adapterPosition);
        if (expandedParents.add(parent)) {
            buildRows();
            // This stub redraws the whole list, while the library inserts or removes only the
            // child rows, using notifyItemRangeInserted and notifyItemRangeRemoved.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCollapse(int adapterPosition) {
        if (adapterPosition < 0 || adapterPosition >= rows.size() || !isParentRow(adapterPosition)) {
            return;
        }
        if (expandedParents.remove(rows.get(adapterPosition))) {
            buildRows();
            notifyDataSetChanged();
        }
    }
}
