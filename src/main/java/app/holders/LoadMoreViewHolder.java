/*
 * Looks up the views of a "load more" row once, when the holder is created, and adds a right-arrow
 * drawable after the more-text label. There are no getters or bind method, so the private fields
 * are reachable only from inside this class.
 */
package app.holders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;

public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    private final ConstraintLayout container;
    private final AppCompatTextView titleView;
    private final TextView moreTextView;
    private final RecyclerView recyclerView;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        this.container = (ConstraintLayout) itemView.findViewById(R.id.load_more_row_ll_main_container);
        View findViewById = itemView.findViewById(R.id.load_more_row_tv_title);
        this.titleView = (AppCompatTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.load_more_row_tv_more_text);
        this.moreTextView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.magazine_group_item_view_recyclerview);
        this.recyclerView = (RecyclerView) findViewById3;
        // The arguments are the left, top, right and bottom drawable ids, and zero means none.
        // Only the right side gets the arrow.
        this.moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_8dp, 0);
    }
}
