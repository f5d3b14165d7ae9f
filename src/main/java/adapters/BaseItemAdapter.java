/*
 * Holds a list of items for a RecyclerView, reports its size, and on each bind hands the item at
 * that position to the subclass's bindItem; setItems swaps in a whole new list and redraws every
 * row.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseItemAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private ArrayList items = new ArrayList();

    protected final ArrayList getItems() {
        return this.items;
    }

    public final void setItems(ArrayList list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        bindItem(holder, items.get(position), position);
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, Object myAppItem, int position);
}
